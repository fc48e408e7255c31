/*
 * Copies one detail row's value to the system clipboard as plain text under the label "copy", and
 * confirms with a toast.
 */
package app.capture.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class CopyClickListener implements View.OnClickListener {
    public final TransactionAdapter.InfoViewHolder holder;
    public final TransactionAdapter.InfoItem item;

    public CopyClickListener(TransactionAdapter transactionAdapter, TransactionAdapter.InfoViewHolder holder, TransactionAdapter.InfoItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The holder's copy view only supplies the Context; the copied text comes from the item
        // captured when the row was bound.
        final Context context = holder.copyView.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("copy", item.value);
        // getSystemService can return null; then nothing is copied and no toast appears.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }
}
