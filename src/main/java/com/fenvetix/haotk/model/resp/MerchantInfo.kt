/*
 * Immutable holder for a countDate with self, sub and total counts.
 */
package com.fenvetix.haotk.model.resp

data class MerchantInfo(
    val countDate: String,
    val selfCount: Int,
    val subCount: Int,
    val totalCount: Int
)
