/*
 * Four nullable fields that stay null until set, and only masterAlliance is a string.
 */
package com.fenvetix.haotk.model.resp

//返回参数对象
class UnionDetailBean {
    var customer: Int? = null
    var masterAlliance: String? = null
    var slaveAlliance: Int? = null
    var subAlliance: Int? = null
}
