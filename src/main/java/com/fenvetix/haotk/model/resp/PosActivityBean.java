/*
 * Carries two terminal counts as plain int fields with getters and setters, so a count that is
 * never set reads as 0.
 */
package com.fenvetix.haotk.model.resp;

/**
 * How many of the chosen terminals can and cannot change activity.
 */
public class PosActivityBean {

    private int change;
    private int unChange;

    public int getChange() {
        return change;
    }

    public void setChange(int change) {
        this.change = change;
    }

    public int getUnChange() {
        return unChange;
    }

    public void setUnChange(int unChange) {
        this.unChange = unChange;
    }
}
