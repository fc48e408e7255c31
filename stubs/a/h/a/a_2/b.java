/*
 * Stand-in for Android-PickerView's options-select listener (the name the code uses): written
 * from this project's callers only (ProvincePickListener, app.picker.OptionsPickerView).
 */
package a.h.a.a_2;

import android.view.View;

/** Told the wheels' positions when the user confirms the options picker. */
public interface b {
    void a(int options1, int options2, int options3, View v);
}
