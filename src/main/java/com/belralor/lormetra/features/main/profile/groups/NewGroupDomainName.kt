/*
 * Lets the user set a group's direct URL prefix and pick a navigation menu option while creating a
 * group. Each choice is sent to the server as soon as it is made. The group comes from the
 * GroupsManager singleton: the prefix field is filled from its stored custom domain, and after a
 * successful domain update the changed group is written back to the manager. A dropdown pick posts
 * an add-on payload that reuses the cached app-appearance add-on's other properties. On success
 * that add-on is updated and saved to preferences. The Next button opens the connect-apps screen
 * with the create-group flag set.
 */
package com.belralor.lormetra.features.main.profile.groups

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.requests.groups.addons.PostAddOnData
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel
import com.belralor.lormetra.core.ion.responsebeans.members.Member
import com.belralor.lormetra.core.managers.AddonsManager
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.profile.groups.connectapps.ConnectAppsNewActivity
import com.belralor.lormetra.features.others.DefaultDropDownSelectionAdapter
import com.google.android.material.textfield.TextInputEditText

class NewGroupDomainName : BaseActivity() {

    /**
     * Loaded once in initViews. It is changed in place after a successful domain update, then
     * stored back into GroupsManager.
     */
    private var groupObject: Member? = null
    private var navigationSelectionDropDownAdapter: DefaultDropDownSelectionAdapter? = null
    var navigationMenuList: ArrayList<String> = ArrayList()
    /**
     * Filled lazily from GroupsManager on the first menu post. Its public properties supply every
     * field of the payload except the menu choice and the group id, and they are overwritten after
     * a successful post.
     */
    var appAppearanceAddOn: AddonModel? = null;

