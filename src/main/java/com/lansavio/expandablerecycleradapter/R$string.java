/*
 * Holds a single fixed integer identifier for a string resource.
 */
package com.lansavio.expandablerecycleradapter;

public final class R$string {
    public static final int app_name = 2131624005;
}
