/*
 * Label/value pair whose JSON keys are fixed by Gson's SerializedName annotations.
 */
package com.fenvetix.haotk.model.resp

import com.google.gson.annotations.SerializedName

data class MerchantSearchTabItem(
    @SerializedName("label")
    val label: String,
    @SerializedName("value")
    val value: String
)
