/*
 * Runs the login screen: it takes either a country code plus a masked mobile number or a typed
 * sign-in ID, together with a password, and passes them to the view model's doLogin. Results come
 * back through the observers registered in onCreate. onLoginSuccess stores the tokens and starts
 * the post-login work for the current flavor, onGetUserProfileSuccess saves the user and
 * navigates, onDiscoverCountrySuccess fills the country field, and handleError shows a dialog. Two
 * flags are shared across methods: isSignInOptionMobile decides which fields are validated and
 * which ID is sent, and isMainAppFlavor, set in onCreate, decides the toolbar and the post-login
 * path. onCreate must inject dependencies and register the observers before onViewCreated can
 * start a server country lookup.
 */
package com.belralor.lormetra.features.auth.login

import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders

import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.R
import com.belralor.lormetra.core.exception.Failure
import com.belralor.lormetra.core.extension.gone
import com.belralor.lormetra.core.extension.observe
import com.belralor.lormetra.core.extension.onChange
import com.belralor.lormetra.core.extension.visible
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.helper.view.maskformatter.MaskFormatter
import com.belralor.lormetra.core.ion.Error
import com.belralor.lormetra.core.ion.ErrorType
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.ion.responsebeans.DefaultStringResponseBean
import com.belralor.lormetra.core.ion.responsebeans.auth.LoginAuthResponseBean
import com.belralor.lormetra.core.ion.responsebeans.auth.country.DiscoverCountryBean
import com.belralor.lormetra.core.ion.responsebeans.members.UserBean
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.ApiInfo
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.AuthenticateUserModel
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProLookUpListRequestModel
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.OrganizationList
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.Result
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.UserInfo
import com.belralor.lormetra.core.managers.AuthenticationManager
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.navigation.Navigator
import com.belralor.lormetra.core.platform.BaseBackFragment
import com.belralor.lormetra.features.auth.AuthFailure
import com.belralor.lormetra.features.auth.AuthenticatorActivity
import com.belralor.lormetra.features.auth.forgotpassword.ForgotPasswordFragment
import com.belralor.lormetra.features.auth.signup.SignUp2Fragment
import com.belralor.lormetra.features.main.simplestrataactivites.EngProSSUserModel
import com.belralor.lormetra.features.main.simplestrataactivites.OppProLogin
import com.belralor.lormetra.features.main.simplestrataactivites.OrganizationToken
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper
import com.belralor.lormetra.features.others.busevents.FinishActivityEvent
import com.belralor.lormetra.features.others.countrypicker.CountryPicker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.squareup.otto.Subscribe

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginFragment : BaseBackFragment() {

    /**
     * The injected instance is replaced in onCreate by one obtained from ViewModelProviders, so
     * every call in this fragment uses the provider-scoped view model.
     */
    @Inject
    lateinit var loginViewModelJava: LoginViewModelJava
    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * The mask is handed to MaskFormatter with '-' as its separator. The login handler removes
     * every '-' again, so the dashes only affect what is displayed and the length check in
     * performValidation.
     */
    private val IBAN_MASK = "dddd-dd-ddddddddd"
    /**
     * Starts true and is cleared in onCreate for the StemeXe flavor. When false, the toolbar is
     * not set up and onLoginSuccess takes the external-module linking path.
     */
    private var isMainAppFlavor: Boolean = true
    /**
     * True means the country-plus-mobile fields are active and false means the sign-in ID field is
     * active. The switch buttons flip it, and performValidation and the login handler branch on
     * it.
     */
    private var isSignInOptionMobile: Boolean = true
    /**
     * Tracks the password field state so the eye button can alternate between the two input types
     * on each tap.
     */
    private var isPasswordVisible: Boolean = false

    override fun layoutId() = R.layout.fragment_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before any @Inject field below is read.
        appComponent.inject(this)
        // Both flags are reset on every onCreate, so a recreated fragment always opens in mobile
        // mode with the flavor recomputed.
        isMainAppFlavor = true
        isSignInOptionMobile = true
        if (AndroidApplication.isStemeXeAppFlavor()) {
            isMainAppFlavor = false
        }

        loginViewModelJava = ViewModelProviders.of(this, viewModelFactory)
                .get(LoginViewModelJava::class.java)
        // The four observers connect the view model's outputs to this fragment's handlers: login,
        // then profile, with country lookup and errors alongside.
        loginViewModelJava.run {
            observe(authResponse, ::onLoginSuccess)
            observe(userProfile, ::onGetUserProfileSuccess)
            observe(countryResponse, ::onDiscoverCountrySuccess)
            observe(error, ::handleError)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initializeView ends in updateFieldsBySignInOptions, which reads isSignInOptionMobile and
        // runs performValidation, so the button starts disabled until the fields qualify.
        initializeView()
        // The mask formatter and change listeners are attached before any text is set
        // programmatically below, so setting the country text also passes through these watchers
        // where they apply.
        setupForEditFieldTextChange()

        //Set Business Variables reference in ViewModel
        loginViewModelJava.ca = commonActions

        //Get the country code from the SIM and if not able to fetch from server
        val deviceCountryIso = CommonObjects.getDeviceFromTelephonyManagerRegion(requireContext())
        // A non-empty SIM region is resolved locally. Otherwise the server lookup runs and its
        // answer arrives in onDiscoverCountrySuccess.
        if (deviceCountryIso.isNotEmpty()) {
            val country = commonActions.getCountryObject(deviceCountryIso)

            // The region is stored even when getCountryObject finds no match. In that case only
            // the country field stays blank.
            UserConfig.getInstance().region = deviceCountryIso

            if (country != null) {
                requireView().findViewById<AppCompatEditText>(R.id.etCountry).setText(country.countryCode)
            }
        } else {
            loginViewModelJava.getCountryFromServer()
        }

        requireView().findViewById<AppCompatEditText>(R.id.etCountry).setOnClickListener {
            val picker = CountryPicker.newInstance("Select Country")
            // The picker's list of added countries is reset to empty before each showing.
            CountryPicker.setAddedCountries(ArrayList())
            picker.setListener { country ->
                requireView().findViewById<AppCompatEditText>(R.id.etCountry).setText(country.countryCode)
                // The field shows the dialling code, while UserConfig.region gets the short
                // country name. These are the two values later combined into a login.
                UserConfig.getInstance().region = country.countryShortName
            }

            picker.show((mBaseActivity).supportFragmentManager, "COUNTRY_PICKER")
        }

        // If a SignUp2Fragment is already in the fragment stack, pop() is called instead of
        // starting a second copy.
        requireView().findViewById<AppCompatTextView>(R.id.btnSignUp).setOnClickListener { if (findFragment(SignUp2Fragment::class.java) == null) start(SignUp2Fragment()) else pop() }

        // The button is enabled only after performValidation passes, but this handler does not
        // re-check the fields itself.
        requireView().findViewById<AppCompatButton>(R.id.btnLogin).setOnClickListener {
            var countryCode: String = CommonObjects.getEditTextValue(requireView().findViewById<AppCompatEditText>(R.id.etCountry))
            val mobileNumber: String = CommonObjects.getEditTextValue(requireView().findViewById<AppCompatEditText>(R.id.etMobileNumber))

            val signInId: String

            // In mobile mode the ID is the country field text followed by the number with every
            // '-' removed. For example, country "44" and number "1234-56-789" become
            // "44123456789".
            if (isSignInOptionMobile) {
                countryCode += mobileNumber
                countryCode = countryCode.replace("-","")
                signInId = countryCode
            } else {
                signInId = CommonObjects.getEditTextValue(requireView().findViewById<AppCompatEditText>(R.id.etSignInId))
            }

            val password: String = CommonObjects.getEditTextValue(requireView().findViewById<AppCompatEditText>(R.id.etPassword))
            // The region is whichever value was set last, by the SIM check, the server lookup or
            // the picker.
            val region = UserConfig.getInstance().region

            // The password is sent as typed, with no trimming, in both sign-in modes.
            performServerLogin(signInId, password, region)
        }

        requireView().findViewById<AppCompatTextView>(R.id.btnForgotPassword).setOnClickListener {
            start(ForgotPasswordFragment())
        }

        requireView().findViewById<ImageButton>(R.id.ibShowPassword).setOnClickListener {
            isPasswordVisible = !isPasswordVisible
            // The cursor is moved back to the end of the text after the input type changes.
            if (isPasswordVisible) {
                requireView().findViewById<AppCompatEditText>(R.id.etPassword).inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else if (!isPasswordVisible) {
                requireView().findViewById<AppCompatEditText>(R.id.etPassword).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }

            // Update the text position
            requireView().findViewById<AppCompatEditText>(R.id.etPassword).text?.length?.let { length ->
                requireView().findViewById<AppCompatEditText>(R.id.etPassword).setSelection(length)
            }
        }

        // Enter on key-down triggers the login click only when the button is enabled, and the key
        // is consumed either way. All other keys return false so normal typing continues.
        requireView().findViewById<AppCompatEditText>(R.id.etPassword).setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                //Perform click button
                if (requireView().findViewById<AppCompatButton>(R.id.btnLogin).isEnabled) {
                    requireView().findViewById<AppCompatButton>(R.id.btnLogin).performClick()
                }
                return@setOnKeyListener true
            }
            false
        }

        requireView().findViewById<AppCompatTextView>(R.id.btnMobileNumberSwitch).setOnClickListener {
            // The guard skips redrawing when the already active tab is tapped again.
            if (!isSignInOptionMobile) {
                isSignInOptionMobile = true
                updateFieldsBySignInOptions()
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.btnSignInByIdSwitch).setOnClickListener {
            if (isSignInOptionMobile) {
                isSignInOptionMobile = false
                updateFieldsBySignInOptions()
            }
        }
    }

    private fun initializeView() {
        // Keyboard hiding is tied to the root layout through the base activity.
        mBaseActivity.setupKeyboardHideListener(requireView().findViewById<LinearLayout>(R.id.llParent))

        // The toolbar navigation is set up only for the main flavor.
        if (isMainAppFlavor) {
            val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
            initToolbarNav(toolbar)
        }
        updateFieldsBySignInOptions()
    }

    /**
     * Restyles the two switch tabs and shows the matching input block for the current mode. The
     * active tab gets a white background with colorPrimaryDark text, and the inactive one gets a
     * transparent background with white text. The ID tab label is label_app_id formatted with the
     * iDenedi string, and the same text becomes the field label in ID mode.
     */
    private fun updateFieldsBySignInOptions() {
        var labelButtonSignInSwitch = commonActions.getResourceString(R.string.iDenedi)
        labelButtonSignInSwitch = String.format(commonActions.getResourceString(R.string.label_app_id), labelButtonSignInSwitch)
        requireView().findViewById<AppCompatTextView>(R.id.btnSignInByIdSwitch).text = labelButtonSignInSwitch
        val textColorPrimary = commonActions.getResourceColorByAttr(R.attr.colorPrimaryDark)

        if (isSignInOptionMobile) {
            requireView().findViewById<AppCompatTextView>(R.id.btnMobileNumberSwitch).setBackgroundColor(commonActions.getResourceColor(R.color.white))
            requireView().findViewById<AppCompatTextView>(R.id.btnMobileNumberSwitch).setTextColor(textColorPrimary)
            requireView().findViewById<AppCompatTextView>(R.id.btnSignInByIdSwitch).setBackgroundColor(commonActions.getResourceColor(R.color.transparentBackground))
            requireView().findViewById<AppCompatTextView>(R.id.btnSignInByIdSwitch).setTextColor(commonActions.getResourceColor(R.color.white))

            requireView().findViewById<AppCompatTextView>(R.id.tvLabelSignType).text = commonActions.getResourceString(R.string.hint_mobile_number)

            requireView().findViewById<LinearLayoutCompat>(R.id.llMobileNumberView).visible()
            requireView().findViewById<LinearLayoutCompat>(R.id.llSignInByIdView).gone()
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.btnSignInByIdSwitch).setBackgroundColor(commonActions.getResourceColor(R.color.white))
            requireView().findViewById<AppCompatTextView>(R.id.btnSignInByIdSwitch).setTextColor(textColorPrimary)
            requireView().findViewById<AppCompatTextView>(R.id.btnMobileNumberSwitch).setBackgroundColor(commonActions.getResourceColor(R.color.transparentBackground))
            requireView().findViewById<AppCompatTextView>(R.id.btnMobileNumberSwitch).setTextColor(commonActions.getResourceColor(R.color.white))

            requireView().findViewById<AppCompatTextView>(R.id.tvLabelSignType).text = String.format(commonActions.getResourceString(R.string.label_app_id), commonActions.getResourceString(R.string.iDenedi))

            requireView().findViewById<LinearLayoutCompat>(R.id.llMobileNumberView).gone()
            requireView().findViewById<LinearLayoutCompat>(R.id.llSignInByIdView).visible()
        }


        //Perform Validation
        performValidation()
    }

    /**
     * Installs the mobile-number mask and makes every edit in the number, ID or password field
     * re-run performValidation, so the login button tracks the current input.
     */
    private fun setupForEditFieldTextChange() {
        //Phone Number Mask formatter
        val phoneNumberMaskFormatter = MaskFormatter(IBAN_MASK, requireView().findViewById<AppCompatEditText>(R.id.etMobileNumber), '-')
        requireView().findViewById<AppCompatEditText>(R.id.etMobileNumber).addTextChangedListener(phoneNumberMaskFormatter)

        // Runs once immediately so the button reflects any text already in the fields.
        performValidation()

        //Edit Change Listeners
        requireView().findViewById<AppCompatEditText>(R.id.etMobileNumber).onChange {
            performValidation()
        }

        requireView().findViewById<AppCompatEditText>(R.id.etSignInId).onChange {
            performValidation()
        }

        requireView().findViewById<AppCompatEditText>(R.id.etPassword).onChange {
            performValidation()
        }
    }

    /**
     * A null result is ignored. Otherwise the server ISO code becomes the region, and the matching
     * country object is stored in UserConfig even when it is null. The dialling code is filled in
     * only when a country object is found.
     */
    fun onDiscoverCountrySuccess(discoverCountry: DiscoverCountryBean?) {
        discoverCountry?.also {
            val countryCode = it.ISOCode
            UserConfig.getInstance().region = countryCode
            val country = commonActions.getCountryObject(countryCode)
            UserConfig.getInstance().setUserCountry(country)
            if (country != null) {
                requireView().findViewById<AppCompatEditText>(R.id.etCountry).setText(country.countryCode)
            }
        }
    }

    /**
     * Disables the login button at half opacity first, then re-enables it at full opacity only if
     * the current mode's fields qualify. Mobile mode needs a number longer than 5 characters,
     * counting any inserted '-', and a password of at least 6 characters. ID mode only needs both
     * fields to be non-empty.
     */
    private fun performValidation(): Boolean {
        //Perform validation for the sign-in field && password
        requireView().findViewById<AppCompatButton>(R.id.btnLogin).alpha = 0.5f
        requireView().findViewById<AppCompatButton>(R.id.btnLogin).isEnabled = false

        var isAllFieldsValidated = false
        if (isSignInOptionMobile) {
            // The null-or-empty checks come first, so the !! length reads below cannot hit a null.
            if (!requireView().findViewById<AppCompatEditText>(R.id.etMobileNumber).text.isNullOrEmpty() &&
                    !requireView().findViewById<AppCompatEditText>(R.id.etPassword).text.isNullOrEmpty() &&
                    requireView().findViewById<AppCompatEditText>(R.id.etMobileNumber).text!!.length > 5 &&
                    requireView().findViewById<AppCompatEditText>(R.id.etPassword).text!!.length >= 6) {

                isAllFieldsValidated = true
            }
        }

        if (!isSignInOptionMobile) {
            if (!requireView().findViewById<AppCompatEditText>(R.id.etSignInId).text.isNullOrEmpty() &&
                    !requireView().findViewById<AppCompatEditText>(R.id.etPassword).text.isNullOrEmpty()) {
                isAllFieldsValidated = true
            }
        }

        if (isAllFieldsValidated) {
            requireView().findViewById<AppCompatButton>(R.id.btnLogin).alpha = 1f
            requireView().findViewById<AppCompatButton>(R.id.btnLogin).isEnabled = true
        }

        return isAllFieldsValidated
    }

    /**
     * The progress shown here is hidden later by handleError, renderFailure,
     * onGetUserProfileSuccess or the auth-code error branch of checkOppProLinked.
     */
    private fun performServerLogin(userName: String, password: String, region: String) {
        showProgress()
        loginViewModelJava.doLogin(userName, password, region, isSignInOptionMobile)
    }

    /**
     * Progress is hidden for every error, including null. A dialog appears only for
     * ErrorType.DIALOG while the fragment is added, and any other error type gives no visible
     * message.
     */
    fun handleError(error: Error?) {
        hideProgress()

        error?.also {
            if (it.errorType == ErrorType.DIALOG) {
                if (isAdded) {
                    commonActions.showMaterialErrorDialog(commonActions.getResourceString(R.string.dialog_title_error), it.errorMessage, commonActions.getResourceString(R.string.dialog_btn_positive_ok), "")
                }
            }
        }
    }

    /**
     * Chains three asynchronous calls. First it fetches an authorization code for the configured
     * client id. Next it looks up the tenant list with that code and copies the first entry into
     * organizationToken. Finally it authenticates against that tenant's map URL and stores the
     * resulting OppProLogin as JSON in preferences. Any failure or empty list stops the chain
     * without a message.
     */
    private fun checkOppProLinked() {

        //create the model
        var organizationToken: OrganizationToken = OrganizationToken()
        val clientId = commonActions.getResourceString(R.string.opp_pro_idenedi_client_id)
        // Only the error branch touches progress here. On success the loader stays under the
        // control of the profile flow.
        AuthenticationManager.getInstance().getAuthorizationCodeByClientIdApi(clientId, null) { resultCode, error, result ->
            if (error != null) {
                hideProgress()
            } else {
                val responseStr = result as DefaultStringResponseBean
                val url = "https://tenant-lookup.example/tenant/GetTenantUrlByIdenediAuthCode?ClientCode=OpportunityLive&authorizationCode=" + responseStr.str
                // The same code string is appended to the lookup URL above.
                val authorizationCode = responseStr.str
                //do the API call for login
                APIHelper.enqueueWithRetry<ArrayList<Result>>(RestClient.getClient().oppProAuthenticateByAuthCodeIdenedi(url), object : Callback<ArrayList<Result>> {
                    override fun onResponse(call: Call<ArrayList<Result>>, response: Response<ArrayList<Result>>) {
                        if (response.isSuccessful) {
                            //All is well
                            if (response.body() != null) {
                                val oppProLogin = OppProLogin()
                                // The body was null-checked just above, so !! only fails if that
                                // body changes between reads. Only element 0 is used, and an empty
                                // list ends the chain.
                                if (response.body()?.size!! > 0) {
                                    organizationToken.userIdentifier = response.body()?.get(0)?.getUserIdentifier()
                                    organizationToken.tennantCode = response.body()?.get(0)?.getTennantCode()
                                    organizationToken.tennantName = response.body()?.get(0)?.getTennantName()
                                    organizationToken.fclJson = response.body()?.get(0)?.getFclJson()
                                    organizationToken.tenantIsChild = response.body()?.get(0)?.getTenantIsChild()
                                    organizationToken.tenantIsMaster = response.body()?.get(0)?.getTenantIsMaster()
                                    organizationToken.tennantMapUrl = response.body()?.get(0)?.getTennantMapUrl()
                                    organizationToken.customHeader = response.body()?.get(0)?.getCustomHeader()
                                    organizationToken.idenediAccessToken = response.body()?.get(0)?.getIdenediAccessToken()
                                    organizationToken.idenediRefreshToken = response.body()?.get(0)?.getIdenediRefreshToken()
                                    oppProLogin.organizationToken = organizationToken

                                    //Authenticate the user against the tenant
                                    val authenticateOrganizationUrl = organizationToken.tennantMapUrl + "/AuthenticateUserByTenant?idenedi=" + organizationToken.userIdentifier + "&accessToken=" +
                                        organizationToken.idenediAccessToken + "&refreshToken=" + organizationToken.idenediRefreshToken + "&Mode=web"
                                    // The tenant's customHeader from the lookup is passed along
                                    // with this request.
                                    APIHelper.enqueueWithRetry<EngProResponseModel>(RestClient.getClient().oppProSingularObjectResponseCall(authenticateOrganizationUrl, null,
                                        organizationToken.customHeader), object : Callback<EngProResponseModel> {
                                        override fun onResponse(call: Call<EngProResponseModel>, response: Response<EngProResponseModel>) {
                                            if (response.isSuccessful) {
                                                //All is well
                                                if (response.body() != null && response.body()?.code != null && response.body()?.code == "001" && response.body()!!.result != null) {
                                                    val oppProLogin = OppProLogin()
                                                    oppProLogin.module = "OpportunityPro"
                                                    oppProLogin.authToken = response.body()!!.result.authToken
                                                    oppProLogin.clientCode = "opppro-ssdev"
                                                    oppProLogin.customToken = response.body()!!.result.customToken
                                                    oppProLogin.organizationToken = organizationToken
                                                    //Save this up
                                                    val oppProString = Gson().toJson(oppProLogin, OppProLogin::class.java)
                                                    preferencesHelper.setStringPreference(AppPreferencesHelper.PREF_KEY_SIMPLE_STRATA_OPP_PRO_MAIN_OBJECT, oppProString)
                                                }
                                            }
                                        }

                                        override fun onFailure(call: Call<EngProResponseModel>, t: Throwable) {

                                        }
                                    })
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<ArrayList<Result>>, t: Throwable) {

                    }
                })
            }
        }
    }

    /**
     * Sends the saved access token as the user's unique key. This depends on onLoginSuccess
     * storing the token before calling this method. A response with code "001" and a result is
     * saved as JSON and then passed on to doWeHaveBoardsEngPro.
     */
    private fun checkEngProLinked() {
        //create the model
        val authenticateUserModel = AuthenticateUserModel()
        // The client code comes from a string resource and is reused unchanged in
        // doWeHaveBoardsEngPro.
        authenticateUserModel.clientCode = AndroidApplication.applicationContext().resources.getString(com.belralor.lormetra.R.string.eng_pro_dev_type)
        authenticateUserModel.module = "EngagementPro"
        val userInfo = UserInfo()
        userInfo.uniqueKey = preferencesHelper.getIdenediAccessToken()
        authenticateUserModel.userInfo = userInfo
        authenticateUserModel.apiInfo = ApiInfo()
        authenticateUserModel.authFlow = 0

        // APIHelper.enqueueWithRetry issues the request asynchronously, so this method returns
        // before any response arrives.
        APIHelper.enqueueWithRetry<EngProResponseModel>(RestClient.getClient().engProAuthenticateUser("https://auth-gateway.example/api/Stemexe/AuthenticateUser", authenticateUserModel), object : Callback<EngProResponseModel> {
            override fun onResponse(call: Call<EngProResponseModel>, response: Response<EngProResponseModel>) {
                if (response.isSuccessful) {
                    //All is well
                    if (response.body() != null && response.body()?.code != null && response.body()?.code == "001" && response.body()!!.result != null) {
                        //Save this up
                        val engProString = Gson().toJson(response.body(), EngProResponseModel::class.java)
                        preferencesHelper.setStringPreference(AppPreferencesHelper.PREF_KEY_SIMPLE_STRATA_ENG_PRO_MAIN_OBJECT, engProString)

                        //Now do we have any boards?
                        val engProResponseModel = Gson().fromJson(engProString, EngProResponseModel::class.java)
                        doWeHaveBoardsEngPro(engProResponseModel)
                    }
                }
            }

            override fun onFailure(call: Call<EngProResponseModel>, t: Throwable) {

            }
        })
    }

    /**
     * Builds the user-info request from the authenticated response's auth token and, when the
     * organization list has a non-null first entry, that entry as the organization token.
     * Otherwise the token is left unset. A successful reply with a user id stores that id in
     * preferences.
     */
    private fun doWeHaveBoardsEngPro(engProResponseModel : EngProResponseModel) {

        //create the model
        val engProLookUpListRequestModel = EngProLookUpListRequestModel()
        engProLookUpListRequestModel.authToken = engProResponseModel.result.authToken
        engProLookUpListRequestModel.clientCode = AndroidApplication.applicationContext().resources.getString(com.belralor.lormetra.R.string.eng_pro_dev_type)
        engProLookUpListRequestModel.module = "EngagementPro"
        if (engProResponseModel.result.organizationList != null && engProResponseModel.result.organizationList.isNotEmpty() && engProResponseModel.result.organizationList[0] != null) {
            engProLookUpListRequestModel.organizationToken =  engProResponseModel.result.organizationList[0] as OrganizationList
        }
        APIHelper.enqueueWithRetry<EngProSSUserModel>(RestClient.getClient().getEngProSSUserInfo("https://auth-gateway.example/api/Stemexe/GetSSUserInfo", engProLookUpListRequestModel), object : Callback<EngProSSUserModel> {

            override fun onResponse(call: Call<EngProSSUserModel>, response: Response<EngProSSUserModel>) {
                if (response.isSuccessful) {
                    //All is well
                    if (response.body()!!.getResult() != null && response.body()!!.getResult()!!.getUserId() != null) {
                        preferencesHelper.setStringPreference(AppPreferencesHelper.PREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID, response.body()!!.getResult()!!.getUserId())
                    }
                }
            }

            override fun onFailure(call: Call<EngProSSUserModel>, t: Throwable) {

            }
        })
    }

    /**
     * Handles on Login Success
     */
    fun onLoginSuccess(authResponseBean: LoginAuthResponseBean?) {

        if (authResponseBean != null) {

            //Save the tokens in prefs
            preferencesHelper.setIdenediAccessToken(authResponseBean.getAccess_token())
            preferencesHelper.setIdenediRefreshAccessToken(authResponseBean.getRefresh_token())

            if (!isMainAppFlavor) {
                checkEngProLinked()
                checkOppProLinked()
                //Get the User Logged in Information and store the details
                loginViewModelJava.getLoggedInUserProfile()
            } else {
                //Register device token and set group config flag on preferences
                GroupsManager.getInstance().fetchAddOnsAndSetupConfigs { resultCode, error, result ->
                    if (error == null) {
                        //Get the User Logged in Information and store the details
                        loginViewModelJava.getLoggedInUserProfile()

                        //Reset the flag telling whether the device token has been registered on server
                        preferencesHelper.setStringPreference(AppPreferencesHelper.PREF_KEY_REGISTERED_DEVICE_TOKEN_TO_SERVER, "")

                        //Register Device Token for the Group
                        GroupsManager.getInstance().checkAndRegisterDeviceTokenForGroupNotifications(false)
                    } else {
                        // If the add-on fetch fails, the profile is never requested, and the login
                        // ends with a server-error toast.
                        handleFailure(Failure.ServerError)
                    }
                }
            }

        } else {
            // A null login response is reported as a server error, which also hides the progress.
            handleFailure(Failure.ServerError)
        }
    }

    /**
     * Handles on User Profile Success
     */
    fun onGetUserProfileSuccess(userBean: UserBean?) {
        hideProgress()
        userBean?.also {
            //Save in Config
            UserConfig.getInstance().setUserBean(it)
            UserConfig.getInstance().accessToken = preferencesHelper.getIdenediAccessToken()
            val userConfig = UserConfig.getInstance()
            preferencesHelper.setUserConfigObject(userConfig)
            preferencesHelper.setUserIdenedi(it.UserIdenedi)

            // When AuthenticatorActivity has a pending login action, the app goes straight to the
            // main screen, and no LOGIN analytics event is logged.
            if (AuthenticatorActivity.requiresLoginAction != null) {
                navigator.showMain(activity!!)
            } else {
                FirebaseAnalytics.getInstance(activity!!).logEvent(FirebaseAnalytics.Event.LOGIN, null)

                if (!isMainAppFlavor) {

                    // clear any left over list
                    GroupsManager.getInstance().setLoggedInUserCacheGroupsList(null)

                    //Launch e-Build App
                    when {
                        "stemeXe".toLowerCase() == "ebuild" -> {
                            navigator.showMainTabsForEBuildAfterLoginOrCreateAccountAnd(mBaseActivity)
                        }
                        "stemeXe".toLowerCase() == "aswaq" -> {
                            navigator.showMainTabsForEBuildAfterLoginOrCreateAccountAnd(mBaseActivity)
                        }
                        "stemeXe".toLowerCase() == "alberwaz" -> {
                            navigator.showMainTabsForEBuildAfterLoginOrCreateAccountAnd(mBaseActivity)
                        }
                        else -> navigator.showMain(activity!!)
                    }
                } else {
                    // In the main flavor, the host activity is finished after the tabs are shown,
                    // so the back button does not return to login.
                    navigator.showMainTabs(activity!!)

                    if (activity != null) {
                        activity?.finish()
                    }
                }
            }

            FirebaseAnalytics.getInstance(activity!!).setUserId(it.UserIdenedi)
            FirebaseAnalytics.getInstance(activity!!).setUserProperty("idenedi", it.UserIdenedi)
        }
    }

    /**
     * Maps the three handled failure kinds to toast messages. Any other Failure falls through the
     * when expression with no message and does not hide the progress.
     */
    private fun handleFailure(failure: Failure) {
        when (failure) {
            is Failure.NetworkConnection -> renderFailure(R.string.error_message_failure_network_connection)
            is Failure.ServerError -> renderFailure(R.string.error_message_failure_server)
            is AuthFailure.IdenediAccessTokenNotAvailable -> renderFailure(R.string.error_message_access_token_unavailable)
        }
    }

    /**
     * The message is a string resource id, and showing it also hides the progress indicator.
     */
    private fun renderFailure(message: Int) {
        hideProgress()
        Toast.makeText ((mBaseActivity), message, Toast.LENGTH_LONG).show ()
    }

    /**
     * Otto calls this for each posted FinishActivityEvent while this object is registered on a
     * bus, and it closes the host activity.
     */
    @Subscribe
    fun onFinishActivityEvent(finishActivityEvent: FinishActivityEvent) {
            mBaseActivity.finish()
    }
}
