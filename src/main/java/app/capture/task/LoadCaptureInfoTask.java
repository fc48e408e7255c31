/*
 * Parses one capture file on a background thread and hands the result to a LoadCallback on the
 * main thread, via AsyncTask's doInBackground and onPostExecute. The path is rootPath/folder/name.
 * Each InfoItem is filled line by line as the file is scanned.
 */
package app.capture.task;

import android.os.AsyncTask;

import app.capture.ui.TransactionAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads one captured request (CaptureStore) into its parts: a line "-----name-----" starts a part,
 * the lines after it are its value. An unreadable file gives no parts.
 */
public final class LoadCaptureInfoTask extends AsyncTask<Void, Void, List<TransactionAdapter.InfoItem>> {
    /**
     * Three or more dashes, a run of word characters, then three or more dashes.
     * "-----Request-----" gives the name "Request"; a name with a space in it does not match.
     */
    private static final Pattern SECTION = Pattern.compile("^-{3,}(\\w+)-{3,}$");

    public final String folder;
    public final String name;
    public final LoadCallback callback;

    public LoadCaptureInfoTask(String folder, String name, LoadCallback callback) {
        this.folder = folder;
        this.name = name;
        this.callback = callback;
    }

    @Override
    protected List<TransactionAdapter.InfoItem> doInBackground(Void... args) {
        List<TransactionAdapter.InfoItem> items = new ArrayList<>();
        try {
            TransactionAdapter.InfoItem item = null;
            // The whole file is read before any parsing, so a read failure leaves no partial
            // result. Bytes that are not valid UTF-8 raise an IOException here.
            for (String line : Files.readAllLines(new File(CaptureStore.rootPath + "/" + folder + "/" + name).toPath(), StandardCharsets.UTF_8)) {
                // Trimmed only for matching, so indented section lines still count as headers.
                Matcher section = SECTION.matcher(line.trim());
                if (section.matches()) {
                    item = new TransactionAdapter.InfoItem(section.group(1), "");
                    items.add(item);
                } else if (item != null && !line.trim().isEmpty()) {
                    // Value lines are kept untrimmed. For example, "-----Headers-----", "A: 1",
                    // "", "B: 2" gives Headers with the value "A: 1\nB: 2".
                    item.value = item.value.isEmpty() ? line : item.value + "\n" + line;
                }
            }
        } catch (IOException e) {
            items.clear();
        }
        return items;
    }

    @Override
    protected void onPostExecute(List<TransactionAdapter.InfoItem> items) {
        // Runs on the main thread, and gets the empty list when the file could not be read.
        callback.onItemsLoaded(items);
    }
}
