// Stand-in for Nachos (com.hootsuite.nachos), which Maven Central does not serve: only the members this app calls.
package com.hootsuite.nachos.chip;

import android.content.Context;

import com.hootsuite.nachos.ChipConfiguration;

public class ChipSpanChipCreator implements ChipCreator<ChipSpan> {
    @Override
    public ChipSpan createChip(Context context, CharSequence text, Object data) {
        return new ChipSpan(context, text, null, data);
    }

    @Override
    public void configureChip(ChipSpan chip, ChipConfiguration chipConfiguration) {
        chip.setCornerRadius(chipConfiguration.getChipCornerRadius());
        chip.setBackgroundColor(chipConfiguration.getChipBackground());
        chip.setTextColor(chipConfiguration.getChipTextColor());
    }
}
