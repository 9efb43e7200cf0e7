/*
 * Lays out chips followed by one text field inside a wrapping FlexboxLayout, held in a vertical
 * scroll view. mChips mirrors the chip views in the container in the same order, and the text
 * field stays the last child because new chips are inserted just before it. The listener hears
 * each add, delete and text change. A chip the user deletes can also uncheck matching participants
 * in an AddActivityMineActivity share-with adapter and refresh that adapter.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.chips;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.features.main.simplestrataactivites.MeetingParticipantModel;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.AddActivityMineActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.chips.model.Contact;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrollable box of chips followed by a text field. Chips wrap onto new lines. A chip added as
 * indelible stays until removed in code; any other chip is removed when tapped, or by backspace
 * in the empty text field (last chip first).
 */
public class ChipsView extends ScrollView {

    public interface ChipsListener {
        void onChipAdded(Chip chip);

        void onChipDeleted(Chip chip);

        void onTextChanged(CharSequence text);

        /**
         * Called when the user confirms text that matches no chip. Returning true clears the
         * text.
         */
        boolean onInputNotRecognized(String text);
    }

    /**
     * The parent view holds the vertical layout, which holds the wrapping container. The getters
     * expose these two outer layouts and the text field.
     */
    private final LinearLayout mParentView;
    private final LinearLayout mChipsVerticalLinearLayout;
    private final FlexboxLayout mChipsContainer;
    private final EditText mEditText;
    /**
     * Chips in the order added, matching their order in mChipsContainer. Only this class adds or
     * removes entries.
     */
    private final List<Chip> mChips = new ArrayList<>();
    private ChipsListener mChipsListener;

    public ChipsView(Context context) {
        this(context, null);
    }

    public ChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The content stretches to the scroll view's height when it is shorter than the view.
        setFillViewport(true);

