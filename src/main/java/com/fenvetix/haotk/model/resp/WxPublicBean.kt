/*
 * Holds one message string, empty by default, protected from code shrinking by @Keep.
 */
package com.fenvetix.haotk.model.resp

import androidx.annotation.Keep

/**
 * 微信消息返回
 */
@Keep
class WxPublicBean {
    var message: String = ""
}
