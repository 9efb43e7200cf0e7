/*
 * Runs the auth landing screen: sign-in and sign-up buttons, a guest entry and a language picker.
 * The parent AuthenticatorFragment must host it, because both buttons cast parentFragment to that
 * type. Flavor checks show or hide views. It also asks the server for the user's country in the
 * background.
 */
package com.belralor.lormetra.features.auth.landing

import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.BuildConfig
import com.belralor.lormetra.R
import com.belralor.lormetra.core.extension.gone
import com.belralor.lormetra.core.extension.visible
import com.belralor.lormetra.core.helper.LocaleManager
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.ion.NetworkManager
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.ion.requests.authentication.country.DiscoverCountryNetworkRequest
import com.belralor.lormetra.core.ion.responsebeans.auth.country.DiscoverCountryBean
import com.belralor.lormetra.core.managers.AppManager
import com.belralor.lormetra.core.managers.AuthenticationManager
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.managers.ProfileManager
import com.belralor.lormetra.core.navigation.Navigator
import com.belralor.lormetra.core.platform.BaseMainFragment
import com.belralor.lormetra.features.auth.AuthenticatorActivity
import com.belralor.lormetra.features.auth.AuthenticatorFragment
import com.belralor.lormetra.features.auth.login.LoginFragment
import com.belralor.lormetra.features.auth.signup.SignUp2Fragment
import javax.inject.Inject

class LandingFragment : BaseMainFragment() {

	/**
	 * This is assigned in onActivityCreated from the host activity, and it must be set before
	 * initializeView or any click handler reads it.
	 */
	lateinit var ca: CommonActions
	@Inject
	internal lateinit var navigator: Navigator

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Injection must run here so navigator is ready before the guest flow calls showMainTabs.
		appComponent.inject(this)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		ca = mBaseActivity.ca
		initializeView()

		// A ClassCastException follows if this fragment is not a child of AuthenticatorFragment.
		requireView().findViewById<AppCompatButton>(R.id.btnSignInWithIdenedi).setOnClickListener {
			(parentFragment as AuthenticatorFragment).startBrotherFragment(LoginFragment())
		}
		requireView().findViewById<AppCompatButton>(R.id.btnCreateNewAccount).setOnClickListener {
			(parentFragment as AuthenticatorFragment).startBrotherFragment(SignUp2Fragment())
		}


		requireView().findViewById<AppCompatTextView>(R.id.btnSkip).setOnClickListener {
			onSkipRegistrationClicked()
		}

