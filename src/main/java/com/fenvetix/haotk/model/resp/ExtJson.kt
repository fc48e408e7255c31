package com.fenvetix.haotk.model.resp

/**
 * 菜单/按钮的额外参数
 * @property isNativeBarShow Boolean
 * @property closeMode String
 * @property protocolType String
 * @property agentNature List<String>?
 * @property needAuth Boolean
 * @property needProtocol Boolean
 */
class ExtJson {
    //动画页面地址
    var animationUrl = ""

    //是否展示头部
    var isNativeBarShow = false

    //返回模式
    var closeMode = ""

    //协议类型
    var protocolType = ""

    //支持的代理人账户性质
    var agentNature: List<String>? = null

    //是否需要认证
    var needAuth = false

    //是否签协议
    var needProtocol = false

    //认证类型
    var authType = ""
}
