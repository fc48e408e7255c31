package com.velrorio.base.basic

import com.tencent.smtt.sdk.ValueCallback

/**
 * A callback that does nothing with what it receives, null included.
 */
class StringValueCallback : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        // The received value is ignored.
    }

}
