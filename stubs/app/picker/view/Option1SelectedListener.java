/*
 * Stand-in for Android-PickerView: written from this project's callers only
 * (app.common.PickerDialogs).
 */
package app.picker.view;

import app.picker.adapter.ArrayWheelAdapter;

/** Turning the first wheel loads the second (and third) wheel with the lists of that item. */
public class Option1SelectedListener implements WheelView.OnItemSelectedListener {

    private final WheelOptions<?> wheelOptions;

    public Option1SelectedListener(WheelOptions<?> wheelOptions) {
        this.wheelOptions = wheelOptions;
    }

    @Override
    public void onItemSelected(int index) {
        if (wheelOptions.options2Items != null) {
            wheelOptions.wvOption2.setAdapter(new ArrayWheelAdapter<>(wheelOptions.options2Items.get(index)));
            // Goes back to row 0, whereas the library keeps the second wheel's previous row when
            // the new list is long enough.
            wheelOptions.wvOption2.setCurrentItem(0);
        }
        if (wheelOptions.options3Items != null) {
            wheelOptions.wvOption3.setAdapter(new ArrayWheelAdapter<>(wheelOptions.options3Items.get(index).get(0)));
            wheelOptions.wvOption3.setCurrentItem(0);
        }
    }
}