		// The result only updates UserConfig, so nothing on this screen waits for it.
		getCountryFromServer()
			// Each menu item carries a tag that the callback maps to a language code. For example,
			// "arabic" becomes "ar"; any other tag is ignored.
			requireView().findViewById<AppCompatTextView>(R.id.tvUserLang).setOnClickListener {
				val options = ArrayList<AppManager.DynamicBottomSheetMenuItem>()
				options.add(
						AppManager.DynamicBottomSheetMenuItem(
								ca.getResourceString(R.string.label_english)
								, AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "english"
						)
				)
				options.add(
						AppManager.DynamicBottomSheetMenuItem(
								ca.getResourceString(R.string.label_arabic_landing)
								, AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL, "arabic"
						)
				)
				AppManager.getInstance().showDynamicBottomSheetOptionMenu(mBaseActivity, options
				) { item ->
					val tag = item.tag
					when (tag) {
						"english" -> {
							onLanguageChanged("en")
						}
						"arabic" -> {
							onLanguageChanged("ar")
						}
					}
				}

			}

	}

	private fun onLanguageChanged(updatedLang: String) {
		if (LocaleManager.getLocale(resources).language == updatedLang) {
			// IF SELECTED LANGUAGE IS SAME AS CURRENT THEN RETURN WITHOUT ANY ACTION
			return
		}

		// The new language is applied and stored as the user's preference before the restart, so
		// the recreated activity loads with it.
		AndroidApplication.setAppLanguage(updatedLang, mBaseActivity)
		LocaleManager.setNewUserPreferredLang(mBaseActivity, updatedLang)

		// The activity is rebuilt by finishing it and starting a fresh AuthenticatorActivity.
		// Passing 0, 0 to overridePendingTransition removes the transition animation, so the
		// switch looks instant.
		val intent = AuthenticatorActivity.callingIntent(mBaseActivity)
		mBaseActivity.finish()
		startActivity(intent)
		mBaseActivity.overridePendingTransition(0, 0)
		
	}

	override fun layoutId(): Int {
		return R.layout.fragment_auth_landing
	}

	private fun initializeView() {
		// Order matters here. For StemeXe flavors btnSkip is hidden first, and then the ASWAQ
		// check below shows it again. So the guest button appears only for ASWAQ among those
		// flavors.
		if (AndroidApplication.isStemeXeAppFlavor()) {
			requireView().findViewById<AppCompatTextView>(R.id.tvHeading).text =
				ca.getResourceString(R.string.auth_landing_screen_title)

			// hide the heading for these flavors
			if (AndroidApplication.isStemeXeEBuildFlavor()
				|| AndroidApplication.isStemeXeASWAQFlavor()
				|| AndroidApplication.isStemeXeAlberwazFlavor()) {
				requireView().findViewById<AppCompatTextView>(R.id.tvHeading).gone()
			}
			// hiding signup with Guest
			requireView().findViewById<AppCompatTextView>(R.id.btnSkip).gone()
		}

		if (AndroidApplication.isStemeXeASWAQFlavor()) {
			requireView().findViewById<AppCompatTextView>(R.id.btnSkip).visible()
		}
		// This match ignores case and checks for a substring. A flavor such as "stemexeDemo" keeps
		// the language picker, and all other flavors hide it.
		if (!BuildConfig.FLAVOR.toLowerCase().contains("stemexe")) {
			requireView().findViewById<AppCompatTextView>(R.id.tvUserLang).gone()
		}
		// The layout's default label is swapped for the Arabic one when the current locale is
		// "ar".
		if (LocaleManager.getLocale(resources).language == "ar") {
			setupArabicViews()
		}
	}

	private fun setupArabicViews() {
		requireView().findViewById<AppCompatTextView>(R.id.tvUserLang).text =
				ca.getResourceString(R.string.label_arabic_landing)

	}

	private fun onSkipRegistrationClicked(){
		showProgress()
		// Three calls run in a chain: guest login, then profile fetch, then add-on and config
		// setup. The first failure hides progress, shows the error and stops the chain.
		AuthenticationManager.getInstance().doLoginWithGuest { _, exception, _ ->
			exception?.run {
				hideProgress()
				ca.showError(exception)
				return@doLoginWithGuest
			}
			ProfileManager.getInstance().getUserProfileApi { _, exception, _ ->
				exception?.run {
					hideProgress()
					ca.showError(exception)
					return@getUserProfileApi
				}
				GroupsManager.getInstance().fetchAddOnsAndSetupConfigs { _, exception, _ ->
					hideProgress()
					exception?.run {
						ca.showError(exception)
						return@fetchAddOnsAndSetupConfigs
					}
					// On success the main tabs open and the auth activity finishes, which keeps
					// auth out of the back stack.
					navigator.showMainTabs(mBaseActivity)
					activity?.finish()
				}
			}
		}
	}
	/**
	 * Retrieve User country info via API
	 */
	private fun getCountryFromServer(){
		// Without a connection no request is sent and UserConfig keeps its current values.
		if (isNetworkConnected){
			NetworkManager.getInstance()
					.execute(DiscoverCountryNetworkRequest(0)) { _, _, response ->
						if (response != null) {
							// Any Throwable from the cast or the country lookup is discarded.
							// Because region is set before getCountryObject runs, a failure in
							// that lookup leaves region updated but userCountry unchanged.
							try{
								(response as DiscoverCountryBean).run {
									//Got the discoverCountry Bean
									UserConfig.getInstance().region = this.ISOCode

									UserConfig.getInstance().userCountry = mBaseActivity.ca.getCountryObject(this.ISOCode)
								}
							}catch (ex : Throwable){
							}
						}
					}
		}

	}
}
