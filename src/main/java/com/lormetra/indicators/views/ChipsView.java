/*
 * Keeps the chosen people as chips in a wrapping flex row that always ends with a single-line
 * search field. addChip builds a chip view and inserts it just before the field. Removals go
 * through removeChip, which drops the chip from the list and the row and notifies the
 * ChipsListener. The chips list and the row's children stay in the same order, so the field is
 * always the last child. Removals by the user, through the close icon or backspace, also uncheck
 * people in the chip's share list adapter, while removeChipBy removes without touching it.
 */
package com.lormetra.indicators.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.lormetra.indicators.adapters.ShareWithAdapter;
import com.lormetra.indicators.data.models.Contact;
import com.lormetra.indicators.data.models.MeetingParticipantModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Input that shows the chosen people as chips followed by a search field. Chips are matched by
 * their Contact (id in the first-name slot, name in the e-mail slot). A chip that is not indelible
 * can be removed by the user with its close icon or with backspace in the empty field; the share
 * list adapter given with it is then updated so the person is no longer checked.
 */
public class ChipsView extends ScrollView {

    /**
     * Callbacks for the host screen; all are optional, as every call site checks chipsListener for
     * null first.
     */
    public interface ChipsListener {
        void onChipAdded(Chip chip);

        void onChipDeleted(Chip chip);

        void onTextChanged(CharSequence text);

        /**
         * Called when the user confirms text that is not a chip; true consumes (clears) the text.
         */
        boolean onInputNotRecognized(String text);
    }

    /**
     * One chip: its label, the contact it stands for and its view.
     */
    public static class Chip {
        private final String label;
        private final Contact contact;
        private final boolean isIndelible;
        /**
         * Kept untyped; only a ShareWithAdapter is acted on when the user removes the chip, and
         * any other value is ignored.
         */
        private final Object adapter;
        /**
         * Set by addChip right after construction and before the chip is stored, so stored chips
         * always have a view.
         */
        private View view;

        Chip(String label, Contact contact, boolean isIndelible, Object adapter) {
            this.label = label;
            this.contact = contact;
            this.isIndelible = isIndelible;
            this.adapter = adapter;
        }

        public View getView() {
            return view;
        }

        public Contact getContact() {
            return contact;
        }

        public String getLabel() {
            return label;
        }

        @Override
        public String toString() {
            return "{label: " + label + ", contact: " + contact + ", indelible: " + isIndelible + "}";
        }
    }

    /**
     * Chips in display order; addChip keeps at most one per non-null contact.
     */
    private final List<Chip> chips = new ArrayList<>();
    private FrameLayout parentView;
    private LinearLayout chipsVerticalLinearLayout;
    private FlexboxLayout chipsContainer;
    private AppCompatEditText editText;
    private ChipsListener chipsListener;

    public ChipsView(Context context) {
        super(context);
        init();
    }

    public ChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Stretches the content to the scroll view's height, so a tap on the empty area below the
        // chips still lands on parentView and focuses the field.
        setFillViewport(true);
        parentView = new FrameLayout(getContext());
        chipsVerticalLinearLayout = new LinearLayout(getContext());
        chipsVerticalLinearLayout.setOrientation(LinearLayout.VERTICAL);
        chipsContainer = new FlexboxLayout(getContext());
        chipsContainer.setFlexWrap(FlexWrap.WRAP);

