/*
 * Third-party authorization state: a flag plus agent name and number, empty by default.
 */
package com.fenvetix.haotk.model.resp

data class ThirdAuthBean(
    var isAuth: Boolean = false,
    var agentName: String = "",
    var agentNo: String = ""
)
