/*
 * Carries a status and message pair as strings, both defaulting to empty.
 */
package com.fenvetix.haotk.model.resp

class AddBankBean {
    var status: String = ""
    var message: String = ""
}
