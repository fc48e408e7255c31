/*
 * Stand-in for Android-PickerView's wheel: written from this project's callers only
 * (app.common.PickerDialogs, Option1SelectedListener, Option2SelectedListener). The wheel is
 * Android's NumberPicker.
 */
package app.picker.view;

import android.content.Context;
import android.widget.NumberPicker;

import app.picker.adapter.ArrayWheelAdapter;

/** One wheel of the options picker; its current item is the NumberPicker's value. */
public class WheelView extends NumberPicker {

    /** Told the new position when the user turns the wheel. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private boolean isOptions;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        int count = adapter.getItemsCount();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = adapter.getItemText(i);
        }
        // The old texts are cleared first, so that the range can change without a length mismatch.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }

    /** Marks a wheel of the options picker (not of a date picker). */
    public void setIsOptions(boolean options) {
        this.isOptions = options;
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Called on every step the wheel turns, whereas the library's wheel reports the
                // selected item only once a scroll has settled.
                listener.onItemSelected(newVal);
            }
        });
    }
}
