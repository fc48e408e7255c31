/*
 * Callback for a click on a list item, passing the item's data, its view and its position.
 */
package app.callback;

import android.view.View;

public interface ItemCallback<T> {
    void onItemClick(T data, View view, int position);
}
