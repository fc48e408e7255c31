/*
 * A ListItem that takes an agent number, business code and business name at construction, with no
 * defaults for any of the three.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem

class BusinessBean:ListItem {
    var agentNo: String
    var businessCode: String//业务code
    var businessName: String//业务名称
    constructor(agentNo: String, businessCode: String, businessName: String) {
        this.agentNo = agentNo
        this.businessCode = businessCode
        this.businessName = businessName
    }
}
