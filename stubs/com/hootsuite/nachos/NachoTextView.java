// Stand-in for Nachos (com.hootsuite.nachos), which Maven Central does not serve: only the members this app calls.
package com.hootsuite.nachos;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.hootsuite.nachos.chip.Chip;
import com.hootsuite.nachos.chip.ChipInfo;
import com.hootsuite.nachos.tokenizer.ChipTokenizer;
import com.hootsuite.nachos.tokenizer.SpanChipTokenizer;
import com.hootsuite.nachos.validator.NachoValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Text field whose entries become chips: picking a suggestion turns the typed text into a chip
 * carrying the suggestion as its data. Deleting any part of a chip removes the whole chip.
 */
public class NachoTextView extends AppCompatMultiAutoCompleteTextView {

    public interface IllegalCharacterIdentifier {
        boolean isCharacterIllegal(Character c);
    }

    public interface OnChipClickListener {
        void onChipClick(Chip chip, MotionEvent event);
    }

    public interface OnChipRemoveListener {
        void onChipRemoved(Chip chip);
    }

    private ChipTokenizer chipTokenizer;
    private IllegalCharacterIdentifier illegalCharacterIdentifier;
    private NachoValidator nachoValidator;
    private OnChipClickListener onChipClickListener;
    private OnChipRemoveListener onChipRemoveListener;
    private float chipCornerRadius;
    private Object selectedItem;
    private final List<Chip> chipsBeingRemoved = new ArrayList<>();
    private boolean internalEdit;

    public NachoTextView(Context context) { this(context, null); }

    public NachoTextView(Context context, AttributeSet attrs) { this(context, attrs, android.R.attr.autoCompleteTextViewStyle); }

    public NachoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        chipCornerRadius = 16 * getResources().getDisplayMetrics().density;
        addTextChangedListener(new Watcher());
    }

    public void setChipTokenizer(ChipTokenizer chipTokenizer) {
        this.chipTokenizer = chipTokenizer;
        chipTokenizer.applyConfiguration(configuration());
        setTokenizer(chipTokenizer);
    }

    public void setIllegalCharacterIdentifier(IllegalCharacterIdentifier identifier) { illegalCharacterIdentifier = identifier; }
    public void setNachoValidator(NachoValidator validator) { nachoValidator = validator; }
    public void setOnChipClickListener(OnChipClickListener listener) { onChipClickListener = listener; }
    public void setOnChipRemoveListener(OnChipRemoveListener listener) { onChipRemoveListener = listener; }

    public void setChipCornerRadius(float radius) {
        chipCornerRadius = radius;
        if (chipTokenizer != null) chipTokenizer.applyConfiguration(configuration());
        invalidateChips();
    }

    private ChipConfiguration configuration() {
        // Chip background is a fixed grey and chip text takes the field's text color; the library
        // builds this from its chip attributes, such as background, text color and size, height
        // and spacing.
        return new ChipConfiguration(chipCornerRadius, 0xffe0e0e0, getCurrentTextColor());
    }

    /** Replaces the text with chips for infos. */
    public void setTextWithChips(List<ChipInfo> infos) {
        if (chipTokenizer == null) return;
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (ChipInfo info : infos) text.append(chipTokenizer.terminateToken(info.getText(), info.getData()));
        internalEdit = true;
        setText(text);
        internalEdit = false;
    }

    public List<Chip> getAllChips() {
        return chipTokenizer == null ? Collections.emptyList() : chipTokenizer.findAllChips(getText());
    }

    /** Redraws the chips, e.g. after their data changed. */
    public void invalidateChips() {
        if (chipTokenizer instanceof SpanChipTokenizer) ((SpanChipTokenizer<?>) chipTokenizer).reconfigure(getText());
        requestLayout();
        invalidate();
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        this.selectedItem = selectedItem;
        return super.convertSelectionToString(selectedItem);
    }

    @Override
    protected void replaceText(CharSequence text) {
        if (chipTokenizer == null) {
            super.replaceText(text);
            return;
        }
        clearComposingText();
        Editable editable = getText();
        int end = getSelectionEnd();
        // Only picking a suggestion turns typed text into a chip here; the library also makes a
        // chip when a configured terminator character is typed.
        int start = chipTokenizer.findTokenStart(editable, end);
        CharSequence chip = chipTokenizer.terminateToken(text, selectedItem);
        selectedItem = null;
        editable.replace(start, end, chip);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onChipClickListener != null && chipTokenizer != null) {
            int offset = getOffsetForPosition(event.getX(), event.getY());
            for (Chip chip : getAllChips()) {
                if (getText().getSpanStart(chip) <= offset && offset < getText().getSpanEnd(chip)) {
                    onChipClickListener.onChipClick(chip, event);
                    break;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused && nachoValidator != null && chipTokenizer != null && !nachoValidator.isValid(chipTokenizer, getText())) {
            setText(nachoValidator.fixText(chipTokenizer, getText()));
        }
    }

    private class Watcher implements TextWatcher {
        private int insertStart, insertEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (internalEdit || count == 0 || chipTokenizer == null) return;
            for (Chip chip : chipTokenizer.findAllChips(getText())) {
                int chipStart = getText().getSpanStart(chip), chipEnd = getText().getSpanEnd(chip);
                if (chipStart < start + count && chipEnd > start) chipsBeingRemoved.add(chip);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            insertStart = start;
            insertEnd = start + count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (internalEdit) return;
            internalEdit = true;
            if (illegalCharacterIdentifier != null) {
                for (int i = Math.min(insertEnd, s.length()) - 1; i >= insertStart; i--) {
                    if (illegalCharacterIdentifier.isCharacterIllegal(s.charAt(i))) s.delete(i, i + 1);
                }
            }
            List<Chip> removed = new ArrayList<>(chipsBeingRemoved);
            chipsBeingRemoved.clear();
            for (Chip chip : removed) {
                int chipStart = s.getSpanStart(chip), chipEnd = s.getSpanEnd(chip);
                s.removeSpan(chip);
                if (chipStart >= 0 && chipEnd > chipStart) s.delete(chipStart, chipEnd);
            }
            internalEdit = false;
            if (onChipRemoveListener != null) for (Chip chip : removed) onChipRemoveListener.onChipRemoved(chip);
        }
    }
}
