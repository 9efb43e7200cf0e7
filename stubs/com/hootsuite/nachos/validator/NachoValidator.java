// Stand-in for Nachos (com.hootsuite.nachos), which Maven Central does not serve: only the members this app calls.
package com.hootsuite.nachos.validator;

import com.hootsuite.nachos.tokenizer.ChipTokenizer;

/** Checks the text when the field loses focus, and repairs it when it is not valid. */
public interface NachoValidator {
    boolean isValid(ChipTokenizer chipTokenizer, CharSequence text);

    CharSequence fixText(ChipTokenizer chipTokenizer, CharSequence invalidText);
}
