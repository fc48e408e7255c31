/*
 * Sign status, tip and URL strings, all empty by default.
 */
package com.fenvetix.haotk.model.resp

data class CardSignStatusBean(
    var signStatus: String = "",
    var signTips: String = "",
    var signUrl: String = ""
)
