// Stand-in for Nachos (com.hootsuite.nachos), which Maven Central does not serve: only the members this app calls.
package com.hootsuite.nachos.chip;

import android.content.Context;

import com.hootsuite.nachos.ChipConfiguration;

public interface ChipCreator<C extends Chip> {
    C createChip(Context context, CharSequence text, Object data);

    void configureChip(C chip, ChipConfiguration chipConfiguration);
}
