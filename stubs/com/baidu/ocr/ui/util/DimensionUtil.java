// Stand-in for Baidu OCR UI (com.baidu.ocr.ui.util): dp to pixel conversion.
package com.baidu.ocr.ui.util;

import android.content.res.Resources;

public final class DimensionUtil {
    private DimensionUtil() {
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