        mParentView = new LinearLayout(context);
        mParentView.setOrientation(LinearLayout.VERTICAL);
        addView(mParentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mChipsVerticalLinearLayout = new LinearLayout(context);
        mChipsVerticalLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mParentView.addView(mChipsVerticalLinearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mChipsContainer = new FlexboxLayout(context);
        mChipsContainer.setFlexWrap(FlexWrap.WRAP);
        mChipsVerticalLinearLayout.addView(mChipsContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setSingleLine(true);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The Done key fires the editor action listener set below.
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The field is at least 80dp wide, so it has room after the last chip on a line or wraps
        // to a new line.
        mEditText.setMinWidth(dp(80));
        // The field is added first, and each later chip is inserted ahead of it.
        mChipsContainer.addView(mEditText);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mChipsListener != null) {
                    mChipsListener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Confirming non-empty text asks the listener, and the field is cleared only when the
            // listener returns true. Returning false lets the default Done handling run as well.
            String text = mEditText.getText().toString().trim();
            if (!text.isEmpty() && mChipsListener != null && mChipsListener.onInputNotRecognized(text)) {
                mEditText.setText("");
            }
            return false;
        });
        mEditText.setOnKeyListener((v, keyCode, event) -> {
            // Backspace in an empty field deletes the last deletable chip, skipping indelible
            // chips from the end. With chips A and then an indelible B, the key removes A. If none
            // can be deleted, the key is not consumed.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && mEditText.getText().length() == 0) {
                for (int i = mChips.size() - 1; i >= 0; i--) {
                    if (!mChips.get(i).isIndelible()) {
                        onChipDeletedByUser(mChips.get(i));
                        return true;
                    }
                }
            }
            return false;
        });
    }

    private int dp(int value) {
        // Converts dp to whole pixels for this screen's density, so 16 becomes 32 at density 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public void setChipsListener(ChipsListener chipsListener) {
        this.mChipsListener = chipsListener;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public LinearLayout getChipsVerticalLinearLayout() {
        return mChipsVerticalLinearLayout;
    }

    public LinearLayout getParentView() {
        return mParentView;
    }

    public List<Chip> getChips() {
        // Returns a copy, so changes by a caller do not reach the internal list.
        return new ArrayList<>(mChips);
    }

    public void addChip(String displayName, Uri avatarUri, Contact contact, boolean isIndelible) {
        addChip(displayName, avatarUri, contact, isIndelible, false, null);
    }

    /**
     * Adds a chip unless one for the same contact is already shown. With syncWithList, deleting
     * the chip also unchecks its participant in the given share-with list adapter.
     */
    public void addChip(String displayName, Uri avatarUri, Contact contact, boolean isIndelible,
                        boolean syncWithList, RecyclerView.Adapter<?> adapter) {
        // Duplicates are found with Contact.equals. A chip with a null contact never counts as a
        // duplicate, so chips without contacts can repeat.
        for (Chip chip : mChips) {
            if (chip.getContact() != null && chip.getContact().equals(contact)) {
                return;
            }
        }
        // The adapter is kept only when syncWithList is true, so only those chips change the list
        // when deleted.
        Chip chip = new Chip(displayName, avatarUri, contact, isIndelible, syncWithList ? adapter : null);
        mChips.add(chip);
        // Index childCount - 1 puts the chip just before the text field, which keeps the field
        // last.
        mChipsContainer.addView(chip.getView(), mChipsContainer.getChildCount() - 1);
        if (mChipsListener != null) {
            mChipsListener.onChipAdded(chip);
        }
    }

    /**
     * Removes the chips of the given contact. Returns true if one was removed.
     */
    public boolean removeChipBy(Contact contact) {
        boolean removed = false;
        // The loop runs over a copy because removeChip changes mChips. Every matching chip is
        // removed, not only the first, and indelible chips are removed too.
        for (Chip chip : new ArrayList<>(mChips)) {
            if (chip.getContact() != null && chip.getContact().equals(contact)) {
                removeChip(chip);
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Used for both code and user removal, and the listener is told in both cases.
     */
    private void removeChip(Chip chip) {
        mChips.remove(chip);
        mChipsContainer.removeView(chip.getView());
        if (mChipsListener != null) {
            mChipsListener.onChipDeleted(chip);
        }
    }

    /**
     * Runs only for a tap or a backspace, and after removing the chip it syncs the linked
     * share-with list.
     */
    private void onChipDeletedByUser(Chip chip) {
        removeChip(chip);
        RecyclerView.Adapter<?> adapter = chip.mAdapter;
        if (adapter instanceof AddActivityMineActivity.ShareWithRecyclerAdapter && chip.getContact() != null) {
            // The contact's first-name value is compared with each model id as text, with "-1"
            // standing for the select-all chip.
            String id = chip.getContact().getFirstName();
            for (MeetingParticipantModel model : ((AddActivityMineActivity.ShareWithRecyclerAdapter) adapter).getShareWithModels()) {
                // Removing the "all" chip (id -1) unchecks everyone; removing one person also
                // unchecks "all".
                if ("-1".equals(id) || String.valueOf(model.getId()).equals(id)
                        || (model.getId() != null && model.getId() == -1)) {
                    model.setChecked(false);
                }
            }
        }
        if (adapter != null) {
            // Any linked adapter is refreshed, even one of another type whose rows were not
            // changed here.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds a chip's label, avatar, contact and optional linked adapter. Its view is built on the
     * first getView call and then reused.
     */
    public class Chip {
        private final String mLabel;
        private final Uri mAvatarUri;
        private final Contact mContact;
        private final boolean mIsIndelible;
        private final RecyclerView.Adapter<?> mAdapter;
        private TextView mView;

        Chip(String label, Uri avatarUri, Contact contact, boolean isIndelible, RecyclerView.Adapter<?> adapter) {
            this.mLabel = label;
            this.mAvatarUri = avatarUri;
            this.mContact = contact;
            this.mIsIndelible = isIndelible;
            this.mAdapter = adapter;
        }

        public View getView() {
            // The view is built once. removeChip relies on getting back the same instance that was
            // added to the container.
            if (mView == null) {
                mView = new TextView(getContext());
                mView.setText(mLabel);
                mView.setSingleLine(true);
                // A light grey pill with 16dp corners, 10dp side and 4dp top and bottom padding,
                // and 2dp margins.
                int h = dp(10), v = dp(4);
                mView.setPadding(h, v, h, v);
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(dp(16));
                background.setColor(0xFFE0E0E0);
                mView.setBackground(background);
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(dp(2), dp(2), dp(2), dp(2));
                mView.setLayoutParams(params);
                // Only deletable chips respond to taps, and a tap removes them through the same
                // path as backspace.
                if (!mIsIndelible) {
                    mView.setOnClickListener(view -> onChipDeletedByUser(this));
                }
            }
            return mView;
        }

        public Contact getContact() {
            return mContact;
        }

        public Uri getAvatarUri() {
            return mAvatarUri;
        }

        public boolean isIndelible() {
            return mIsIndelible;
        }

        @Override
        public String toString() {
            // Gives the label, contact and indelible flag, for example in logs.
            return "{label=" + mLabel + ", contact=" + mContact + ", indelible=" + mIsIndelible + "}";
        }
    }
}
