// Stand-in for Nachos (com.hootsuite.nachos), which Maven Central does not serve: only the members this app calls.
package com.hootsuite.nachos.tokenizer;

import android.text.Spanned;
import android.widget.MultiAutoCompleteTextView;

import com.hootsuite.nachos.ChipConfiguration;
import com.hootsuite.nachos.chip.Chip;

import java.util.List;

/** Finds the text being typed between chips and turns text into chips. */
public interface ChipTokenizer extends MultiAutoCompleteTextView.Tokenizer {
    /** The chip for text, ready to insert: the chip's text followed by a space, covered by the chip. */
    CharSequence terminateToken(CharSequence text, Object data);

    /** The chips in text, in order. */
    List<Chip> findAllChips(Spanned text);

    void applyConfiguration(ChipConfiguration configuration);
}
