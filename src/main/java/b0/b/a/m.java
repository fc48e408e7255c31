package b0.b.a;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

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
            return TextUtils.isEmpty(num) ? "0" : num;
        }

        /** An amount for display with two decimals; text that is no number stays as it is. */
        public static CharSequence D0(String amount) {
            if (TextUtils.isEmpty(amount)) return "0.00";
            try {
                return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
            } catch (NumberFormatException e) {
                return amount;
            }
        }

        /** A QR code of the text, black on white, width x height pixels; null if it can't be encoded. */
        public static Bitmap k0(String text, int width, int height) {
            try {
                BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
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
    }
}
