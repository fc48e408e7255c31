/*
 * Mutable message record whose every property starts as an empty string, so unset fields are never
 * null.
 */
package com.fenvetix.haotk.model.resp

import java.io.Serializable

/**
 * It is open so subclasses can extend it, and Serializable so instances can go through Java object
 * serialization.
 */
open class MessageBean : Serializable {

    var content: String = ""
    var createTime: String = ""
    var title: String = ""
    var h5Url: String = ""
    var androidModel: String = ""
    var linkUrl: String = ""
    var isRead: String = ""
    var id: String = ""
    var readStatus: String = ""
    var briefContent: String = ""
    var androidProperties: String = ""
    var messageType: String = ""
    var jumps: String = ""
    var type: String = ""

}
