package com.fenvetix.haotk.model.resp

/**
 * 菜单跳转H5
 * @property path String 路由地址
 * @property url String H5路由
 * @property name String 名称
 * @property imgUrl String icon地址
 */
class FunctionH5Bean {
    /**
     * Defaults are empty strings, so an unset field reads as blank.
     */
    var path = ""
    var name = ""
    var url = ""
    var imgUrl = ""
}
