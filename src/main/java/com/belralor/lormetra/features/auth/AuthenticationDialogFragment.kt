package com.belralor.lormetra.features.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import butterknife.ButterKnife
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.managers.AuthenticationManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.lormetra.stemexe.R
import javax.inject.Inject

/**
 * Asks a signed-out user to sign in, create an account, or continue as a guest. The buttons are
 * bound by AuthenticationDialogFragment_ViewBinding to onClick. The host must be a BaseActivity.
 */
class AuthenticationDialogFragment : DialogFragment() {

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(com.belralor.lormetra.R.layout.dialog_fragment_authentication, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No component method injects this dialog, so the host's shared helper is used.
        if (!this::preferencesHelper.isInitialized) {
            preferencesHelper = (requireActivity() as BaseActivity).preferencesHelper
        }
        ButterKnife.bind(this, view)
    }

    fun onClick(view: View) {
        val activity = activity as? BaseActivity ?: return
        when (view.id) {
            R.id.btnSignInWithIdenedi -> openAuthenticator(activity, true)
            R.id.btnCreateNewAccount -> openAuthenticator(activity, false)
            R.id.btnSkip -> {
                // A session that already exists is kept; otherwise a guest session starts.
                if (preferencesHelper.getIdenediAccessToken().isNullOrEmpty()) {
                    AuthenticationManager.getInstance().doSkipRegistrationAndLoginWithGuest(activity)
                }
            }
        }
        dismissAllowingStateLoss()
    }

    private fun openAuthenticator(activity: BaseActivity, isForSignIn: Boolean) {
        val intent = AuthenticatorActivity.callingIntent(activity)
        intent.putExtra(IdenediEnums.KEY_ACTION_WHICH_REQUIRES_LOGIN, RequiresLoginAction.DEFAULT)
        intent.putExtra(IdenediEnums.KEY_IS_CAME_FOR_SIGN_IN, isForSignIn)
        activity.startActivity(intent)
    }
}
