/*
 * Receives the rows of one loaded capture file so they can be shown.
 */
package app.capture.task;

import app.capture.ui.TransactionAdapter;

import java.util.List;

public interface LoadCallback {
    void onItemsLoaded(List<TransactionAdapter.InfoItem> items);
}
