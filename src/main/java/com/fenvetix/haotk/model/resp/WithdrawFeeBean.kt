/*
 * Holds three string fields, each empty by default; @Keep protects it from code shrinking.
 */
package com.fenvetix.haotk.model.resp

import androidx.annotation.Keep

@Keep
class WithdrawFeeBean {
    var income: String = ""
    var serviceFee: String = ""
    var withdraw: String = ""
}
