/*
 * Binds the sign-in button of SignUp2Fragment so that its debounced clicks reach the fragment's
 * onClickListener, and removes that listener in unbind.
 */
package com.belralor.lormetra.features.auth.signup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class SignUp2Fragment_ViewBinding implements Unbinder {
    private SignUp2Fragment target;

    private View view7f0a0322;

    public SignUp2Fragment_ViewBinding(final SignUp2Fragment target, View source) {
        this.target = target;

        View view;
        // Only a method is bound here, so the fragment gets no field for this view. The view is
        // kept in view7f0a0322 so unbind can reach it.
        view = Utils.findRequiredView(source, R.id.btnSignIn, "method 'onClickListener'");
        view7f0a0322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SignUp2Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        view7f0a0322.setOnClickListener(null);
        view7f0a0322 = null;
    }
}
