/*
 * Normalises an EditText's contents into a decimal number as the user types. Dots after the first
 * are removed, the fraction is cut to decimalDigits digits, a leading dot gets a 0, and redundant
 * leading zeros are dropped. All of this happens in onTextChanged, which rewrites the field's own
 * Editable in place.
 */
package app.async;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalInputWatcher implements TextWatcher {
    public EditText editText = null;
    private int decimalDigits = 2;

    public DecimalInputWatcher(EditText edt_input, int decimalDigits) {
        this.editText = edt_input;
        // Rejects zero or negative precision, so truncation always keeps at least one fractional
        // digit.
        if (decimalDigits <= 0) {
            throw new RuntimeException("decimalDigits must > 0");
        }
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = this.editText.getText();
        String oldText = editable.toString().trim();
        if (!TextUtils.isEmpty(oldText)) {
            int position = oldText.indexOf(".");
            boolean isIndexOf = false;
            if (position != -1) {
                String str = oldText.substring(oldText.indexOf(".") + 1);
                // isIndexOf is true only when a second dot follows the first one.
                if (str != null && str.indexOf(".") != -1) {
                    isIndexOf = true;
                } else {
                    isIndexOf = false;
                }
            }

            if (isIndexOf) {
                // Keeps everything up to the first dot and deletes every later dot, e.g. "1.2.3"
                // becomes "1.23".
                oldText = oldText.substring(0, oldText.indexOf(".") + 1) + oldText.substring(oldText.indexOf(".") + 1).replaceAll("\\.", "");
                editable.replace(0, editable.length(), oldText.trim());
            }

            // Detaching the listener stops the following replace calls from re-entering this
            // method; it is reattached at the end.
            this.editText.removeTextChangedListener(this);
            // Caps the fraction at decimalDigits digits, so with two "3.14159" becomes "3.14".
            if (oldText.contains(".") && oldText.length() - 1 - oldText.indexOf(".") > decimalDigits) {
                oldText = oldText.substring(0, oldText.indexOf(".") + decimalDigits + 1);
                editable.replace(0, editable.length(), oldText.trim());
            }

            if (oldText.trim().startsWith(".")) {
                oldText = "0" + oldText;
                editable.replace(0, editable.length(), oldText.trim());
            }

            // Strips a leading zero unless it is the only character or is followed by a dot. For
            // example, "007" becomes "07" and then "7", while "0.5" is kept.
            while (oldText.startsWith("0") && oldText.trim().length() > 1 && !oldText.substring(1, 2).equals(".")) {
                editable.replace(0, 1, "");
                oldText = editable.toString().trim();
            }

            this.editText.addTextChangedListener(this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
