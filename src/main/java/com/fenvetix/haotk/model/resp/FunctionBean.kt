/*
 * A home-page menu entry used as a list item; every field is a string that starts empty, including
 * level and order.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem

/**
 * 主页功能列表
 *
 */
class FunctionBean : ListItem() {
    var imgUrl: String = ""
    var id: String = ""
    var menuLevel: String = ""
    var menuName: String = ""
    var menuOrder: String = ""
    var menuTag: String = ""
    var status: String = ""
    var rightType: String = ""
    var h5Url: String = ""
    var htmlUrl: String = ""
    var jumpType: String = ""
}
