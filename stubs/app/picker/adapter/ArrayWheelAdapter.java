/*
 * Stand-in for Android-PickerView's list adapter of a wheel: written from this project's callers
 * only (app.common.PickerDialogs).
 */
package app.picker.adapter;

import java.util.List;

/** The items one wheel shows. */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    /** length is how many rows the wheel shows; the stand-in's wheel always shows three. */
    public ArrayWheelAdapter(List<T> items, int length) {
        this(items);
    }

    public int getItemsCount() {
        // A null list counts as empty here, whereas the library's adapter calls size() on it and
        // throws.
        return items == null ? 0 : items.size();
    }

    public String getItemText(int index) {
        Object item = items.get(index);
        if (item instanceof PickerText) {
            return ((PickerText) item).getPickerViewText();
        }
        return String.valueOf(item);
    }
}
