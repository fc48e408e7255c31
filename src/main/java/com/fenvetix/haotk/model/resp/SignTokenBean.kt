/*
 * Wraps one temporary token string, and @Keep stops minification from removing it.
 */
package com.fenvetix.haotk.model.resp

import androidx.annotation.Keep

@Keep
data class SignTokenBean(val temporaryToken: String)
