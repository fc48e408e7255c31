/*
 * Holds one agent's profile, statistics and signing state as a single immutable value in which
 * every field is required and non-null.
 */
package com.velrorio.base.model

/**
 * Only agentLevel and isSignUp are typed; counts and flags such as merchantsNum or isNeedHuiJiSign
 * stay strings.
 */
data class PerSignBean(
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
        val empIdentityNo: String,//身份识别码
        val agentNo: String,
        val isHaveUnreadMessages: String,//是否有未读消息
)
