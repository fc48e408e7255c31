package com.fenvetix.haotk.model.resp

import androidx.annotation.Keep

/**
 * The app version check's answer: isForce "1" forces the update, "2" offers it, anything else skips it.
 */
@Keep
data class VersionBean(
    val isForce: String = "",
    val title: String = "",
    val content: String = "",
    val updateUrl: String = ""
)
