/*
 * Top-level menu entry with the same fields as LowerLevel, except that its children are typed
 * LowerLevel records.
 */
package com.fenvetix.haotk.model.resp

data class MainTabBean(
    val htmlUrl: String,
    val iconUrl: String,
    val id: Int,
    val lowerLevel: List<LowerLevel>,
    val menuDesc: String,
    val menuLevel: Int,
    val menuName: String,
    val menuOrder: Int,
    val parentMenuId: Int,
    val rightType: String
)
