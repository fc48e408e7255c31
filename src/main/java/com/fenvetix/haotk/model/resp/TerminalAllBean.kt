/*
 * Four counts held as strings, so callers must parse them before doing arithmetic.
 */
package com.fenvetix.haotk.model.resp

data class TerminalAllBean(
    val activeCount: String,
    val stockCount: String,
    val openCount: String,
    val totalCount: String
)
