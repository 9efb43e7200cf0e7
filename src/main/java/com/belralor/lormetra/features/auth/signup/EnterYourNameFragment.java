/*
 * Collects a user's first and last name as one step of sign-up, then moves on to the phone number
 * step. Each text change and each update notification re-runs toggleViewsEnable. That keeps Next
 * disabled and dimmed unless the network is connected and both names are non-empty, and passing
 * the check also writes both names into the shared UserConfig singleton. Next then opens
 * EnterYourNumberFragment, carrying forward whatever names the last successful check stored.
 */
package com.belralor.lormetra.features.auth.signup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.platform.BaseBackFragment;

import java.util.Observable;

public class EnterYourNameFragment extends BaseBackFragment {

    //region Variables
    @BindView(com.lormetra.stemexe.R.id.llParent)
    LinearLayout llParent;
    @BindView(com.valrelia.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.belralor.lormetra.R.id.etFirstName)
    EditText etFirstName;
    @BindView(com.belralor.lormetra.R.id.etLastName)
    EditText etLastName;
    @BindView(com.lormetra.stemexe.R.id.btnNext)
    Button btnNext;
    //endregion

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound by this point, so initViews can compute the Next button state
        // immediately.
        initViews();
        initObjects();
    }

    private void initViews() {
        initToolbarNav(toolbar);

        // Under Keyboard hide handle
        mBaseActivity.setupKeyboardHideListener(llParent);
        // Runs once at start so Next begins in the right state before any typing.
        toggleViewsEnable(isNetworkConnected());
    }

    @OnClick({com.lormetra.stemexe.R.id.btnNext
    })
    protected void onClickListener(View v) {

        switch (v.getId()) {

            case com.lormetra.stemexe.R.id.btnNext:
                // No check here: the button is only enabled after requiredFormValidation has
                // succeeded and stored the names.
                start(new EnterYourNumberFragment());
                break;

            default:
                break;
        }
    }

    private boolean requiredFormValidation() {
        boolean result = false;
        // Names are saved to UserConfig only when both are non-empty, so clearing a field leaves
        // the previous values stored.
        if (!CommonObjects.testEmpty(CommonObjects.getEditTextValue(etFirstName)) && !CommonObjects.testEmpty(CommonObjects.getEditTextValue(etLastName))) {
            result = true;
            UserConfig.getInstance().setFirstName(CommonObjects.getEditTextValue(etFirstName));
            UserConfig.getInstance().setLastName(CommonObjects.getEditTextValue(etLastName));
        }
        return result;
    }

    @OnTextChanged({
            com.belralor.lormetra.R.id.etFirstName,
            com.belralor.lormetra.R.id.etLastName
    })
    void onTextChanged(CharSequence s) {
        // Both name fields share this handler; the text itself is ignored and the whole form is
        // rechecked.
        toggleViewsEnable(isNetworkConnected());
    }

    private void toggleViewsEnable(boolean flag) {
        // Resets to disabled at half opacity first, so any failed condition leaves it that way.
        // For example, network up but last name empty gives enabled false and alpha 0.5.
        btnNext.setEnabled(false);
        btnNext.setAlpha((float) 0.5);

        // With no network, validation is skipped entirely, so UserConfig is not updated either.
        if (flag) {
            if (requiredFormValidation()) {
                btnNext.setEnabled(true);
                btnNext.setAlpha((float) 1);
            }
        }
    }

    @Override
    public void update(Observable o, Object data) {
        // Re-reads isNetworkConnected and rechecks Next whenever the observed source notifies.
        super.update(o, data);
        toggleViewsEnable(isNetworkConnected());
    }

    private void initObjects() {

    }

    @Override
    public int layoutId() {
        return com.belralor.lormetra.R.layout.fragment_enter_your_name;
    }
}
