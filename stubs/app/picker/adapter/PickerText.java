/*
 * Stand-in for Android-PickerView: written from this project's callers only (ProvinceBean's
 * getPickerViewText, shown on the wheels).
 */
package app.picker.adapter;

/** An item that gives the wheel its own text; other items are shown with String.valueOf. */
public interface PickerText {
    String getPickerViewText();
}
