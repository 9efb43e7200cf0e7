// Stand-in for the ARE rich text editor (com.chinalwb.are), which Maven Central does not serve: only the members this app calls.
package com.chinalwb.are.styles.toolitems.styles;

import android.text.Editable;
import android.widget.ImageView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem_Updater;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Numbers paragraphs "1. ", "2. ", ... as text, so the numbers survive in HTML. */
public class ARE_Style_ListNumber extends ARE_Style_Paragraphs {
    private static final Pattern NUMBER = Pattern.compile("^\\d+\\. ");

    public ARE_Style_ListNumber(AREditText editText, ImageView imageView, IARE_ToolItem_Updater updater) {
        super(editText, imageView, updater);
    }

    private static List<int[]> lines(Editable text, int start, int end) {
        List<int[]> lines = new ArrayList<>();
        int p = start;
        while (p <= end) {
            int lineEnd = text.toString().indexOf('\n', p);
            if (lineEnd < 0 || lineEnd > end) lineEnd = end;
            lines.add(new int[]{p, lineEnd});
            p = lineEnd + 1;
        }
        return lines;
    }

    @Override
    public boolean isAppliedAt(Editable text, int start, int end) {
        for (int[] line : lines(text, start, end)) {
            if (!NUMBER.matcher(text.subSequence(line[0], line[1])).find()) return false;
        }
        return true;
    }

    @Override
    protected void toggle(Editable text, int start, int end, boolean on) {
        List<int[]> lines = lines(text, start, end);
        for (int i = lines.size() - 1; i >= 0; i--) { // from the last, so earlier offsets stay valid
            int[] line = lines.get(i);
            Matcher m = NUMBER.matcher(text.subSequence(line[0], line[1]));
            if (m.find()) text.delete(line[0], line[0] + m.end());
            if (on) text.insert(line[0], (i + 1) + ". ");
        }
    }
}
