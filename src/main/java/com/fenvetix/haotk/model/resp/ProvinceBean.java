/*
 * Implements PickerText so the picker wheel labels each entry through getPickerViewText; both
 * values are fixed by the constructor and have no setters.
 */
package com.fenvetix.haotk.model.resp;

import app.picker.adapter.PickerText;

/**
 * A province of the city picker's first wheel: its name, shown on the wheel, and its region id.
 */
public class ProvinceBean implements PickerText {

    private String name;
    private int sId;

    public ProvinceBean(String name, int sId) {
        this.name = name;
        this.sId = sId;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public int getsId() {
        return sId;
    }
}
