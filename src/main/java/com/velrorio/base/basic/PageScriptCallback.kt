/*
 * Ignores the value returned by the session script injected after each page load.
 */
package com.velrorio.base.basic

import android.webkit.ValueCallback

class PageScriptCallback : ValueCallback<String> {

    // 脚本执行结果不做处理
    override fun onReceiveValue(result: String?) {
    }

}
