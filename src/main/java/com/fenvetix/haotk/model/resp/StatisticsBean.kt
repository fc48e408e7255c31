/*
 * An immutable summary of counts, level and status strings, which @Keep shields from removal
 * during minification.
 */
package com.fenvetix.haotk.model.resp

import androidx.annotation.Keep

@Keep
data class StatisticsBean(
    val byData: String,
    val isSignUp: Boolean,
    val level: Int,
    val merchantsNum: Int,
    val profitNum: Int,
    val realNameStatus: String,
    val transNum: Int,
    val withdraw: String
)
