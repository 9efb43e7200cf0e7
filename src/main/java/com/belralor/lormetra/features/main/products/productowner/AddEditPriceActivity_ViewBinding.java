/*
 * Wires the views of the add/edit price screen into an AddEditPriceActivity and routes their
 * events back to it, following the butterknife Unbinder contract. The constructor looks up each
 * required view by id under a root view, stores it in the activity's field, and attaches
 * listeners. Typing in any of the six text fields calls the activity's single onTextChanged, and
 * the info button and save button both call its single onClickListener. The View and TextWatcher
 * fields keep the exact objects that were attached so that unbind, called once when the screen is
 * torn down, can detach them and clear every activity field.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.textfield.TextInputEditText;

public class AddEditPriceActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the bound views and event callbacks; set to null by unbind, which is how
     * a second unbind is detected.
     */
    private AddEditPriceActivity target;

    /**
     * Raw view references paired with the listener installed on them. They are kept separately
     * from the activity's typed fields because unbind clears those typed fields before it detaches
     * the listeners.
     */
    private View etTitleView;
    private TextWatcher etTitleTextWatcher;
    private View etDescView;
    private TextWatcher etDescTextWatcher;
    private View ibRecommendsInfoView;
    private View etUnitView;
    private TextWatcher etUnitTextWatcher;
    private View actCurrencyView;
    private TextWatcher actCurrencyTextWatcher;
    private View etPriceStartFromView;
    private TextWatcher etPriceStartFromTextWatcher;
    private View etFeaturesView;
    private TextWatcher etFeaturesTextWatcher;
    private View btnSaveView;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set or the required lookups will fail.
     */
    public AddEditPriceActivity_ViewBinding(AddEditPriceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is a required one. If an id is missing from the layout, or the view is of the
     * wrong type, binding fails with an error that includes the given field description instead of
     * leaving a null field.
     */
    public AddEditPriceActivity_ViewBinding(final AddEditPriceActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener, so the listener is attached
        // to the same object that was stored.
        View view;
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        etTitleView = view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etTitle, "field 'etTitle' and method 'onTextChanged'");
        target.etTitle = Utils.castView(view, com.belralor.lormetra.R.id.etTitle, "field 'etTitle'", TextInputEditText.class);
        // Only onTextChanged is forwarded, and only the new text reaches the activity. The start,
        // before and count positions are dropped, so the activity cannot tell which field changed
        // from this argument alone.
        etTitleTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etTitleTextWatcher);
        etDescView = view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etDesc, "field 'etDesc' and method 'onTextChanged'");
        target.etDesc = Utils.castView(view, com.belralor.lormetra.R.id.etDesc, "field 'etDesc'", TextInputEditText.class);
        etDescTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etDescTextWatcher);
        // Bound as a field only; no listener is attached here, so the activity reads its checked
        // state itself.
        target.cbRecommended = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.cbRecommended, "field 'cbRecommended'", CheckBox.class);
        ibRecommendsInfoView = view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.ibRecommendsInfo, "field 'ibRecommendsInfo' and method 'onClickListener'");
        target.ibRecommendsInfo = Utils.castView(view, com.belralor.lormetra.R.id.ibRecommendsInfo, "field 'ibRecommendsInfo'", ImageButton.class);
        // DebouncingOnClickListener suppresses rapid repeated clicks, so one tap cannot trigger
        // the handler twice in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The info button and the save button share this handler, so the activity must
                // branch on the view it receives.
                target.onClickListener(p0);
            }
        });
        etUnitView = view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etUnit, "field 'etUnit' and method 'onTextChanged'");
        target.etUnit = Utils.castView(view, com.belralor.lormetra.R.id.etUnit, "field 'etUnit'", TextInputEditText.class);
        etUnitTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etUnitTextWatcher);
        // The currency auto-complete field gets the same text watcher as the plain text fields.
        // Choosing a suggestion that replaces its text also triggers onTextChanged.
        actCurrencyView = view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.actCurrency, "field 'actCurrency' and method 'onTextChanged'");
        target.actCurrency = Utils.castView(view, com.belralor.lormetra.R.id.actCurrency, "field 'actCurrency'", AppCompatAutoCompleteTextView.class);
        actCurrencyTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(actCurrencyTextWatcher);
        etPriceStartFromView = view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etPriceStartFrom, "field 'etPriceStartFrom' and method 'onTextChanged'");
        target.etPriceStartFrom = Utils.castView(view, com.belralor.lormetra.R.id.etPriceStartFrom, "field 'etPriceStartFrom'", TextInputEditText.class);
        etPriceStartFromTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etPriceStartFromTextWatcher);
        etFeaturesView = view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etFeatures, "field 'etFeatures' and method 'onTextChanged'");
        target.etFeatures = Utils.castView(view, com.belralor.lormetra.R.id.etFeatures, "field 'etFeatures'", TextInputEditText.class);
        etFeaturesTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(etFeaturesTextWatcher);
        // Save is bound last, after every field it may read has already been assigned on the
        // activity.
        btnSaveView = view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnSave, "field 'btnSave' and method 'onClickListener'");
        target.btnSave = Utils.castView(view, com.belralor.lormetra.R.id.btnSave, "field 'btnSave'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local variable first so the field can be cleared before the views are
        // released. After that, any later call fails at the null check.
        AddEditPriceActivity target = this.target;
        // A second unbind is treated as a lifecycle error rather than silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the activity's view fields stops the activity from holding on to the view
        // hierarchy after it has been unbound.
        target.llParent = null;
        target.tvToolbarTitle = null;
        target.ibToolbarBack = null;
        target.etTitle = null;
        target.etDesc = null;
        target.cbRecommended = null;
        target.ibRecommendsInfo = null;
        target.etUnit = null;
        target.actCurrency = null;
        target.etPriceStartFrom = null;
        target.etFeatures = null;
        target.btnSave = null;

        ((TextView) etTitleView).removeTextChangedListener(etTitleTextWatcher);
        etTitleTextWatcher = null;
        etTitleView = null;
        ((TextView) etDescView).removeTextChangedListener(etDescTextWatcher);
        etDescTextWatcher = null;
        etDescView = null;
        // Setting the click listener to null removes the debounced handler that forwards to the
        // activity.
        ibRecommendsInfoView.setOnClickListener(null);
        ibRecommendsInfoView = null;
        ((TextView) etUnitView).removeTextChangedListener(etUnitTextWatcher);
        etUnitTextWatcher = null;
        etUnitView = null;
        ((TextView) actCurrencyView).removeTextChangedListener(actCurrencyTextWatcher);
        actCurrencyTextWatcher = null;
        actCurrencyView = null;
        ((TextView) etPriceStartFromView).removeTextChangedListener(etPriceStartFromTextWatcher);
        etPriceStartFromTextWatcher = null;
        etPriceStartFromView = null;
        ((TextView) etFeaturesView).removeTextChangedListener(etFeaturesTextWatcher);
        etFeaturesTextWatcher = null;
        etFeaturesView = null;
        // The save button is released last, mirroring the order in which the views were bound.
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
