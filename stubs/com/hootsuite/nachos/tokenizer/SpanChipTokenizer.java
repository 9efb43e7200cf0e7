// Stand-in for Nachos (com.hootsuite.nachos), which Maven Central does not serve: only the members this app calls.
package com.hootsuite.nachos.tokenizer;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import com.hootsuite.nachos.ChipConfiguration;
import com.hootsuite.nachos.chip.Chip;
import com.hootsuite.nachos.chip.ChipCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keeps chips as spans of chipClass in the text; the token being typed is the text after the last chip. */
public class SpanChipTokenizer<C extends Chip> implements ChipTokenizer {
    private final Context context;
    private final ChipCreator<C> chipCreator;
    private final Class<C> chipClass;
    private ChipConfiguration configuration;

    public SpanChipTokenizer(Context context, ChipCreator<C> chipCreator, Class<C> chipClass) {
        this.context = context;
        this.chipCreator = chipCreator;
        this.chipClass = chipClass;
    }

    @Override
    public void applyConfiguration(ChipConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int start = 0;
        if (text instanceof Spanned) {
            Spanned s = (Spanned) text;
            for (C chip : s.getSpans(0, cursor, chipClass)) start = Math.max(start, Math.min(cursor, s.getSpanEnd(chip)));
        }
        while (start < cursor && Character.isWhitespace(text.charAt(start))) start++;
        return start;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int end = text.length();
        if (text instanceof Spanned) {
            Spanned s = (Spanned) text;
            for (C chip : s.getSpans(cursor, text.length(), chipClass)) {
                int chipStart = s.getSpanStart(chip);
                if (chipStart >= cursor) end = Math.min(end, chipStart);
            }
        }
        return end;
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
        return terminateToken(text, null);
    }

    @Override
    public CharSequence terminateToken(CharSequence text, Object data) {
        C chip = chipCreator.createChip(context, text.toString().trim(), data);
        if (configuration != null) chipCreator.configureChip(chip, configuration);
        SpannableString token = new SpannableString(chip.getText() + " ");
        token.setSpan(chip, 0, token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return token;
    }

    @Override
    public List<Chip> findAllChips(Spanned text) {
        C[] chips = text.getSpans(0, text.length(), chipClass);
        Arrays.sort(chips, (a, b) -> Integer.compare(text.getSpanStart(a), text.getSpanStart(b)));
        return new ArrayList<>(Arrays.asList(chips));
    }

    /** Re-applies the configuration to the chips in text. */
    public void reconfigure(Spanned text) {
        if (configuration == null) return;
        for (C chip : text.getSpans(0, text.length(), chipClass)) chipCreator.configureChip(chip, configuration);
    }
}
