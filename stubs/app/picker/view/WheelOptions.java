/*
 * Stand-in for Android-PickerView's wheel set: written from this project's callers only
 * (app.common.PickerDialogs).
 */
package app.picker.view;

import java.util.List;

/** The three wheels of an options picker and the lists they show. */
public class WheelOptions<T> {

    public WheelView wvOption1;
    public WheelView wvOption2;
    public WheelView wvOption3;

    public List<T> options1Items;
    public List<List<T>> options2Items;
    public List<List<List<T>>> options3Items;

    /** The lists are linked: options2Items[i] belongs to options1Items[i]. */
    public boolean linkage = true;

    public Option1SelectedListener option1Listener;
    public Option2SelectedListener option2Listener;

    public WheelOptions(WheelView wvOption1, WheelView wvOption2, WheelView wvOption3) {
        this.wvOption1 = wvOption1;
        this.wvOption2 = wvOption2;
        this.wvOption3 = wvOption3;
    }
}
