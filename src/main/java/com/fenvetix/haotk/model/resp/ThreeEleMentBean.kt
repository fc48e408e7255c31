/*
 * A mutable status and message pair, both empty strings until they are set.
 */
package com.fenvetix.haotk.model.resp

//返回参数对象
class ThreeEleMentBean {
    var status = "";
    var message = ""
}
