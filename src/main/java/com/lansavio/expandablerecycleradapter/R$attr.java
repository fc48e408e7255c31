/*
 * Holds fixed integer identifiers for four attribute resources, letting code refer to them by name
 * instead of raw number.
 */
package com.lansavio.expandablerecycleradapter;

public final class R$attr {
    public static final int layoutManager = 2130903534;
    public static final int spanCount = 2130903913;
    public static final int reverseLayout = 2130903860;
    public static final int stackFromEnd = 2130903967;
}
