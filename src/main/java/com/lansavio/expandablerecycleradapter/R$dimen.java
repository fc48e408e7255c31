/*
 * Holds fixed integer identifiers for three dimension resources, so code reads each by its field
 * name rather than its number.
 */
package com.lansavio.expandablerecycleradapter;

public final class R$dimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099822;
    public static final int item_touch_helper_swipe_escape_velocity = 2131099824;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131099823;
}
