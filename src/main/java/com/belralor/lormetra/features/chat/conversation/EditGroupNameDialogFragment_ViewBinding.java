/*
 * Binds the group-name dialog's views to the fragment. The constructor looks up each required view
 * in the source tree, stores the typed ones in the target's fields, and attaches listeners that
 * send clicks to target.onClick and text edits to target.onTextChanged. It must run after the view
 * hierarchy exists. unbind() reverses this: it clears the target's fields and detaches every
 * listener. The views that carry listeners are kept in this object's fields so unbind can reach
 * them.
 */
package com.belralor.lormetra.features.chat.conversation;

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

public class EditGroupNameDialogFragment_ViewBinding implements Unbinder {
    private EditGroupNameDialogFragment target;
    private View view7f0a02ad;
    private View view7f0a02bd;
    private View view7f0a0605;
    private TextWatcher view7f0a0605TextWatcher;
    private View view7f0a02a3;

    public EditGroupNameDialogFragment_ViewBinding(final EditGroupNameDialogFragment target, View source) {
        this.target = target;
        // findRequiredView fails if source has no view with this id; the description string names
        // the field and method for that error message.
        View view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClick'");
        target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageButton.class);
        this.view7f0a02ad = view;
        // Clicks reach target.onClick through doClick; the debouncing base class can drop rapid
        // repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iplGroupName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplGroupName, "field 'iplGroupName'", TextInputLayout.class);
        View view2 = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etGroupName, "field 'etGroupName' and method 'onTextChanged'");
        target.etGroupName = Utils.castView(view2, com.belralor.lormetra.R.id.etGroupName, "field 'etGroupName'", TextInputEditText.class);
        this.view7f0a0605 = view2;
        // The watcher is kept in a field because removeTextChangedListener needs this same
        // instance. Only onTextChanged forwards, and it passes just the new text.
        this.view7f0a0605TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0);
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view2).addTextChangedListener(this.view7f0a0605TextWatcher);
        View view3 = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onClick'");
        target.btnDone = Utils.castView(view3, R.id.btnDone, "field 'btnDone'", Button.class);
        this.view7f0a02bd = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btnCancel has only a click handler and no target field, so unbind has no field to clear
        // for it.
        View view4 = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnCancel, "method 'onClick'");
        this.view7f0a02a3 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditGroupNameDialogFragment target = this.target;
        // A second unbind throws, because the first one has already nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.btnClose = null;
        target.iplGroupName = null;
        target.etGroupName = null;
        target.btnDone = null;
        // Removing each listener stops the anonymous classes, which capture target, from calling
        // into the fragment after unbind.
        this.view7f0a02ad.setOnClickListener(null);
        this.view7f0a02ad = null;
        ((TextView) this.view7f0a0605).removeTextChangedListener(this.view7f0a0605TextWatcher);
        this.view7f0a0605TextWatcher = null;
        this.view7f0a0605 = null;
        this.view7f0a02bd.setOnClickListener(null);
        this.view7f0a02bd = null;
        this.view7f0a02a3.setOnClickListener(null);
        this.view7f0a02a3 = null;
    }
}
