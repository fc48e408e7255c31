/*
 * Holds one immutable record of agent figures and signing details; all eighteen properties are
 * non-null, with agentLevel an Int, isSignUp a Boolean and every other value a String.
 */
package com.fenvetix.haotk.model.resp

data class HomeAgentBaseBean(
    val agentLevel: Int,
    val agentNature: String,
    val byData: String,
    val isSignUp: Boolean,
    val level: String,
    val merchantsNum: String,
    val profitNum: String,
    val realNameStatus: String,
    val transNum: String,
    val withdraw: String,
    val signStatus: String,
    val signTips: String,
    val signUrl: String,
    val isNeedHuiJiSign: String,
    val huiJiUrl: String,
    val empIdentityNo: String,
    val agentNo: String,
    val isHaveUnreadMessages: String,
)
