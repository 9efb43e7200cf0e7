/*
 * Binds the dialog's views and listeners in the ButterKnife pattern. The constructor looks up each
 * required view in the inflated layout and stores it in the target's field. It routes the three
 * buttons, with debounced clicks, to onClick and text changes in the URL, email and password
 * fields to onTextChanged. unbind reverses this: it nulls the target's fields, detaches the same
 * listener instances, and refuses a second call.
 */
package com.lormetra.indicators.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class LinkSystemActivitiesDialogFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind and serves as the marker that bindings were already cleared.
     */
    private LinkSystemActivitiesDialogFragment target;

    /**
     * Views and watchers are kept so unbind can remove exactly the instances added here.
     */
    private View etUrlView;
    private TextWatcher etUrlTextWatcher;
    private View etPasswordView;
    private TextWatcher etPasswordTextWatcher;
    private View etEmailView;
    private TextWatcher etEmailTextWatcher;
    private View btnCloseView;
    private View btnDoneView;
    private View btnCancelView;

    @UiThread
    public LinkSystemActivitiesDialogFragment_ViewBinding(final LinkSystemActivitiesDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onClick'");
        target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", ImageButton.class);
        btnCloseView = view;
        // The debouncing listener drops a click that follows too quickly on another, so a double
        // tap on Close does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.etUrl, "field 'etUrl' and method 'onTextChanged'");
        target.etUrl = Utils.castView(view, R.id.etUrl, "field 'etUrl'", TextInputEditText.class);
        etUrlView = view;
        // Only onTextChanged forwards, passing the current text; the before and after callbacks
        // are empty.
        etUrlTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(etUrlTextWatcher);
        view = Utils.findRequiredView(source, R.id.etEmail, "field 'etEmail' and method 'onTextChanged'");
        target.etEmail = Utils.castView(view, R.id.etEmail, "field 'etEmail'", TextInputEditText.class);
        etEmailView = view;
        etEmailTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(etEmailTextWatcher);
        // The layouts and text views are only assigned to fields, with no listener, so unbind just
        // nulls them.
        target.iplURL = Utils.findRequiredViewAsType(source, R.id.iplUrl, "field 'iplURL'", TextInputLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", AppCompatTextView.class);
        target.enterTextView = Utils.findRequiredViewAsType(source, R.id.enter_text_view, "field 'enterTextView'", AppCompatTextView.class);
        target.iplPassword = Utils.findRequiredViewAsType(source, R.id.iplPassword, "field 'iplPassword'", TextInputLayout.class);
        // The iplUserName id is bound to the target field named iplEmail.
        target.iplEmail = Utils.findRequiredViewAsType(source, R.id.iplUserName, "field 'iplEmail'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.etPassword, "field 'etPassword' and method 'onTextChanged'");
        target.etPassword = Utils.castView(view, R.id.etPassword, "field 'etPassword'", TextInputEditText.class);
        etPasswordView = view;
        etPasswordTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
        view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onClick'");
        target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", Button.class);
        btnDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btnCancel has no field in the target; only its view is kept so unbind can detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LinkSystemActivitiesDialogFragment target = this.target;
        // A second unbind throws because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnClose = null;
        target.etUrl = null;
        target.etEmail = null;
        target.iplURL = null;
        target.titleTextView = null;
        target.enterTextView = null;
        target.iplPassword = null;
        target.iplEmail = null;
        target.etPassword = null;
        target.btnDone = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the fragment.
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        ((TextView) etUrlView).removeTextChangedListener(etUrlTextWatcher);
        etUrlTextWatcher = null;
        etUrlView = null;
        ((TextView) etEmailView).removeTextChangedListener(etEmailTextWatcher);
        etEmailTextWatcher = null;
        etEmailView = null;
        ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
        etPasswordTextWatcher = null;
        etPasswordView = null;
        btnDoneView.setOnClickListener(null);
        btnDoneView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
