/*
 * Holds where captured requests live and how to list them. The single static instance is built
 * when the class is first used, from the application context. It fixes the root folder, today's
 * date text and a private preferences file. Callers join rootPath with a folder and file name, as
 * LoadCaptureInfoTask and CacheTask do.
 */
package app.capture.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvetix.haotk.HTKApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The captured requests on disk: under rootPath one folder per group, one file per request whose
 * name starts with the day it was captured (yyyy-MM-dd); preferences hold each folder's shown name.
 */
public final class CaptureStore {
    public static String rootPath;
    /**
     * rootPath has no initializer of its own, so this constructor call is what sets it during
     * class initialization.
     */
    public static CaptureStore instance = new CaptureStore(HTKApplication.Companion.getAppContext());

    public final String today;
    public final SharedPreferences preferences;

    private CaptureStore(Context context) {
        rootPath = context.getFilesDir().getAbsolutePath() + "/capture";
        // Computed once, when the instance is built, so it stays the same for as long as the
        // process lives.
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        preferences = context.getSharedPreferences("capture", Context.MODE_PRIVATE);
    }

    /** The names in the folder, sorted; none when it does not exist. */
    public List<String> listFileNames(File dir) {
        // list returns null when the folder is missing or is not a folder; that gives an empty
        // list rather than null.
        String[] names = dir.list();
        List<String> result = new ArrayList<>();
        if (names != null) {
            // Sorting works on the whole string. Names that begin with a zero-padded
            // year-month-day therefore come out oldest day first.
            Arrays.sort(names);
            result.addAll(Arrays.asList(names));
        }
        return result;
    }
}