        editText = new AppCompatEditText(getContext());
        editText.setBackground(null);
        editText.setSingleLine(true);
        // The field measures at least 80dp even when empty, so when a line has less room than that
        // left, the flex row wraps the field onto the next line.
        editText.setMinWidth(dp(80));
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The editor action listener below acts only on this DONE action.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (chipsListener != null) {
                    // Forwards every change, including the clearing setText("") done after a
                    // consumed DONE, which arrives here as empty text.
                    chipsListener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Trimmed, so text of only spaces counts as empty and is never offered to
            // onInputNotRecognized.
            String text = editText.getText() == null ? "" : editText.getText().toString().trim();
            if (actionId == EditorInfo.IME_ACTION_DONE && !text.isEmpty() && chipsListener != null
                    && chipsListener.onInputNotRecognized(text)) {
                editText.setText("");
                return true;
            }
            // False leaves the action to the field's default handling.
            return false;
        });
        editText.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_DOWN is handled, so one key press removes one chip rather than one on
            // press and another on release.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && (editText.getText() == null || editText.getText().length() == 0)) {
                // Scans from the end and removes the last removable chip; e.g. with chips [A
                // indelible, B, C indelible] backspace removes B, and when all are indelible the
                // key is passed on.
                for (int i = chips.size() - 1; i >= 0; i--) {
                    if (!chips.get(i).isIndelible) {
                        removeChipByUser(chips.get(i));
                        return true;
                    }
                }
            }
            return false;
        });

        // Added first, so it is the container's only child before any chip; addChip inserts each
        // chip in front of it, keeping it last.
        chipsContainer.addView(editText, new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        chipsVerticalLinearLayout.addView(chipsContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parentView.addView(chipsVerticalLinearLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(parentView, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parentView.setOnClickListener(v -> editText.requestFocus());
    }

    public EditText getEditText() {
        return editText;
    }

    public LinearLayout getChipsVerticalLinearLayout() {
        return chipsVerticalLinearLayout;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public List<Chip> getChips() {
        // A copy, so later adds and removes do not show in it and callers cannot change the
        // internal list.
        return Collections.unmodifiableList(new ArrayList<>(chips));
    }

    public void setChipsListener(ChipsListener chipsListener) {
        this.chipsListener = chipsListener;
    }

    /**
     * Adds a chip for the contact unless one for it is already shown.
     *
     * @param isIndelible    the user cannot remove this chip
     * @param notifyListener tell the ChipsListener about the new chip
     * @param adapter        the share list (a ShareWithAdapter) whose person is unchecked when the
     *                       user removes the chip; may be null
     */
    public void addChip(String displayName, Uri avatarUri, Contact contact, boolean isIndelible,
                        boolean notifyListener, Object adapter) {
        // Chips whose contact is null are skipped in this check, so they never block a new chip.
        for (Chip chip : chips) {
            if (chip.contact != null && chip.contact.equals(contact)) {
                return;
            }
        }
        Chip chip = new Chip(displayName, contact, isIndelible, adapter);
        chip.view = createChipView(chip);
        chips.add(chip);
        // childCount - 1 is the index of the field, so the chip goes in front of it.
        chipsContainer.addView(chip.view, chipsContainer.getChildCount() - 1);
        // Only announced when asked; removals, by contrast, are always announced.
        if (notifyListener && chipsListener != null) {
            chipsListener.onChipAdded(chip);
        }
    }

    /**
     * Removes the chips of the contact (as the screens do when a person is unchecked in the list).
     */
    public void removeChipBy(Contact contact) {
        // Iterates over a copy because removeChip edits chips; every chip of the contact is
        // removed, not just the first.
        for (Chip chip : new ArrayList<>(chips)) {
            if (chip.contact != null && chip.contact.equals(contact)) {
                removeChip(chip);
            }
        }
    }

    /**
     * Shared by removeChipBy and removeChipByUser; it leaves the share list adapter alone.
     */
    private void removeChip(Chip chip) {
        chips.remove(chip);
        chipsContainer.removeView(chip.view);
        if (chipsListener != null) {
            chipsListener.onChipDeleted(chip);
        }
    }

    private void removeChipByUser(Chip chip) {
        // The listener hears of the deletion before the adapter's people are unchecked.
        removeChip(chip);
        if (chip.adapter instanceof ShareWithAdapter && chip.contact != null) {
            ShareWithAdapter adapter = (ShareWithAdapter) chip.adapter;
            // Compared against the string form of each participant id, e.g. id 42 matches "42".
            String id = chip.contact.getFirstName();
            for (MeetingParticipantModel model : adapter.getMeetingParticipantModels()) {
                // Removing "All" (id -1) unchecks everyone; removing a person also unchecks "All".
                if ("-1".equals(id) || String.valueOf(model.getId()).equals(id) || Integer.valueOf(-1).equals(model.getId())) {
                    model.setChecked(false);
                }
            }
            // Redraws the list so the unchecked states show.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a rounded horizontal pill with the label and, for removable chips, a close icon; its
     * flex layout params are set here because addChip adds it without params.
     */
    private View createChipView(Chip chip) {
        LinearLayout chipView = new LinearLayout(getContext());
        chipView.setOrientation(LinearLayout.HORIZONTAL);
        chipView.setGravity(Gravity.CENTER_VERTICAL);
        chipView.setPadding(dp(10), dp(4), dp(6), dp(4));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(16));
        background.setColor(Color.parseColor("#E0E0E0"));
        chipView.setBackground(background);

        TextView label = new TextView(getContext());
        label.setText(chip.label);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(Color.parseColor("#212121"));
        chipView.addView(label);

        // Indelible chips get no close icon and backspace skips them, so the user has no way to
        // remove them; removeChipBy still can.
        if (!chip.isIndelible) {
            ImageView close = new ImageView(getContext());
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(18), dp(18));
            params.setMarginStart(dp(4));
            // Takes the same path as backspace, so the adapter is updated too.
            close.setOnClickListener(v -> removeChipByUser(chip));
            chipView.addView(close, params);
        }

        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dp(2), dp(2), dp(2), dp(2));
        chipView.setLayoutParams(layoutParams);
        return chipView;
    }

    /**
     * Converts density-independent pixels to whole pixels for this display; e.g. 80 at a density
     * of 2.0 gives 160.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
