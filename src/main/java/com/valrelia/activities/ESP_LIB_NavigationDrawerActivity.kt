/*
 * Hosts the app's main screen: a navigation drawer with an app bar, a drawer item list, a language
 * spinner, an organization switch and a sign-out button. onCreate runs initialize first, because
 * the other steps read pref, apiService and headingText, which stay null until it assigns them.
 * The drawer list starts as three fixed entries, and a lookup request appends more entries from
 * the server into the same list the adapter holds. A spinner choice saves the language right away.
 * If the drawer was open at that moment, the isClick and isDrawerOpen flags delay a full process
 * restart until the toggle reports the drawer closed. Token requests are sent from the
 * organization switch and from an EventBus refresh event, and the EventBus handlers receive events
 * only between onStart and onStop.
 */
package com.valrelia.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.RecyclerView

import com.android.jmaxime.adapter.RecyclerAdapter
import com.bumptech.glide.Glide
import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.activities.ui.profile.ESP_LIB_ProfileMainScreen
import com.valrelia.activities.ui.settings.ESP_LIB_SettingMainScreen
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_CustomLogs
import com.valrelia.common.ESP_LIB_DisplayUtils
import com.valrelia.common.ESP_LIB_RoundedImageView
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.fragments.ESP_LIB_SelectOrganizationWindow
import com.valrelia.lookup.ESP_LIB_LoopUpItemDetailList
import com.valrelia.models.lookup.ESP_LIB_LookupInfoListDAO
import com.valrelia.models.token.ESP_LIB_PostTokenDAO
import com.valrelia.models.token.ESP_LIB_TokenDAO
import com.valrelia.viewholders.ESP_LIB_BaseViewHolder
import com.valrelia.viewholders.ESP_LIB_LookupItemsViewHolder
import com.google.android.material.navigation.NavigationView
import com.jakewharton.processphoenix.ProcessPhoenix

import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Relies on the inherited bContext and compRoot. Every bContext!! below throws if that field is
 * null when the line runs.
 */
