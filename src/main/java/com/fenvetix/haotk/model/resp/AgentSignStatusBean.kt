/*
 * Data class of nullable sign status, tips and URL strings, all defaulting to null.
 */
package com.fenvetix.haotk.model.resp

data class AgentSignStatusBean(
    var signStatus: String? = null,
    var signTips: String? = null,
    var signUrl: String? = null
)
