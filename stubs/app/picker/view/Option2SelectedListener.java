/*
 * Stand-in for Android-PickerView: written from this project's callers only
 * (app.common.PickerDialogs).
 */
package app.picker.view;

import app.picker.adapter.ArrayWheelAdapter;

/** Turning the second wheel loads the third wheel with the list of that item. */
public class Option2SelectedListener implements WheelView.OnItemSelectedListener {

    private final WheelOptions<?> wheelOptions;

    public Option2SelectedListener(WheelOptions<?> wheelOptions) {
        this.wheelOptions = wheelOptions;
    }

    @Override
    public void onItemSelected(int index) {
        if (wheelOptions.options3Items != null) {
            int option1 = wheelOptions.wvOption1.getCurrentItem();
            wheelOptions.wvOption3.setAdapter(new ArrayWheelAdapter<>(wheelOptions.options3Items.get(option1).get(index)));
            // Goes back to row 0, whereas the library keeps the third wheel's row when the new
            // list reaches it.
            wheelOptions.wvOption3.setCurrentItem(0);
        }
    }
}