    /**
     * initViews must run before setupDirectUrlEditText, because the field's initial text is read
     * from groupObject.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changeStatusBarColor(true)

        initViews()
        setupDirectUrlEditText()
        setupNavigationmenu()

        findViewById<AppCompatButton>(R.id.btnnext).setOnClickListener(View.OnClickListener {
            startActivity(Intent(this,
                ConnectAppsNewActivity::class.java).putExtra(IdenediEnums.KEY_EXTRA_IS_CAME_FROM_CREATE_GROUP_PROCESS,true))
        })

    }

    private fun initViews() {
        groupObject = GroupsManager.getInstance().lormetraGroupObject

        findViewById<AppCompatTextView>(R.id.tvToolbarTitle).setText(ca.getResourceString(R.string.label_domainname))
        findViewById<ImageButton>(R.id.ibToolbarBack).visibility = View.INVISIBLE
    }

    private fun setupDirectUrlEditText() {
        // Losing focus also commits the prefix, so leaving the field without pressing Done still
        // sends it.
        findViewById<TextInputEditText>(R.id.etDirectUrl).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) callSetGroupAppCustomDomain()
        }

        findViewById<TextInputEditText>(R.id.etDirectUrl).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideSoftKeyboard()

                callSetGroupAppCustomDomain()

                return@setOnEditorActionListener true
            }

            return@setOnEditorActionListener false
        }

        // The postfix is "." plus the flavor app id, and ".com" is added below. For example, an
        // app id "x" shows ".x.com".
        val strDirectUrlPostFix = "." + AndroidApplication.getFlavorAppId()
        var customDomainPrefix = groupObject?.GroupSettings?.getGroupApp()?.getCustomDomain()
        // The stored domain is cut to the text before its first dot, so "shop.x.com" shows "shop".
        // An empty domain, or one without a dot, shows an empty field.
        if (!CommonObjects.testEmpty(customDomainPrefix)
            && customDomainPrefix?.contains(".") == true
        )
            customDomainPrefix = customDomainPrefix.substring(0, customDomainPrefix.indexOf("."))
        else
            customDomainPrefix = ""

        findViewById<AppCompatTextView>(R.id.tvDirectUrlPostFix).setText(strDirectUrlPostFix + ".com")
        // Clearing the field and then appending leaves the cursor after the prefix. Spaces are
        // stripped from the shown prefix.
        findViewById<TextInputEditText>(R.id.etDirectUrl).setText("")
        findViewById<TextInputEditText>(R.id.etDirectUrl).append(if (!CommonObjects.testEmpty(customDomainPrefix)) customDomainPrefix.replace(" ", "") else customDomainPrefix)
    }

    private fun callSetGroupAppCustomDomain() {
        val strDirectUrlPrefix = CommonObjects.getEditTextValue(findViewById<TextInputEditText>(R.id.etDirectUrl))
        // An empty field sends nothing, so clearing the prefix never removes a stored domain.
        if (CommonObjects.testEmpty(strDirectUrlPrefix)) return

        // The full domain is the field text plus the postfix label, for example "shop" + ".x.com"
        // = "shop.x.com". This is the same form that setupDirectUrlEditText splits at the first
        // dot.
        val strDirectUrlPostFix = findViewById<AppCompatTextView>(R.id.tvDirectUrlPostFix).text
        val newCustomDomain = strDirectUrlPrefix + strDirectUrlPostFix
        val oldCustomDomain = groupObject?.GroupSettings?.getGroupApp()?.getCustomDomain()
        // No request is made when the new domain equals the stored one. Focus loss and Done can
        // both fire for a single edit, and this check avoids a repeat call.
        if (!CommonObjects.testEmpty(oldCustomDomain) && oldCustomDomain?.equals(newCustomDomain)!!) return

        if (groupObject != null) {
            showProgress()
            groupObject?.Idenedi?.let {
                // The progress indicator is hidden on both outcomes. Only on success is the local
                // group updated and pushed back to GroupsManager, so other screens read the new
                // domain.
                GroupsManager.getInstance().putGroupCustomDomainByGroupId(it, AndroidApplication.getFlavorAppId(), newCustomDomain) { i, e, bean ->
                    hideProgress()
                    if (e != null) showError(e)
                    else {
                        groupObject?.GroupSettings?.getGroupApp()?.setCustomDomain(newCustomDomain)
                        GroupsManager.getInstance().lormetraGroupObject = groupObject
                    }
                }
            }
        }
    }



    /**
     * The option order matters: a position is sent as position + 1, so the server value depends on
     * this list's order.
     */
    private fun setupNavigationmenu(){
        navigationMenuList.clear()
        navigationMenuList.add("Sign in")
        navigationMenuList.add("Sign up")
        navigationMenuList.add("Sign in & Sign up")
        navigationMenuList.add("Profile")

        navigationSelectionDropDownAdapter = DefaultDropDownSelectionAdapter(this,
            navigationMenuList
        )
        navigationSelectionDropDownAdapter?.setMultiSelectionEnabled(false) // multiSelection Single.
        findViewById<AppCompatAutoCompleteTextView>(R.id.actshownavigationmenu).setAdapter(navigationSelectionDropDownAdapter)
        // The initial text is the adapter's comma-separated selection, whatever it holds when it
        // is created.
        findViewById<AppCompatAutoCompleteTextView>(R.id.actshownavigationmenu).setText(navigationSelectionDropDownAdapter?.selectedValuesCommaSeparated)

        findViewById<AppCompatAutoCompleteTextView>(R.id.actshownavigationmenu).setOnClickListener {
            findViewById<AppCompatAutoCompleteTextView>(R.id.actshownavigationmenu).showDropDown()
        }

        findViewById<AppCompatAutoCompleteTextView>(R.id.actshownavigationmenu).setOnItemClickListener { _, _, position, _ ->
            navigationSelectionDropDownAdapter?.clearSelectionValue()
            navigationSelectionDropDownAdapter?.setSelectedIndex(position)
            navigationSelectionDropDownAdapter?.addDeleteMultiSelectionValue(navigationMenuList.get(position))

            findViewById<AppCompatAutoCompleteTextView>(R.id.actshownavigationmenu).setText(navigationSelectionDropDownAdapter?.selectedValuesCommaSeparated)

            // Every pick posts immediately. There is no separate save step.
            callAddUpdateAddOnApi()

        }
    }



