/*
 * Provides a bank card input that groups the digits in fours separated by spaces, caps the text at
 * 26 characters and reports paste actions. The nested watcher relies on the order of the three
 * TextWatcher callbacks. beforeTextChanged records the old length and space count and empties the
 * buffer. onTextChanged copies the new text into the buffer and decides whether to reformat.
 * afterTextChanged rebuilds the spaced string, writes it back and moves the cursor. The setText in
 * afterTextChanged fires the callbacks again while formatting is still true, so the nested
 * onTextChanged clears the flag and the nested afterTextChanged does nothing.
 */
package com.velrorio.base.customview;

import app.callback.VoidCallback;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 银行卡输入框（每4位加一个空格）
 */

public class BankCardEditText extends ClearEditText {
    public VoidCallback pasteCallback;

    public BankCardEditText(Context context) {
        super(context);
        initListeners();
    }

    public BankCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public BankCardEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    public final void initListeners() {
        // 设置输入长度
        InputFilter[] fArray = new InputFilter[1];
        // The limit counts spaces too: 21 digits format as five groups of four plus one digit, 21
        // + 5 spaces = 26.
        fArray[0] = new InputFilter.LengthFilter(26);
        setFilters(fArray);
        addTextChangedListener(new SpacingTextWatcher(this));
    }

    /**
     * 获得没有空格的输入内容
     */
    public String getTextWithoutSpace() {
        // Removes only plain spaces; empty text is returned unchanged.
        String text = getText().toString();
        if (!TextUtils.isEmpty(text)) {
            text = text.replaceAll(" ", "");
        }
        return text;
    }

    public static class SpacingTextWatcher implements TextWatcher {
        public EditText editText;

        public SpacingTextWatcher(EditText editText) {
            this.editText = editText;
        }

        public int currentLength; // 当前文本长度
        public StringBuffer buffer = new StringBuffer(); // 输入内容缓存
        // previousLength:之前的字符长度，
        public int previousLength;
        // formatting：表示是否在进行格式化
        public boolean formatting = false;
        public int selectionPos;
        public String formattedText = "";
        public int spaceCount = 0; // 空格的个数

        // 刚输入完成之后调用
        @Override
        public void afterTextChanged(Editable s) {
            if (formatting) {
                // The cursor is read before setText, because setText resets it.
                selectionPos = editText.getSelectionEnd();
                // 去除空格
                int pos = 0;
                // The index does not advance after a deletion, so runs of adjacent spaces are all
                // removed.
                while (pos < buffer.length()) {
                    if (buffer.charAt(pos) == ' ') {
                        buffer.deleteCharAt(pos);
                    } else {
                        pos++;
                    }
                }
                String text = buffer.toString();
                formattedText = "";

                // 根据条件判断，如果字符串为4，9，14，19，24的时候，往后边追加一个空格
                int index = 0;
                // Example: "12345" appends "1234 " at i=4, and because 4 is also the last index it
                // then appends substring(4) = "5", giving "1234 5" with index 1. "1234" only hits
                // the last-group branch, giving "1234" with no space.
                for (int i = 0; i < text.length(); i++) {
                    if (i % 4 == 0 && i != 0) {
                        formattedText += text.substring(i - 4, i) + " ";
                        index++;
                    }
                    // 追加最后一组
                    if (i == text.length() - 1) {
                        formattedText += text.substring(i - i % 4);
                    }
                }

                // Example: typing a fifth digit after "1234" leaves the cursor at 5, and 5 % 5 ==
                // 0, so it moves to 6, past the space inserted before that digit.
                if (formattedText.length() > previousLength) {
                    int count = selectionPos + 1;
                    if (selectionPos % 5 == 0) {
                        selectionPos = count;
                    }
                }
                // When more spaces exist than before and the cursor is near the end, the cursor is
                // shifted by the number of new spaces.
                if (index > spaceCount && selectionPos >= formattedText.length() - 1) {
                    selectionPos += index - spaceCount;
                }
                // Clamping keeps Selection.setSelection inside the new text; a position past the
                // end would throw.
                if (selectionPos > formattedText.length()) {
                    selectionPos = formattedText.length();
                } else if (selectionPos < 0) {
                    selectionPos = 0;
                }
                editText.setText(formattedText);
                Selection.setSelection(editText.getText(), selectionPos);
                formatting = false;
            }
        }

        // 刚开始输入字符的时候调用
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            formattedText = "";
            previousLength = s.length();
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }

            // 记录原有的空格个数
            spaceCount = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    spaceCount++;
                }
            }
        }

        // 文本变化时调用
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            currentLength = s.length();
            buffer.append(s.toString());
            // A reformat is only requested when the length changed and exceeds 3 characters.
            // During the nested pass caused by setText, formatting is already true, so this resets
            // it to false.
            if (currentLength != previousLength && currentLength > 3 && !formatting) {
                formatting = true;
            } else {
                formatting = false;
            }
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The superclass runs first, so the pasted text is already in the field when the callback
        // fires.
        boolean handled = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste) {
            if (pasteCallback != null) {
                pasteCallback.onCall();
            }
        }
        return handled;
    }

    public void setPasteCallback(VoidCallback pasteCallback) {
        this.pasteCallback = pasteCallback;
    }
}
