/*
 * Inserts markdown-style markers into an edit text for a formatting toolbar. Callers record the
 * current selection with setStartEndIndex before calling makeBold, which wraps that range and then
 * clears it. The other make methods only append markers at the end of the text. The shared
 * instance holds the selection between these calls.
 */
package com.belralor.lormetra.features.richtext

import androidx.appcompat.widget.AppCompatEditText

class RichTextMethods {

    var selectionStart = 0
    var selectionEnd = 0
    /**
     * Values are stored only when selEnd is nonzero; otherwise the earlier selection is kept.
     */
    fun setStartEndIndex(selStart: Int, selEnd: Int) {
        if ((selStart != 0) and (selEnd != 0)) {
            selectionStart = selStart
            selectionEnd = selEnd
        } else if ((selStart == 0) and (selEnd != 0)) {
            selectionStart = selStart
            selectionEnd = selEnd
        }
    }

    fun makeBold(editText: AppCompatEditText): AppCompatEditText {

        val getTetx = editText.text?.toString()

        if ((selectionStart == 0) and (selectionEnd == 0)) {
            editText.text?.append("****")
        } else {
            if (getTetx.isNullOrEmpty()) {
                editText.text?.append("****")
            } else {
                // Example: text "abc" with selection 1..2 becomes "a**bc", then the second insert
                // at 4 gives "a**b**c". The end index is shifted by two to account for the first
                // marker.
                var stringBuffer = StringBuffer(getTetx).insert(selectionStart, "**").toString()
                stringBuffer = StringBuffer(stringBuffer).insert(selectionEnd + 2, "**").toString()
                editText.setText(stringBuffer)
            }
        }
        // Clearing the selection means the next bold call without a new selection appends an empty
        // marker pair.
        selectionStart = 0
        selectionEnd = 0

        return editText
    }

    fun makeItalic(editText: AppCompatEditText): AppCompatEditText {
        editText.text?.append("__")
        return editText
    }

    fun makeUnderline(editText: AppCompatEditText): AppCompatEditText {
        editText.text?.append("<u></u>")
        return editText
    }

    fun makeStrike(editText: AppCompatEditText): AppCompatEditText {
        editText.text?.append("~~~~")
        return editText
    }

    fun makeBullets(editText: AppCompatEditText): AppCompatEditText {
        editText.text?.append("- ")
        return editText
    }

    fun makeNumbersBullets(editText: AppCompatEditText): AppCompatEditText {
        editText.text?.append(". ")
        return editText
    }

    fun makeLink(editText: AppCompatEditText): AppCompatEditText {
        return editText
    }

    fun makeTextSize(editText: AppCompatEditText): AppCompatEditText {
        return editText
    }

    companion object {
        var application: RichTextMethods? = null

        /**
         * Creates the shared object on first read and returns the same one afterward, so every
         * caller shares one selection.
         */
        val instance: RichTextMethods
            get() {
                if (application == null) {
                    application = RichTextMethods()
                    return application as RichTextMethods
                } else {
                    return application as RichTextMethods
                }
            }
    }
}
