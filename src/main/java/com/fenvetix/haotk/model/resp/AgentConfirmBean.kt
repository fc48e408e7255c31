package com.fenvetix.haotk.model.resp

/**
 * 代理商签到的确认对象
 * */
data class AgentConfirmBean(
    var title: String? = "",
    var text: String? = "",
    var signAddress: String? = "",//签署路径
    var signStatus: String? = ""
)