    /**
     * The payload starts with six empty strings. The menu choice and group id are set from this
     * screen, and the remaining fields are copied from the cached add-on, so they are resent
     * unchanged.
     */
    private fun callAddUpdateAddOnApi() {
        showProgress()
        val postAddOnData = PostAddOnData("","","","","","")

        // The selected index is made 1-based, so "Sign up" at position 1 is sent as "2".
        postAddOnData.setDirectURLNavigationMenu((navigationSelectionDropDownAdapter?.selectedIndex?.plus(
            1
        )).toString())

        //set groupIdenedi in postData Object
        val groupIdenedi = GroupsManager.getInstance().lormetraGroupObject.Idenedi
        postAddOnData.setGroupIdenedi(groupIdenedi)



        //below condition handle for data to be stored in object appAppearanceAddOn
        if (appAppearanceAddOn == null)
            // The add-on is taken from GroupsManager only while the field is null. Later posts
            // reuse and update this same object.
            appAppearanceAddOn = GroupsManager.getInstance().appAppearanceAddOn

        // The group id stays the current group's, not the stored add-on property, which may be
        // null or stale.
        postAddOnData.setGroupIdenedi(groupIdenedi)
        // Any key missing from the public properties makes that payload field null.
        postAddOnData.setOrganizationId(appAppearanceAddOn?.getPublicProperties()?.get(IdenediEnums.KEY_ORGANIZATION_ID))
        postAddOnData.setLanguage(appAppearanceAddOn?.getPublicProperties()?.get(IdenediEnums.KEY_LANGUAGE))
        postAddOnData.setLogoUrl(appAppearanceAddOn?.getPublicProperties()?.get(IdenediEnums.KEY_LOGO_URL))
        postAddOnData.setFooterTitle(appAppearanceAddOn?.getPublicProperties()?.get(IdenediEnums.KEY_FOOTER_TITLE))
        postAddOnData.setFooterDescription(appAppearanceAddOn?.getPublicProperties()?.get(IdenediEnums.KEY_FOOTER_DESC))
        postAddOnData.setInvitationText(appAppearanceAddOn?.getPublicProperties()?.get(IdenediEnums.KEY_INVITATION_TEXT))

        // On error the cached add-on is left untouched. On success the posted values are mirrored
        // into its public properties and the whole add-on is saved under
        // PREF_KEY_ADDON_APP_APPEARANCE.
        AddonsManager.getInstance().postPutAddOns(groupIdenedi, appAppearanceAddOn!!, postAddOnData) { i, e, bean ->
            hideProgress()
            if (e != null) showError(e)
            else {
                appAppearanceAddOn?.getPublicProperties()
                    ?.put(IdenediEnums.KEY_GROUP_IDENEDI, groupIdenedi)
                appAppearanceAddOn?.getPublicProperties()
                    ?.put(IdenediEnums.KEY_DIRECTURLNAVIAGTIONMENU, postAddOnData.getDirectURLNavigationMenu())
                appAppearanceAddOn?.getPublicProperties()
                    ?.put(IdenediEnums.KEY_ORGANIZATION_ID, postAddOnData.getOrganizationId())
                appAppearanceAddOn?.getPublicProperties()
                    ?.put(IdenediEnums.KEY_LANGUAGE, postAddOnData.getLanguage())
                appAppearanceAddOn?.getPublicProperties()
                    ?.put(IdenediEnums.KEY_LOGO_URL, postAddOnData.getLogoUrl())
                appAppearanceAddOn?.getPublicProperties()
                    ?.put(IdenediEnums.KEY_FOOTER_TITLE, postAddOnData.getFooterTitle())
                appAppearanceAddOn?.getPublicProperties()
                    ?.put(IdenediEnums.KEY_FOOTER_DESC, postAddOnData.getFooterDescription())
                appAppearanceAddOn?.getPublicProperties()
                    ?.put(IdenediEnums.KEY_INVITATION_TEXT, postAddOnData.getInvitationText())
                preferencesHelper.saveObject(AppPreferencesHelper.PREF_KEY_ADDON_APP_APPEARANCE, appAppearanceAddOn!!)
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_layout_domain_name
    }


}
