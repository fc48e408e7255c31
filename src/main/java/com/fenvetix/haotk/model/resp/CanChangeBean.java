/*
 * Plain ListItem row with an activity name, flag and check state, read and written through
 * unvalidated accessors.
 */
package com.fenvetix.haotk.model.resp;

import app.web.handler.ListItem;

/**
 * An activity a terminal can be changed to. isChecked is the list's selection state, set on the
 * phone.
 */
public class CanChangeBean extends ListItem {

    private String activityName;
    private String activityFlag;
    /**
     * Starts false; setChecked changes only this row, so keeping a single choice across rows is up
     * to the code that holds the list.
     */
    private boolean isChecked;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(String activityFlag) {
        this.activityFlag = activityFlag;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
