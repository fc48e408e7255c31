/*
 * An ArrayList of title-only items that adds no members of its own.
 */
package com.fenvetix.haotk.model.resp

import java.util.ArrayList

class ScrollMessageBean : ArrayList<ScrollMessageBeanItem>()
