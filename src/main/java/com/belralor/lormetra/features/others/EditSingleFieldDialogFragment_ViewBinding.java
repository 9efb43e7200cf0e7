/*
 * Connects EditSingleFieldDialogFragment's bound fields and handlers to views in its inflated
 * layout. The constructor looks up each required view, casts it into the target's field and
 * attaches click listeners that forward to target.onClick and a text watcher that forwards to
 * target.onTextChanged. The views and watcher are kept here so unbind can detach exactly what was
 * attached and null the target's fields. unbind works once; a second call throws.
 */
package com.belralor.lormetra.features.others;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class EditSingleFieldDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and used there as the already-cleared flag.
     */
    private EditSingleFieldDialogFragment target;

    private View btnCloseView;
    private View etFieldView;
    private TextWatcher etFieldTextWatcher;
    private View btnPositiveView;
    private View btnCancelView;

    public EditSingleFieldDialogFragment_ViewBinding(final EditSingleFieldDialogFragment target, View source) {
        this.target = target;

        View view;
        // Fails with the given description if the layout lacks this id, so a missing view shows up
        // at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClick'");
        target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageButton.class);
        btnCloseView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvDialogTitle = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvDialogTitle, "field 'tvDialogTitle'", TextView.class);
        target.tvDialogDesc = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvDialogDesc, "field 'tvDialogDesc'", TextView.class);
        target.iplField = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplField, "field 'iplField'", TextInputLayout.class);
        view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etField, "field 'etField' and method 'onTextChanged'");
        target.etField = Utils.castView(view, com.belralor.lormetra.R.id.etField, "field 'etField'", TextInputEditText.class);
        etFieldView = view;
        // Only onTextChanged forwards, passing just the text; start, before and count are dropped
        // and the other two callbacks do nothing.
        etFieldTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(etFieldTextWatcher);

        view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnPositive, "field 'btnPositive' and method 'onClick'");
        target.btnPositive = Utils.castView(view, com.belralor.lormetra.R.id.btnPositive, "field 'btnPositive'", Button.class);
        btnPositiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Cancel has no field on the target, only a click handler, so only this local reference is
        // kept for unbinding.
        btnCancelView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnCancel, "method 'onClick'");
        btnCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditSingleFieldDialogFragment target = this.target;
        // Guards against a second unbind, which would otherwise find the view references already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after unbind.
        target.btnClose = null;
        target.tvDialogTitle = null;
        target.tvDialogDesc = null;
        target.iplField = null;
        target.etField = null;
        target.btnPositive = null;

        // Listeners are removed so the views no longer call into the fragment.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        ((TextView) etFieldView).removeTextChangedListener(etFieldTextWatcher);
        etFieldTextWatcher = null;
        etFieldView = null;
        btnPositiveView.setOnClickListener(null);
        btnPositiveView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
