/*
 * Looks up the dialog's five views in the source view and stores them in the fragment's fields,
 * then gives each of the three buttons a listener that calls back into the fragment. The stored
 * target is the only state: it is set by the constructor and cleared by unbind, so unbind works
 * once per binding.
 */
package com.belralor.lormetra.features.others;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

/** Binds ConfirmationDialogFragment's views and routes its close, negative and positive taps to onClick. */
public class ConfirmationDialogFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind is detected.
     */
    private ConfirmationDialogFragment target;

    public ConfirmationDialogFragment_ViewBinding(final ConfirmationDialogFragment target, View source) {
        this.target = target;
        // Fails at construction if an id is missing or has another view type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.btnNegative = Utils.findRequiredViewAsType(source, R.id.btnNegative, "field 'btnNegative'", Button.class);
        target.btnPositive = Utils.findRequiredViewAsType(source, R.id.btnPositive, "field 'btnPositive'", Button.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", ImageButton.class);
        // Debouncing listeners drop rapid repeat taps.
        for (View view : new View[]{target.btnClose, target.btnNegative, target.btnPositive}) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The tapped view is passed on, so onClick must tell the buttons apart by it.
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        ConfirmationDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are cleared while the button fields still hold the views.
        target.btnClose.setOnClickListener(null);
        target.btnNegative.setOnClickListener(null);
        target.btnPositive.setOnClickListener(null);
        target.tvTitle = null;
        target.tvContent = null;
        target.btnNegative = null;
        target.btnPositive = null;
        target.btnClose = null;
    }
}
