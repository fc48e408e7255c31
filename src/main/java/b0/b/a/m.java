package b0.b.a;

import android.text.TextUtils;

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
    }
}