class ESP_LIB_NavigationDrawerActivity : ESP_LIB_BaseActivity() {
    /**
     * Set only by changeLanguage, and only when the drawer is open at that moment. onDrawerClosed
     * reads it to decide whether to restart, and setApplicationlanguage clears it.
     */
    internal var isClick = false
    /**
     * Follows the drawer toggle's open and close callbacks and starts false. A spinner callback
     * that fires while the drawer is closed, such as the first one after layout, therefore only
     * saves the language and arms no restart.
     */
    internal var isDrawerOpen = false
    /**
     * Assigned in initialize from compRoot. While it is null, the ?. calls below skip enqueuing
     * any request.
     */
    var apiService: ESP_LIB_APIs? = null
    var pref: ESP_LIB_SharedPreference? = null
    /**
     * Used only as the prefix of the language log line in changeLanguage.
     */
    internal var TAG: String = javaClass.simpleName
    private lateinit var appBarConfiguration: AppBarConfiguration
    var alertOrgWindowESPLIB: ESP_LIB_SelectOrganizationWindow? = null
    /**
     * setData hands this exact list to the drawer adapter, so entries the lookup callback appends
     * appear after notifyDataSetChanged. Indexes 0 to 2 always hold the fixed Applications,
     * Profile and Settings entries that the click handler maps by position.
     */
    val lookupInfoListDAOArrayList = ArrayList<ESP_LIB_LookupInfoListDAO>()
    /**
     * Holds the spinner labels in the same order as the comma-separated locales. The spinner
     * position indexes straight into this list.
     */
    var arrayLanguages = ArrayList<String>()
    companion object{//Heading text on Top Bar
        // Lives in the companion object, so it is shared by all instances and points at the
        // heading view of whichever instance ran initialize last.
        var headingText: TextView? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_acitivity_navigation_drawer)
        initialize()
        executeLookupListCall()
        populateLanguageSpinner()
        // Any language value other than exactly "en", including null, takes the else branch. For
        // English the switch arrow points right, and the heading gets 40dp end padding and 15dp
        // bottom padding. Otherwise the arrow points left, the heading gets 80dp left padding, and
        // the toolbar's 15dp side padding moves to the right.
        if (pref?.language.equals("en")){
            findViewById<ImageButton>(R.id.switchUserImg)?.setImageResource(R.drawable.esp_lib_drawable_ic_arrow_right)
            headingText?.setPadding(0,0,
                ESP_LIB_DisplayUtils.dpToPx(this, 40),
                ESP_LIB_DisplayUtils.dpToPx(this, 15))
            findViewById<Toolbar>(R.id.gradientcurvetoolbar).
            setPadding(
                ESP_LIB_DisplayUtils.dpToPx(this, 15), ESP_LIB_DisplayUtils.dpToPx(this, 20), 0, 0)

        }else{
            findViewById<ImageButton>(R.id.switchUserImg)?.setImageResource(R.drawable.esp_lib_drawable_ic_arrow_left)
            headingText?.setPadding(
                ESP_LIB_DisplayUtils.dpToPx(this, 80),
                0,
                0,
                ESP_LIB_DisplayUtils.dpToPx(this, 15))
            findViewById<Toolbar>(R.id.gradientcurvetoolbar).setPadding(0, ESP_LIB_DisplayUtils.dpToPx(this, 20),
                ESP_LIB_DisplayUtils.dpToPx(this, 15),0)
        }
        // The switch listener is attached only after a 2000 ms delay, so taps on the organization
        // row during the first two seconds do nothing.
        Handler().postDelayed({
            findViewById<LinearLayout>(R.id.llorgswitch).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // isWifiConnected is true on any network with internet access, mobile data too.
                    val wifiConnected = ESP_LIB_CommonMethods().isWifiConnected(bContext!!)
                    if (wifiConnected) {
                        // A new token is requested on any connected network. Any other state shows the
                        // no-connection alert.
                        executeTokenApiCall()//Call token API to regenerate the token
                    } else if (!wifiConnected) {
                        //Display no internet connection error message
                        ESP_LIB_CommonMethods().showAlertMessage(getString(R.string.esp_lib_text_internet_error_heading), getString(R.string.esp_lib_text_internet_connection_error),bContext!!)
                    }
                }
            })
        },2000)
        val btSignOut = findViewById<AppCompatButton>(R.id.btsignout)
        btSignOut?.setOnClickListener {

            // The current language is read from the preference before clearPref runs and is passed
            // to it.
            val preference = ESP_LIB_SharedPreference(this@ESP_LIB_NavigationDrawerActivity)
            preference.clearPref(this@ESP_LIB_NavigationDrawerActivity,preference.language)

        }


        // The toolbar argument is null, and the toggle is only added as a drawer listener below.
        // Its job here is to supply the open and close callbacks.
        val drawerToggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(
            this, findViewById<DrawerLayout>(R.id.drawer_layout),
            null,
            R.string.esp_lib_text_open, // String for accessibility
            R.string.esp_lib_text_close ) // String for accessibility
        {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // The header is rebuilt from preferences on every open, so changes saved elsewhere
                // show the next time the drawer opens. If the picture fails to load, Glide shows
                // the default image.
                Glide.with(bContext!!).load(pref?.profilePic).error(R.drawable.esp_lib_drawable_default_profile_picture).into(findViewById<ESP_LIB_RoundedImageView>(
                    R.id.nav_profile_image
                ))//if error occurred then show the default image
                findViewById<AppCompatTextView>(R.id.txtUserName).text = pref?.userName
                findViewById<AppCompatTextView>(R.id.txtorganizationName).text = pref?.organizationName
                // The version text is set only when getVersionName returns a non-empty value.
                // Otherwise the view keeps its layout text.
                if (ESP_LIB_CommonMethods().getVersionName(bContext!!).toString().isNotEmpty()){
                    findViewById<AppCompatTextView>(R.id.txtversion)?.text = getString(R.string.esp_lib_text_version)+" "+ESP_LIB_CommonMethods().getVersionName(bContext!!)  }
                findViewById<AppCompatTextView>(R.id.role).text = pref?.selectedUserRole
                //hide the organization switch when the organization menu is not to be shown
                if (!pref?.isShowOrganizationMenu!!) {
                    // Nothing in this activity re-enables the row or shows the image again once
                    // this branch has run.
                    findViewById<LinearLayout>(R.id.llorgswitch).setEnabled(false)
                    findViewById<ImageButton>(R.id.switchUserImg).setVisibility(View.GONE)
                }
                // Set after the header is filled, so changeLanguage only sees true once the drawer
                // has fully opened.
                isDrawerOpen = true
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                // Cleared before the restart check, so a later spinner callback will not arm a
                // restart unless the drawer is opened again.
                isDrawerOpen = false
                //when a language was chosen while the drawer was open, restart the application
                if (isClick) {
                    setApplicationlanguage()
                }
            }
        }
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(drawerToggle)
        val navController = findNavController(R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.nav_applications, R.id.nav_profile, R.id.nav_settings
            ))
            .setOpenableLayout(findViewById<DrawerLayout>(R.id.drawer_layout))
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        findViewById<NavigationView>(R.id.nav_view).setupWithNavController(navController)
        findViewById<AppCompatSpinner>(R.id.splanguage)?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            // The position maps straight into arrayLanguages, which populateLanguageSpinner filled
            // in the same order as the adapter.
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                //set language on selection of spinner
                changeLanguage(arrayLanguages[position])
            }
            override fun onNothingSelected(parentView: AdapterView<*>) {
            }
        })
    }

    /**
     * Runs before child views see the touch. On ACTION_DOWN, if a focused EditText exists and the
     * touch point falls outside its visible rectangle, focus is cleared and the keyboard is
     * hidden. For example, with the field at (0,100)-(500,200), a tap at (250,400) hides the
     * keyboard. The event is still passed to super, so the tapped view also gets it.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    private fun initialize() {
        // Must run before executeLookupListCall and executeTokenApiCall, because both use
        // apiService.
        apiService = compRoot?.getService(this)
        pref = ESP_LIB_SharedPreference(this)
        headingText = findViewById<TextView>(R.id.headingtext)
        // Marks the user as logged in on every create of this activity.
        pref?.saveLoggedIn(true)
        //setting toolbar
        var gradientcurveToolbar = findViewById<Toolbar>(R.id.gradientcurvetoolbar)
        setSupportActionBar(gradientcurveToolbar)
        findViewById<ImageButton>(R.id.ibToolbarBack).visibility = View.GONE
        // Uses the same applications label as drawer entry 0, which matches the screen shown
        // first.
        headingText?.text = pref?.getlabels()?.applications
    }

    //Populate languages and set spinner selected item based on the value of pref.getLanguage()
    private fun populateLanguageSpinner() {
        // Splits the locales string on commas and drops trailing empty pieces. For example,
        // "en,ar," becomes ["en","ar"]: two entries, so the spinner is shown. The !! throws if
        // pref or its locales value is null.
        val arrayList = ArrayList<String>(mutableListOf(*pref?.locales!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))
        arrayLanguages.clear()
        if (arrayList.size > 1){
            findViewById<AppCompatSpinner>(R.id.splanguage)?.setVisibility(View.VISIBLE)
            for (i in 0 until arrayList.size){
                // Only "en", in any letter case, gets the English label. Every other code, not
                // just "ar", is labelled Arabic.
                if (arrayList[i].equals("en",true)) arrayLanguages.add(getString(R.string.esp_lib_text_english)) else arrayLanguages.add(getString(R.string.esp_lib_text_arabic))
            }
            val aalAdapter = ArrayAdapter(bContext!!, android.R.layout.simple_list_item_1, arrayLanguages)
            findViewById<AppCompatSpinner>(R.id.splanguage)?.setAdapter(aalAdapter)
        }else{
            findViewById<AppCompatSpinner>(R.id.splanguage)?.setVisibility(View.GONE)
        }
        // Selection index 0 or 1 assumes English is listed first and Arabic second. Any other
        // saved language leaves the spinner at its default position.
        if (pref?.language.equals("en",true)){
            findViewById<AppCompatSpinner>(R.id.splanguage)?.setSelection(0)
        }else if (pref?.language.equals("ar",true)){
            findViewById<AppCompatSpinner>(R.id.splanguage)?.setSelection(1)
        }
    }

    private fun changeLanguage(languageType: String) {
        // Only the Arabic label, compared without regard to case, maps to "ar". Every other label
        // maps to "en".
        var language = if (languageType.equals(getString(R.string.esp_lib_text_arabic),true)) "ar"
        else "en"//set language to Arabic if selected from spinner other than Arabic then English is set.
        // The choice is saved at once, whatever the drawer state. Only the restart depends on
        // isClick.
        pref?.savelanguage(language)
        ESP_LIB_CustomLogs.displayLogs(TAG+" language: "+ language+ " getLanguage: "+ pref?.language)
        //set language locally and restart the application
        if (isDrawerOpen) isClick = true
        // Closing the drawer fires onDrawerClosed, which restarts the app when isClick was just
        // set. If the drawer was already closed, this call does nothing.
        drawerClose()
    }

    //restart the application
    fun setApplicationlanguage(){
        // Reset before the restart, so the flag does not trigger a second rebirth.
        isClick = false
        // Restarts the whole app process and opens ESP_LIB_SplashScreenActivity as the first
        // screen.
        ProcessPhoenix.triggerRebirth(bContext!!, Intent(bContext, ESP_LIB_SplashScreenActivity::class.java))
    }

    fun drawerClose(){
        // Only the START-gravity drawer is checked and closed.
        if (findViewById<DrawerLayout>(R.id.drawer_layout)?.isDrawerOpen(Gravity.START)!!)findViewById<DrawerLayout>(R.id.drawer_layout)?.closeDrawer(Gravity.START)
    }
    //Api call to regenerate new token
    fun executeTokenApiCall() {
        // Both callbacks below hide this bar again, whether the request succeeds or fails.
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        // Builds a password-grant request from the stored email and password.
        val postTokenDAO = ESP_LIB_PostTokenDAO()
        postTokenDAO.client_id = "ESPMobile"
        postTokenDAO.grant_type = "password"
        postTokenDAO.password = pref?.userPassword
        postTokenDAO.username = pref?.userEmail

        val itemSuggestionCall = apiService?.getToken(
            postTokenDAO.grant_type,
            postTokenDAO.username,
            postTokenDAO.password,
            postTokenDAO.client_id
        )

        itemSuggestionCall?.enqueue(
            object : Callback<ESP_LIB_TokenDAO?> {
            override fun onResponse(call: Call<ESP_LIB_TokenDAO?>, response: Response<ESP_LIB_TokenDAO?>) {
                findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                // A non-null body counts as success. The stored scope id is emptied before
                // ESP_LIB_TokenCaller processes the new token.
                if (response.body() != null){
                    pref?.saveScopeId("")
                    //populate the token data
                    ESP_LIB_TokenCaller().populateTokeData(response as Response<ESP_LIB_TokenDAO>, bContext, pref, findViewById<View>(R.id.loadingViewNav), supportFragmentManager, pref?.userPassword,apiService ,null)
                }else{
                    try {
                        // When there is no error body, an empty string is passed. Reading the body
                        // can throw IOException, which is caught below and only printed.
                        val msg = ESP_LIB_TokenCaller().invalidAttempts(response.errorBody()?.string() ?: "", bContext, findViewById<View>(R.id.loadingViewNav))
                        if (bContext!= null){
                            ESP_LIB_CommonMethods().showAlertMessage(getString(R.string.esp_lib_text_login_label),msg,bContext!!)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            override fun onFailure(call: Call<ESP_LIB_TokenDAO?>, t: Throwable) {
                findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                // Casts bContext to Activity before showing the generic error box.
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // Because the drawer was passed as the openable layout, calling navigateUp on a top-level
        // destination opens the drawer. Only when navigateUp returns false does this fall back to
        // super.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    private fun executeLookupListCall() {
        findViewById<View>(R.id.loadingViewNav).visibility = View.VISIBLE
        // Clearing the list first means a repeated call rebuilds the three fixed entries without
        // duplicating them.
        lookupInfoListDAOArrayList.clear()
        //declaring ESP_LIB_LookupInfoListDAO for Applications
        val lookupApplication = ESP_LIB_LookupInfoListDAO()
        lookupApplication.name = "${pref?.getlabels()?.applications}"
        lookupApplication.icon = R.drawable.esp_lib_drawable_ic_tab_applications
        //adding ESP_LIB_LookupInfoListDAO to the static arrayList
        lookupInfoListDAOArrayList.add(lookupApplication)
        //declaring ESP_LIB_LookupInfoListDAO for Profile
        val lookupProfile = ESP_LIB_LookupInfoListDAO()
        lookupProfile.name = getString(R.string.esp_lib_text_profile)
        lookupProfile.icon = R.drawable.esp_lib_drawable_ic_tab_profile
        //adding ESP_LIB_LookupInfoListDAO to the static arrayList
        lookupInfoListDAOArrayList.add(lookupProfile)
        //declaring ESP_LIB_LookupInfoListDAO for Settings
        val lookupSettings = ESP_LIB_LookupInfoListDAO()
        lookupSettings.name = getString(R.string.esp_lib_text_settings)
        lookupSettings.icon = R.drawable.esp_lib_drawable_ic_settings
        //adding ESP_LIB_LookupInfoListDAO to the static arrayList
        lookupInfoListDAOArrayList.add(lookupSettings)
        // The fixed entries appear right away, before the network response arrives.
        setData(lookupInfoListDAOArrayList)//populate static list  on side bar
        //Api call to get the drawer items dynamically
        val itemSuggestionCall = apiService?.ESPLIBLookupInfoList()
         itemSuggestionCall?.enqueue(object : Callback<List<ESP_LIB_LookupInfoListDAO?>?> {
            override fun onResponse(call: Call<List<ESP_LIB_LookupInfoListDAO?>?>, response: Response<List<ESP_LIB_LookupInfoListDAO?>?>) {
                findViewById<View>(R.id.loadingViewNav).visibility = View.GONE
                if (response.isSuccessful && response.body() != null) {
                    val lookupArray: List<ESP_LIB_LookupInfoListDAO?>? = response.body()
                    if (lookupArray != null) {
                        for (i in lookupArray) {
                            // An item is added only when all three flags are true. For example, an
                            // item with isShowToApplicant=true, isVariable=true and
                            // isVisible=false is skipped.
                            if (i?.isShowToApplicant!! && i.isVariable!! && i.isVisible!!) {
                                lookupInfoListDAOArrayList.add(i)
                            }
                        }
                    }
                    // Works without a new adapter, because the adapter holds the same list the
                    // loop just appended to.
                    findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                }else{
                    // A non-successful response, or one with no body, shows the same generic
                    // message as a network failure.
                    ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
                }
            }
            override fun onFailure(call: Call<List<ESP_LIB_LookupInfoListDAO?>?>, t: Throwable) {
                findViewById<View>(R.id.loadingViewNav).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(getString(R.string.esp_lib_text_some_thing_went_wrong), bContext as Activity?)
            }
        })
    }

    fun setData(lookupInfoList: ArrayList<ESP_LIB_LookupInfoListDAO>) {
        val seatsListAdapter: RecyclerAdapter<ESP_LIB_LookupInfoListDAO> = RecyclerAdapter<ESP_LIB_LookupInfoListDAO>( lookupInfoList, ESP_LIB_LookupItemsViewHolder::class,
            object : ESP_LIB_BaseViewHolder.ItemListener {
                // The result depends only on the position. Position 0 (Applications) just closes
                // the drawer, 1 opens Profile, 2 opens Settings, and 3 or higher opens the lookup
                // detail screen. For example, the first server item, at index 3, sends
                // lookupInfoList[3].id as "lookupid".
                override fun onClick(v: View, postion: Int) {
                    if (postion == 0){
                        findViewById<DrawerLayout>(R.id.drawer_layout).close()
                    }else if (postion==1){
                        val myIntent = Intent(bContext, ESP_LIB_ProfileMainScreen::class.java)
                        startActivity(myIntent)
                    }else if (postion==2){
                        val myIntent = Intent(bContext, ESP_LIB_SettingMainScreen::class.java)
                        startActivity(myIntent)
                    }
                    else {
                        val myIntent = Intent(bContext, ESP_LIB_LoopUpItemDetailList::class.java)
                        myIntent.putExtra("lookupid", lookupInfoList[postion].id)
                        myIntent.putExtra("toolbar_heading", lookupInfoList[postion].name)
                        startActivity(myIntent)
                    }
                }
            })
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = seatsListAdapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showOrganizationWindow(eventclick: EventTriggers.popOrganizationWindow) {
        // If the event body is null, the field becomes null and no window is shown.
        alertOrgWindowESPLIB = eventclick.body?.let { ESP_LIB_SelectOrganizationWindow.newInstance(it) }
        alertOrgWindowESPLIB?.show(supportFragmentManager, bContext?.getString(R.string.esp_lib_text_alert))
        // Set after show is called, so the dialog cannot be dismissed by back press or outside
        // touch and closes only through dismiss, as done in dataRefreshEvent.
        alertOrgWindowESPLIB?.isCancelable = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataRefreshEvent(eventclick: EventTriggers.RefreshData) {
        // Closes the organization window before the refresh starts.
        alertOrgWindowESPLIB?.dismiss()
        findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        val postTokenDAO = ESP_LIB_PostTokenDAO()
        postTokenDAO.client_id = "ESPMobile"
        // Unlike executeTokenApiCall, this uses the refresh_token grant with the stored scope id
        // and refresh token. The request and its result handling are left to ESP_LIB_TokenCaller.
        postTokenDAO.grant_type = "refresh_token"
        postTokenDAO.password = pref?.userPassword
        postTokenDAO.username = pref?.userEmail
        postTokenDAO.scope = pref?.scopeId
        postTokenDAO.refresh_token = pref?.refreshToken
        ESP_LIB_TokenCaller().executeRefreshTokenApiCall(postTokenDAO,findViewById<View>(R.id.loadingViewNav),apiService,bContext,pref,findViewById<AppCompatTextView>(R.id.txtenteremailpass))
        //execute refresh token by scope
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // After onStop, the two @Subscribe handlers receive no events until the next onStart.
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are forwarded, wrapped with their request code as an ImageData
        // event for any registered subscriber.
        if (resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(EventTriggers.ImageData(data, requestCode))
        }
    }

}
