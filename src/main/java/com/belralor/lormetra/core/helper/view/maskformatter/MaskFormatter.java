package com.belralor.lormetra.core.helper.view.maskformatter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats an EditText while typing after a mask such as "dddd-dd-ddddddddd": each 'd' takes one
 * digit, any other mask character is the separator, inserted automatically. Characters that do not
 * fit and digits beyond the mask are dropped.
 */
public class MaskFormatter implements TextWatcher {

    private static final char DIGIT = 'd';

    private final String mask;
    private final EditText editText;
    private final char separator;
    private boolean isFormatting;

    public MaskFormatter(String mask, EditText editText, char separator) {
        this.mask = mask;
        this.editText = editText;
        this.separator = separator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (isFormatting) {
            return;
        }
        String formatted = format(editable.toString());
        if (!formatted.contentEquals(editable)) {
            isFormatting = true;
            editable.replace(0, editable.length(), formatted);
            isFormatting = false;
            if (editText != null) {
                editText.setSelection(editText.getText().length());
            }
        }
    }

    /**
     * Returns the digits of input laid out on the mask; a separator is only written when a digit
     * follows it, so deleting back over a separator works.
     */
    public String format(String input) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        StringBuilder out = new StringBuilder();
        int digitIndex = 0;
        for (int i = 0; i < mask.length() && digitIndex < digits.length(); i++) {
            if (mask.charAt(i) == DIGIT) {
                out.append(digits.charAt(digitIndex++));
            } else {
                out.append(separator);
            }
        }
        return out.toString();
    }
}
