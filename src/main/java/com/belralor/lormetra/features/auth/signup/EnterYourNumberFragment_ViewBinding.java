/*
 * Connects the views of EnterYourNumberFragment's layout to its fields and routes their events
 * back into the fragment, then undoes all of that in unbind. The constructor looks up each view in
 * source, casts it and stores it in the fragment. Clicks on etPickCountry and btnNext both go to
 * the fragment's onClickListener, and edits in etMobileNumber go to its onTextChanged. The views
 * that get listeners are also kept here so unbind can detach them. unbind may run only once after
 * construction, and a second call throws.
 */
package com.belralor.lormetra.features.auth.signup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class EnterYourNumberFragment_ViewBinding implements Unbinder {
    private EnterYourNumberFragment target;

    private View view7f0a0619;

    private TextWatcher view7f0a0610TextWatcher;

    private View view7f0a0610;

    private View view7f0a02ef;

    /**
     * Each required lookup throws if its id is absent from source, so the layout must contain all
     * six views.
     */
    public EnterYourNumberFragment_ViewBinding(final EnterYourNumberFragment target, View source) {
        this.target = target;

        View view;
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etPickCountry, "field 'etPickCountry' and method 'onClickListener'");
        target.etPickCountry = Utils.castView(view, com.belralor.lormetra.R.id.etPickCountry, "field 'etPickCountry'", EditText.class);
        view7f0a0619 = view;
        // DebouncingOnClickListener drops clicks that come in quick succession after one is
        // handled, so rapid taps on the country picker reach the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.etCountry = Utils.findRequiredViewAsType(source, R.id.etCountry, "field 'etCountry'", EditText.class);
        view = Utils.findRequiredView(source, R.id.etMobileNumber, "field 'etMobileNumber' and method 'onTextChanged'");
        target.etMobileNumber = Utils.castView(view, R.id.etMobileNumber, "field 'etMobileNumber'", EditText.class);
        view7f0a0610 = view;
        // Only the new text is passed on. The watcher is kept in a field because
        // removeTextChangedListener in unbind needs this same instance.
        view7f0a0610TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view7f0a0610TextWatcher);
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClickListener'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
        view7f0a02ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EnterYourNumberFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail the check above.
        this.target = null;

        target.llParent = null;
        target.toolbar = null;
        target.etPickCountry = null;
        target.etCountry = null;
        target.etMobileNumber = null;
        target.btnNext = null;

        // Detaching the listeners drops their references to the fragment, which they capture as
        // target.
        view7f0a0619.setOnClickListener(null);
        view7f0a0619 = null;
        ((TextView) view7f0a0610).removeTextChangedListener(view7f0a0610TextWatcher);
        view7f0a0610TextWatcher = null;
        view7f0a0610 = null;
        view7f0a02ef.setOnClickListener(null);
        view7f0a02ef = null;
    }
}
