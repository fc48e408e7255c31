/*
 * Row for one capture file inside a folder group. bindView runs once per holder and attaches a
 * click listener. bindData later records which ChildItem the row shows. A click reads that item
 * and starts LoadCaptureInfoTask for its folder and file name. A callback then replaces the
 * contents of the shared TransactionAdapter with the loaded rows.
 */
package app.capture.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.capture.task.LoadCallback;
import app.capture.task.LoadCaptureInfoTask;
import app.expandable.holder.BaseChildViewHolder;

import com.fenvetix.haotk.R;

import java.util.List;

// 左侧文件夹下的条目
public class ChildViewHolder extends BaseChildViewHolder {
    public TextView nameView;
    /**
     * Set by bindData and read at click time, so a recycled holder always loads the file it
     * currently shows.
     */
    public ChildItem item;
    public TransactionAdapter adapter;

    public ChildViewHolder(TransactionAdapter transactionAdapter) {
        this.adapter = transactionAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_capture_tv;
    }

    @Override
    public void bindView(final View itemView) {
        // R.layout.item_capture_tv must contain tv_name, or the setText in bindData fails on null.
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        itemView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onClick(View v) {
                Context context = itemView.getContext();
                String folderName = item.folder;
                String name = item.name;
                // Goes straight to the adapter passed in by SectionAdapter, the same one
                // AdapterUpdater fills in the first automatic load.
                LoadCallback updater = new LoadCallback() {
                    @Override
                    public void onItemsLoaded(List<TransactionAdapter.InfoItem> items) {
                        adapter.updateItems(items);
                    }
                };
                Toast.makeText(context, "正在加载，请稍后...", Toast.LENGTH_SHORT).show();
                // Each click starts a new task, so fast repeated clicks run parallel loads and the
                // last one to finish wins.
                LoadCaptureInfoTask loadTask = new LoadCaptureInfoTask(folderName, name, updater);
                loadTask.execute();
            }
        });
    }

    @Override
    public void bindData(Object child, int flatPosition) {
        //绑定你的ChildObject数据对象，为你的Child设置数据
        if (child instanceof ChildItem) {
            item = (ChildItem) child;
            // Objects that are not ChildItem are ignored, and the holder keeps its previous item
            // and text.
            nameView.setText(item.name);
        }
    }

    @Override
    public void onRecycled() {
    }

    /**
     * Identifies a capture file by its file name and the folder it sits under
     * CaptureStore.rootPath.
     */
    public static class ChildItem {

        public String name;
        public String folder;

        public ChildItem(String name, String folder) {
            this.name = name;
            this.folder = folder;
        }
    }
}
