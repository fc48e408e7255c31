/*
 * Immutable record for one nested menu entry; its own child entries are left untyped as List<Any>.
 */
package com.fenvetix.haotk.model.resp

data class LowerLevel(
    val htmlUrl: String,
    val iconUrl: String,
    val id: Int,
    val lowerLevel: List<Any>,
    val menuDesc: String,
    val menuLevel: Int,
    val menuName: String,
    val menuOrder: Int,
    val parentMenuId: Int,
    val rightType: String
)
