/*
 * Static, stateless helpers for display text, QR images, cache size and clearing, and opening
 * other screens, all grouped in the nested class i. The helpers that open screens start activities
 * from ActivityHolder.activity, so one must be set. The cache helpers walk the internal and
 * external cache folders recursively, one adding up sizes and the other deleting contents.
 */
package b0.b.a;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import app.async.ActivityHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** The app's shared text helpers, under the name the views call them by. */
public final class m {
    private m() {
    }

    public static final class i {
        private i() {
        }

        /** A count for display: as given, or 0 when there is none. */
        public static CharSequence C0(String num) {
            // Null and empty both give 0. Any other text, even text that is not a number, is
            // returned unchanged.
            return TextUtils.isEmpty(num) ? "0" : num;
        }

        /** An amount for display with two decimals; text that is no number stays as it is. */
        public static CharSequence D0(String amount) {
            if (TextUtils.isEmpty(amount)) return "0.00";
            try {
                // trim lets " 12.3 " parse. HALF_UP turns 12.345 into 12.35, and toPlainString
                // avoids exponent form, so 1E+3 prints as 1000.00.
                return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
            } catch (NumberFormatException e) {
                return amount;
            }
        }

        /** A QR code of the text, black on white, width x height pixels; null if it can't be encoded. */
        public static Bitmap k0(String text, int width, int height) {
            try {
                BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
                // One int per pixel in row order: pixel (x, y) sits at y * width + x, so (3, 1) in
                // an image 10 wide is index 13.
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                    }
                }
                return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            } catch (WriterException e) {
                return null;
            }
        }

        /** The size of the app's cache folders (internal and external) as text, e.g. "12.50KB". */
        public static String i1(Context context) {
            // A missing external cache folder counts as 0 bytes, because folderSize accepts null.
            double size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
            // The thresholds use 1024: 1536 bytes gives 1.50KB, and 3 * 1024 * 1024 bytes gives
            // 3.00MB. There is no GB step, so very large sizes still print in MB.
            if (size < 1024) return new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).toPlainString() + "B";
            if (size < 1024 * 1024) return new BigDecimal(size / 1024).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
            return new BigDecimal(size / 1024 / 1024).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }

        /** Empties the app's cache folders. */
        public static void N(Context context) {
            // The cache folders themselves remain; only their contents are deleted.
            deleteChildren(context.getCacheDir());
            deleteChildren(context.getExternalCacheDir());
        }

        /** Opens the system page with this app's settings (its permissions among them). */
        public static void o1() {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", ActivityHolder.activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityHolder.activity.startActivity(intent);
        }

        /** Opens the installed app with that package; the app's settings page when there is none. */
        public static void p0(String packageName) {
            Intent intent = ActivityHolder.activity.getPackageManager().getLaunchIntentForPackage(packageName);
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher entry. The fallback then shows this app's own settings, not those of the
            // requested package.
            if (intent == null) {
                o1();
                return;
            }
            ActivityHolder.activity.startActivity(intent);
        }

        private static long folderSize(File dir) {
            // Null or missing paths count as zero. A plain file counts its own length, so the
            // method also works when given a file.
            if (dir == null || !dir.exists()) return 0;
            if (dir.isFile()) return dir.length();
            long size = 0;
            // listFiles returns null for an unreadable folder or on an I/O error, and the folder
            // then counts as empty.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) size += folderSize(f);
            }
            return size;
        }

        private static void deleteChildren(File dir) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) return;
            for (File f : files) {
                // Children are deleted first so each folder is empty by the time it is deleted,
                // since File.delete fails on a non-empty folder. Failed deletes are ignored.
                deleteChildren(f);
                f.delete();
            }
        }
    }
}
