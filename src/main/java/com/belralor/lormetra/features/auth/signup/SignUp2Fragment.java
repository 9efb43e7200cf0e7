/*
 * Hosts the sign-up steps as child fragments, starting with EnterYourNameFragment, and offers a
 * sign-in shortcut. Back presses pop the child stack before falling back to the default handling.
 */
package com.belralor.lormetra.features.auth.signup;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.auth.login.LoginFragment;

import me.yokeyword.fragmentation.SupportFragment;

public class SignUp2Fragment extends BaseMainFragment {

    /**
     * Starts the fragment at this fragment's own level rather than inside its child container.
     */
    public void startBrotherFragment(SupportFragment targetFragment) {
        start(targetFragment);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_signup2;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child is loaded only when none exists, so recreating the activity does not put a
        // second name step on top of a restored one.
        EnterYourNameFragment enterYourNameFragment = findChildFragment(EnterYourNameFragment.class);
        if (enterYourNameFragment == null) {
            loadRootFragment(com.lormetra.stemexe.R.id.fragmentContainer, new EnterYourNameFragment(), false, false);
        }

    }

    @OnClick({R.id.btnSignIn})
    protected void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.btnSignIn:
                // When a LoginFragment is already present, pop() removes this fragment instead of
                // starting another LoginFragment.
                if (findFragment(LoginFragment.class) == null)
                    start(new LoginFragment());
                else pop();
                break;

            default:
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            popChild();
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }
}
