/*
 * A single scroll entry with one non-null title, compared by value.
 */
package com.fenvetix.haotk.model.resp

data class ScrollMessageBeanItem(
    val title: String
)
