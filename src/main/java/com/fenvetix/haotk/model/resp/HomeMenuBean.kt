/*
 * Describes one menu entry as a ListItem subclass; tagUrl is its only var, so it alone can change
 * after construction, and extend is the only nullable property.
 */
package com.fenvetix.haotk.model.resp

import app.web.handler.ListItem

data class HomeMenuBean(
    val htmlUrl: String,
    var tagUrl: String,
    val iconUrl: String,
    val id: Int,
    val menuDesc: String,
    val menuType: String,
    val menuLevel: Int,
    val menuName: String,
    val menuOrder: Int,
    val parentMenuId: Int,
    val rightType: String,
    val extend: String?
) : ListItem() {

    /**
     * Overrides the generated data-class toString and leaves out tagUrl, menuType and extend, so
     * printed output never shows those three values.
     */
    override fun toString(): String {
        return "HomeMenuBean(htmlUrl='$htmlUrl', iconUrl='$iconUrl', id=$id, menuDesc='$menuDesc', menuLevel=$menuLevel, menuName='$menuName', menuOrder=$menuOrder, parentMenuId=$parentMenuId, rightType='$rightType')"
    }
}
