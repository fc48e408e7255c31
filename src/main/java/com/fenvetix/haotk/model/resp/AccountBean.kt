/*
 * Holds account balance, debt, freeze and withdrawal figures as strings, each defaulting to empty.
 */
package com.fenvetix.haotk.model.resp

class AccountBean {
    var balance: String = ""
    var debt: String = ""
    var freeze: String = ""
    var withdraw: String = ""
    var rebateWithdraw: String = ""
    var profitWithdraw: String = ""
}
