/*
 * Holds a single fixed integer identifier for an id resource.
 */
package com.lansavio.expandablerecycleradapter;

public final class R$id {
    public static final int item_touch_helper_previous_elevation = 2131231032;
}
