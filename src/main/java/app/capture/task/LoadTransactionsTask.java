/*
 * Builds the drawer's folder list off the main thread and then opens the first capture.
 * doInBackground walks the folders under CaptureStore.rootPath and keeps only files whose names
 * begin with the store's today value. Older files are deleted, and so are folders left with
 * nothing to keep. onPostExecute installs a SectionAdapter on the host activity's list and opens
 * the drawer. If the first group has a file, it then starts LoadCaptureInfoTask for that file, and
 * AdapterUpdater fills the activity's TransactionAdapter. CaptureStore.instance must be set before
 * execute, or requireNonNull throws on the background thread.
 */
package app.capture.task;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import app.capture.ui.AdapterUpdater;
import app.capture.ui.ChildViewHolder;
import app.capture.ui.ExpandableGroup;
import app.capture.ui.SectionAdapter;

import com.ding.library.internal.ui.CaptureInfoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 加载拦截的数据到 RecyclerView
 */
public final class LoadTransactionsTask extends AsyncTask<Void, Void, List<ExpandableGroup>> {
    /**
     * Must be a CaptureInfoActivity, because onPostExecute casts it; null skips all UI work.
     */
    public final CaptureHost host;

    public LoadTransactionsTask(CaptureHost activity) {
        this.host = activity;
    }

    @Override
    public List<ExpandableGroup> doInBackground(Void... args) {
        List<String> folders = Objects.requireNonNull(CaptureStore.instance).listFileNames(new File(CaptureStore.rootPath));
        List<ExpandableGroup> result = new ArrayList<>();
        for (int i = 0; i < folders.size(); i++) {
            String folder = folders.get(i);
            ExpandableGroup groupObj = new ExpandableGroup();
            // Only the first folder in listing order starts expanded, whether or not it is kept.
            groupObj.expanded = i == 0;
            groupObj.title = folder;
            List<ChildViewHolder.ChildItem> children = new ArrayList<>();
            List<String> childrenFiles = Objects.requireNonNull(CaptureStore.instance).listFileNames(new File(CaptureStore.rootPath + "/" + folder));
            for (String file : childrenFiles) {
                CaptureStore store = Objects.requireNonNull(CaptureStore.instance);
                // file names start with a 10-character date
                boolean isToday = false;
                try {
                    // Names shorter than 10 characters make substring throw, so they count as not
                    // today and are deleted below.
                    isToday = store.today.equals(file.substring(0, 10));
                } catch (Exception ignored) {
                }
                if (isToday) {
                    children.add(new ChildViewHolder.ChildItem(file, folder));
                } else {
                    Objects.requireNonNull(CaptureStore.instance);
                    StringBuilder builder = new StringBuilder();
                    builder.append(CaptureStore.rootPath)
                            .append("/")
                            .append(folder)
                            .append("/")
                            .append(file);
                    //删除残留数据
                    try {
                        // File.delete reports failure by returning false, which is ignored here,
                        // so a file that can't be deleted is skipped silently.
                        new File(builder.toString()).delete();
                    } catch (Exception ignored) {
                    }
                }
            }
            groupObj.children = children;
            // A folder is shown only if it kept at least one file; otherwise it is removed from
            // disk and left out of the result.
            if (children.size() > 0) {
                result.add(groupObj);
            } else {
                Objects.requireNonNull(CaptureStore.instance);
                StringBuilder builder = new StringBuilder();
                builder.append(CaptureStore.rootPath)
                        .append("/")
                        .append(folder);
                //删除残留数据
                try {
                    // File.delete removes a directory only when it is empty, so a folder with a
                    // file that could not be deleted stays on disk.
                    new File(builder.toString()).delete();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(List<ExpandableGroup> items) {
        super.onPostExecute(items);
        if (host != null) {
            // This cast throws ClassCastException if the host is any other CaptureHost
            // implementation.
            CaptureInfoActivity activity = (CaptureInfoActivity) host;
            SectionAdapter adapter = new SectionAdapter(items, activity.transactionAdapter);
            activity.recyclerView.setAdapter(adapter);
            activity.drawerLayout.openDrawer(Gravity.START);
            // Auto-loading needs a first group with a first file; an empty result still shows the
            // drawer, just without a detail load.
            if (items.size() > 0 && items.get(0).children != null && items.get(0).children.size() > 0) {
                String folderName = items.get(0).title;
                String name = items.get(0).children.get(0).name;
                LoadCallback updater = new AdapterUpdater(activity);
                Toast.makeText(activity, "正在加载，请稍后...", Toast.LENGTH_SHORT).show();
                // Loads the first file of the first group, which doInBackground marked as
                // expanded.
                LoadCaptureInfoTask loadTask = new LoadCaptureInfoTask(folderName, name, updater);
                loadTask.execute();
            }
        }
    }
}
