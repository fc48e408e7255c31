/*
 * Forwards rows loaded by a LoadCaptureInfoTask into the activity's TransactionAdapter, replacing
 * what that list was showing.
 */
package app.capture.ui;

import app.capture.task.LoadCallback;

import com.ding.library.internal.ui.CaptureInfoActivity;

import java.util.List;

public class AdapterUpdater implements LoadCallback {
    public final CaptureInfoActivity activity;

    public AdapterUpdater(CaptureInfoActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onItemsLoaded(List<TransactionAdapter.InfoItem> items) {
        activity.transactionAdapter.updateItems(items);
    }
}
