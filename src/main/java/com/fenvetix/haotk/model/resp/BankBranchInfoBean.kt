/*
 * ListItem row with a branch bank name and number, both empty by default.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem

class BankBranchInfoBean : ListItem() {
    var branchBankName: String = ""
    var branchBankNo: String = ""
}
