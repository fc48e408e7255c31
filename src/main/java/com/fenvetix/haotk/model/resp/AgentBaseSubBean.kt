/*
 * Holds customer and agent counts plus trans figures as strings, each defaulting to empty.
 */
package com.fenvetix.haotk.model.resp

class AgentBaseSubBean {
    var customerCount: String = ""
    var agentCount: String = ""
    var trans: String = ""
    var transCommission: String = ""
}
