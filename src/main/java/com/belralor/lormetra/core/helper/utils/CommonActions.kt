package com.belralor.lormetra.core.helper.utils

import android.Manifest.permission.ACCESS_NETWORK_STATE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.PhoneNumberUtils
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.RequiresPermission
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.afollestad.materialdialogs.MaterialDialog
import com.amulyakhare.textdrawable.TextDrawable
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.BetterLinkMovementMethod
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper
import com.belralor.lormetra.core.helper.utils.CommonObjects.testEmpty
import com.belralor.lormetra.core.helper.view.MyProgressDialog
import com.belralor.lormetra.core.ion.Error
import com.belralor.lormetra.core.ion.ErrorType
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData
import com.belralor.lormetra.core.ion.responsebeans.members.Member
import com.belralor.lormetra.core.ion.responsebeans.members.UserProfileBeanItem
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.managers.AddonsManager
import com.belralor.lormetra.core.managers.AppManager.DynamicBottomSheetMenuItem
import com.belralor.lormetra.core.managers.AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.managers.MainTabsManager
import com.belralor.lormetra.core.managers.RemoteConfigManager
import com.belralor.lormetra.core.managers.RequestsManager
import com.belralor.lormetra.features.main.MainTabsViewPagerItem.MainTabMenu
import com.belralor.lormetra.features.main.MainTabsViewPagerItem.MainTabType
import com.belralor.lormetra.features.others.countrypicker.Country
import com.facebook.CallbackManager
import com.facebook.share.widget.ShareDialog
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYou
import com.github.twocoffeesoneteam.glidetovectoryou.GlideToVectorYouListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.karumi.dexter.PermissionToken

import java.text.Normalizer
import java.util.Arrays
import java.util.Locale

import kotlin.math.min
import kotlin.math.roundToInt

import org.json.JSONObject

/**
 * Holds the context as a reassignable property; every resource lookup and every dialog built
 * without an explicit context argument uses whatever context is stored here at call time.
 */
class CommonActions(internal var context: Context) {

    /**
     * Kept between calls so that showProgress can skip creating a second dialog while one is
     * showing, and so that hideProgress can find the dialog to cancel.
     */
    private var mProgressDialog: MyProgressDialog? = null

    // region Helper

    fun removePhoneBookDuplicates(userProfileBeanItems: ArrayList<UserProfileBeanItem>): List<UserProfileBeanItem> {
        // distinctBy keeps the first item for each Idenedi and preserves order; for example, items
        // with ids 1, 2, 1 give a list of the first two items.
        return userProfileBeanItems.distinctBy { it.Idenedi }
    }

    fun getIndexOfDuplicates(
        userProfileBeanItems: ArrayList<UserProfileBeanItem>,
        userProfileBeanItem: UserProfileBeanItem
    ):Int {
        // Returns the index of the first item with the same Idenedi, or -1 when no item shares it;
        // the rest of the item is not compared.
        return userProfileBeanItems.indexOfFirst { it.Idenedi == userProfileBeanItem.Idenedi }
    }

    fun checkIfValueExist(phoneBookObjectList: ArrayList<UserProfileBeanItem>, memberEntity: Member): Pair<Boolean, UserProfileBeanItem?> {
       // Takes the first item whose Idenedi equals the member's idenedi, or null when none does.
       val item = phoneBookObjectList.firstOrNull {it.Idenedi == memberEntity.idenedi }
       // The list is scanned a second time here, so the Boolean is true exactly when the item
       // found above is non-null.
       return Pair(phoneBookObjectList.any { it.Idenedi == memberEntity.idenedi }, item)
    }


    /**
     * Resolves colorPrimaryDark from the theme of the given context, not the held one; with
     * resolveRefs true, references are followed to the final value, so data holds the color int.
     * If the attribute is absent, data stays at its initial 0.
     */
    fun getthemeColor(context: Context): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.colorPrimaryDark, typedValue, true)
        return typedValue.data
    }

    /**
     * Builds the admin options for an announcement in display order: the optional send-to-top item
     * first, then the visibility items. All four items are created on every call, but only those
     * that pass the checks below are added.
     */
    fun menuItemForAnnoucementBottomSheet(
        data: AnnouncementData, position: Int,
        isFilterApplied: Boolean, isAdmin: Boolean,
        isNotSubGroupPost: Boolean
    ): ArrayList<DynamicBottomSheetMenuItem> {
        val bottomSheetMenuItems = ArrayList<DynamicBottomSheetMenuItem>()
        val sendToTopButton = DynamicBottomSheetMenuItem(
            context.getString(R.string.bottom_sheet_btn_send_to_top),
            NORMAL, "sendToTop"
        )
        val makePublic = DynamicBottomSheetMenuItem(
            context.getString(R.string.bottom_sheet_btn_make_it_public),
            NORMAL, "makePublic"
        )
        val makePrivate = DynamicBottomSheetMenuItem(
            context.getString(R.string.bottom_sheet_btn_make_it_private),
            NORMAL, "makePrivate"
        )
        val editMetadata = DynamicBottomSheetMenuItem(
            context.getString(R.string.bottom_sheet_btn_edit_metadata),
            NORMAL, "editmetadata"
        )

        // Send-to-top is offered only to admins, and only when the post is not at position 0 or a
        // filter is applied; with a filter, a position of 0 no longer blocks it.
        if (position > 0 || isFilterApplied) {
            if (isAdmin) {
                bottomSheetMenuItems.add(sendToTopButton)
            }
        }

        // Sub-group posts get no visibility options. A public post gets edit metadata followed by
        // make private, and a non-public one gets only make public. For example, an admin with a
        // public, non-sub-group post at position 0 and no filter gets [editMetadata, makePrivate].
        if (isNotSubGroupPost) {
            if (data.isPublic) {
                bottomSheetMenuItems.add(editMetadata)
                bottomSheetMenuItems.add(makePrivate)
            } else {
                bottomSheetMenuItems.add(makePublic)
            }
        }
        return bottomSheetMenuItems
    }

    fun getMenuTitleFromGroupLanguageAddOn(mainTabMenu: MainTabMenu, preferencesHelper: PreferencesHelper): String? {
        // The add-on model is looked up from the tab menu and the stored preferences; the title is
        // its tab order menu data name, or null when the model or that data is missing.
        val addonModel = CommonObjects.getNameFromGroupLanguageAddOn(mainTabMenu, preferencesHelper)

        if (addonModel != null && addonModel.groupTabOrderMenuData != null) {
            return addonModel.groupTabOrderMenuData!!.name

        }

        return null
    }

    fun getMainTabDrawableByType(mainTabMenu: MainTabMenu): Drawable? {
        // Maps each tab type to its active-state icon. ENG_PRO and OPPORTUNITY_PRO share the
        // boards icon here, SCORE_CARD reuses the products icon, and every other type, including
        // CUSTOM_TAB and CHAT, gives null.
        return when (mainTabMenu.mainTabType) {
            MainTabType.NEWS -> {
                getResourceDrawable(R.drawable.ic_bottom_menu_news_active)
            }
            MainTabType.PRODUCTS -> {
                getResourceDrawable(R.drawable.ic_bottom_menu_products_active)
            }
            MainTabType.REQUESTS -> {
                getResourceDrawable(R.drawable.ic_bottom_menu_requests_active)
            }
            MainTabType.RECORDS -> {
                getResourceDrawable(R.drawable.ic_bottom_menu_records_active)
            }
            MainTabType.EVENTS -> {
                getResourceDrawable(R.drawable.ic_bottom_menu_events_active)
            }
            MainTabType.POWER_BI -> {
                getResourceDrawable(R.drawable.ic_bottom_menu_dashboards_active)
            }
            MainTabType.BOARDS -> {
                getResourceDrawable(R.drawable.ic_bottom_menu_boards_active)
            }
            MainTabType.ENG_PRO,MainTabType.OPPORTUNITY_PRO -> {
                getResourceDrawable(R.drawable.ic_bottom_menu_boards_active)
            }
            MainTabType.ACTIVITIES -> {
                getResourceDrawable(R.drawable.ic_bottom_menu_activities_active)
            }
            MainTabType.SCORE_CARD -> {
                getResourceDrawable(R.drawable.ic_bottom_menu_products_active)
            }
            MainTabType.VACANCIES -> {
                getResourceDrawable(R.drawable.ic_bottom_menu_vacancies_active)
            }
            MainTabType.MEMBERS -> {
                getResourceDrawable(R.drawable.ic_bottom_menu_members_active)
            }

            MainTabType.BUSINESS_CARD -> {
                getResourceDrawable(R.drawable.ic_bottom_menu_business_card_active)
            }
            MainTabType.INTAJY -> {
                getResourceDrawable(R.drawable.ic_bottom_menu_intajy_active)
            }
            MainTabType.PROFILE -> {
                getResourceDrawable(R.drawable.ic_bottom_menu_profile_active)
            }
            MainTabType.LANGUAGE -> {
                getResourceDrawable(R.drawable.ic_iconlanguage)
            }
            else -> {
                null
            }
        }
    }

    fun getCustomTabType(mainTabMenu: MainTabMenu): Int {
        try {
            // Resolves the type in three steps: custom tab key to add-on instance id, instance id
            // to the custom tab admin add-on, and that add-on to its tab type.
            val addOnInstanceId =
                AddonsManager.getInstance().getAddOnInstanceIdFromCustomTabKey(mainTabMenu.groupTabOrderMenuData.key)
            val mAddOn = AddonsManager.getInstance().getCustomTabAdminFromAddOnId(addOnInstanceId)
            if (mAddOn != null && mAddOn.publicProperties != null) {
                // A type is read only when the add-on and its publicProperties are both present;
                // otherwise control falls through to -1.
                return AddonsManager.getInstance().getCustomTabTypeByAddOn(mAddOn)
            }
        } catch (ex: Exception) {

        }

        // -1 is returned both when the add-on cannot be found and when any step above throws,
        // because the exception is swallowed.
        return -1
    }

    fun getFacebookSocialObject(context: Context, isReturnDialog: Boolean): Any {
        // Social Stuff
        val mCallbackManager = CallbackManager.Factory.create()
        // The given context is cast to Activity, so a non-Activity context throws
        // ClassCastException here. Both objects are created fresh on every call.
        val mShareDialog = ShareDialog((context as Activity))
        // The return type is Any, so callers cast it: a ShareDialog when isReturnDialog is true,
        // and a CallbackManager otherwise.
        if (isReturnDialog)
            return mShareDialog
        return mCallbackManager
    }

    fun showProgress(activity: Activity) {
        // Returns early while a dialog is already showing so that repeated calls do not stack
        // several dialogs.
        if (mProgressDialog != null && mProgressDialog!!.isShowing)
            return

        // A dialog that is no longer showing is replaced by a new one, and setCancelable(false)
        // keeps the user from dismissing it with back, so only hideProgress closes it.
        mProgressDialog = MyProgressDialog(activity)
        mProgressDialog!!.setCancelable(false)
        mProgressDialog!!.show()

    }

    /**
     * Returns the text to show for an ESP slide. When the add-on is not configured, it returns the
     * not-configured message. When the slide JSON is valid and its orgid, domain and baseurl all
     * equal the configured add-on values ignoring case, it returns the slide text; when any of
     * them differs, it returns the configuration-mismatch message.
     */
    fun checkESPConfiguratiobns(viewModel: TechnadoptTopicSlideModel): String {

        // Stays empty when the add-on is configured but the JSON is invalid, or when parsing
        // throws, for example because getString finds no such key.
        var domainName = ""

        if (RequestsManager.getInstance().isEspAddOnConfigured) {


            if (CommonObjects.isJSONValid(viewModel.slideContentJson)) {
                try {
                    val obj = JSONObject(viewModel.slideContentJson)
                    val domain = obj.getString("domain")
                    val baseurl = obj.getString("baseurl")
                    val orgid = obj.getString("orgid")
                    val espAddOn = RequestsManager.getInstance().getESPAddOn()
                    if (orgid.equals(
                            espAddOn!!.organizationId,
                            ignoreCase = true
                        ) && domain.equals(
                            espAddOn.publicProperties[IdenediEnums.KEY_DOMAIN],
                            ignoreCase = true
                        ) && baseurl.equals(
                            espAddOn.publicProperties[IdenediEnums.KEY_BASE_URL],
                            ignoreCase = true
                        )
                    ) {
                        // If slideContentObject or its text is null, the safe call gives null and
                        // toString turns it into the text "null".
                        domainName = viewModel.slideContentObject?.text.toString()

                    } else {
                        domainName = getResourceString(R.string.espisnotconfiguredconfiguration)
                    }
                } catch (ex: Exception) {

                }

            }
        } else
            domainName = getResourceString(R.string.espisnotconfigured)

        return domainName
    }

    fun showErrorMessageDialog(message: String) {
        // Shows an information-titled dialog with only an OK button, since the negative text is
        // empty. The callback overload turns off auto-dismiss, so the callback dismisses the
        // dialog itself.
        showMaterialErrorDialog(getResourceString(R.string.dialog_title_information), message, getResourceString(R.string.dialog_btn_positive_ok), "") { dialog, which ->
            dialog.dismiss()
        }
    }

    fun hideProgress() {
        try {
            // cancel is called only on a dialog that is showing. The reference is kept, so the
            // next showProgress sees isShowing false and builds a new dialog.
            if (mProgressDialog != null && mProgressDialog!!.isShowing) {
                mProgressDialog!!.cancel()
            }
        } catch (ex: Exception) {

        }

    }

    //endregion

    fun setGlideImage(imageView: ImageView, url: String) {

        // Any URL containing ".svg" anywhere, including in a query string, goes through
        // GlideToVectorYou with a parsed Uri. The listener is empty, so a failed vector load
        // leaves the view unchanged without any report.
        if (url.contains(".svg")) {
            val uri = Uri.parse(url)
            GlideToVectorYou.init()
                .with(context)
                .withListener(object : GlideToVectorYouListener {
                    override fun onLoadFailed() {
                    }

                    override fun onResourceReady() {
                    }
                })
                .load(uri, imageView)
        } else {
            // Non-SVG URLs load through the generated GlideApp API into the view, using the held
            // context for the request lifecycle.
            GlideApp
                .with(context)
                .load(url)
                .into(imageView)
        }
    }

    fun setGlideImageWithPlaceHolder(imageView: ImageView, url: String, placeholderLoading: Int, placeholderError: Int) {
        // Same SVG split as setGlideImage. Here the loading and error resources are applied on
        // both paths: positionally through setPlaceHolder for vectors, and through error and
        // placeholder for raster images.
        if (url.contains(".svg")) {
            val uri = Uri.parse(url)
            GlideToVectorYou.init()
                .with(context)
                .withListener(object : GlideToVectorYouListener {
                    override fun onLoadFailed() {
                    }

                    override fun onResourceReady() {
                    }
                })
                .setPlaceHolder(placeholderLoading, placeholderError)
                .load(uri, imageView)
        } else {
            GlideApp.with(context).load(url)
                .error(placeholderError)
                .placeholder(placeholderLoading)
                .into(imageView)
        }
    }

    /**
     * Returns the text before the first underscore; for example "12_34_56" gives "12". Input
     * without an underscore, or empty input, comes back unchanged, and "_34" gives an empty
     * string.
     */
    fun getParentGroupId(idToExtract: String): String {
        var groupIdResult = idToExtract
        if (!testEmpty(idToExtract)) {

            groupIdResult = if (idToExtract.contains("_")) {
                idToExtract.split("_".toRegex()).toTypedArray()[0]
            } else {
                idToExtract
            }
        }

        return groupIdResult
    }

    /**
     * Returns only a drawable: the icon from getMenuIconByMainMenu when one exists, and otherwise
     * the per-type default set in the when below. Each branch also picks a title: the bundled
     * string, replaced by the remote-config name when appMenuTitles is present and that name is
     * not empty.
     */
    fun getBottomNavigationItemByMenuType(context: Context, mainTabMenu: MainTabMenu): Drawable? {
        var menuTitle: String
        var resourceDrawable: Drawable? = null

        // May be null when remote config has no menu titles; every branch checks for that before
        // reading a name.
        val appMenuTitles = RemoteConfigManager.getInstance().appMenuTitles

        when (mainTabMenu.mainTabType) {
            MainTabType.NEWS -> {
                resourceDrawable = getResourceDrawable(R.drawable.ic_bottom_menu_news_active)
                menuTitle = getResourceString(R.string.menu_title_news)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.newsMenuName)) {
                    menuTitle = appMenuTitles.newsMenuName
                }

            }
            MainTabType.PRODUCTS -> {
                resourceDrawable = getResourceDrawable(R.drawable.ic_bottom_menu_products_active)
                menuTitle = getResourceString(R.string.menu_title_products)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.productsMenuName)) {
                    menuTitle = appMenuTitles.productsMenuName
                }

            }
            MainTabType.REQUESTS -> {
                resourceDrawable = getResourceDrawable(R.drawable.ic_bottom_menu_requests_active)
                menuTitle = getResourceString(R.string.menu_title_requests)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.requestsMenuName)) {
                    menuTitle = appMenuTitles.requestsMenuName
                }

            }
            MainTabType.RECORDS -> {
                resourceDrawable = getResourceDrawable(R.drawable.ic_bottom_menu_records_active)
                menuTitle = getResourceString(R.string.menu_title_records)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.recordsMenuName)) {
                    menuTitle = appMenuTitles.recordsMenuName
                }

            }
            MainTabType.EVENTS -> {
                resourceDrawable = getResourceDrawable(R.drawable.ic_bottom_menu_events_active)
                menuTitle = getResourceString(R.string.menu_title_events)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.eventsMenuName)) {
                    menuTitle = appMenuTitles.eventsMenuName
                }

            }

            MainTabType.POWER_BI -> {
                menuTitle = getResourceString(R.string.menu_title_dashboards)
                resourceDrawable = getResourceDrawable(R.drawable.ic_bottom_menu_dashboards_active)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.powerBiMenuName)) {
                    menuTitle = appMenuTitles.powerBiMenuName
                }

            }

            MainTabType.BOARDS -> {
                menuTitle = getResourceString(R.string.menu_title_boards)
                resourceDrawable = getResourceDrawable(R.drawable.ic_bottom_menu_boards_active)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.boardsMenuName)) {
                    menuTitle = appMenuTitles.boardsMenuName
                }

            }

            // ENG_PRO and OPPORTUNITY_PRO share the same projects icon and differ only in title.
            MainTabType.ENG_PRO -> {
                menuTitle = getResourceString(R.string.menu_title_eng_pro)
                resourceDrawable =
                    getResourceDrawable(R.drawable.ic_bottom_menu_eng_pro_projects_active)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.engProMenuName)) {
                    menuTitle = appMenuTitles.engProMenuName
                }
            }

            MainTabType.OPPORTUNITY_PRO -> {
                menuTitle = getResourceString(R.string.menu_title_opportunity_pro)
                resourceDrawable =
                    getResourceDrawable(R.drawable.ic_bottom_menu_eng_pro_projects_active)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.opportunityProMenuName)) {
                    menuTitle = appMenuTitles.opportunityProMenuName
                }
            }

            MainTabType.ACTIVITIES -> {
                resourceDrawable = getResourceDrawable(R.drawable.ic_bottom_menu_activities_active)
                menuTitle = getResourceString(R.string.menu_title_activities)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.activitiesMenuName)) {
                    menuTitle = appMenuTitles.activitiesMenuName
                }

            }
            // Uses the measures icon here, whereas getMainTabDrawableByType gives the products
            // icon for this type.
            MainTabType.SCORE_CARD -> {
                resourceDrawable = getResourceDrawable(R.drawable.ic_bottom_menu_measures_active)
                menuTitle = getResourceString(R.string.menu_title_social_card)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.socialCardMenuName)) {
                    menuTitle = appMenuTitles.socialCardMenuName
                }

            }
            MainTabType.VACANCIES -> {
                resourceDrawable = getResourceDrawable(R.drawable.ic_bottom_menu_vacancies_active)
                menuTitle = getResourceString(R.string.menu_title_vacancies)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.vacanciesMenuName)) {
                    menuTitle = appMenuTitles.vacanciesMenuName
                }

            }

            MainTabType.MEMBERS -> {
                resourceDrawable = getResourceDrawable(R.drawable.ic_bottom_menu_members_active)
                menuTitle = getResourceString(R.string.menu_title_members)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.membersMenuName)) {
                    menuTitle = appMenuTitles.membersMenuName
                }

            }

            MainTabType.BUSINESS_CARD -> {
                resourceDrawable =
                    getResourceDrawable(R.drawable.ic_bottom_menu_business_card_active)
                menuTitle = getResourceString(R.string.menu_title_contact_card)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.businessCardMenuName)) {
                    menuTitle = appMenuTitles.businessCardMenuName
                }

            }
            MainTabType.INTAJY -> {
                resourceDrawable = getResourceDrawable(R.drawable.ic_bottom_menu_intajy_active)
                menuTitle = getResourceString(R.string.menu_title_intajy)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.intajyMenuName)) {
                    menuTitle = appMenuTitles.intajyMenuName
                }

            }
            MainTabType.PROFILE -> {
                resourceDrawable = getResourceDrawable(R.drawable.ic_bottom_menu_profile_active)
                menuTitle = getResourceString(R.string.menu_title_profile)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.profileMenuName)) {
                    menuTitle = appMenuTitles.profileMenuName
                }

            }
            MainTabType.LANGUAGE -> {
                resourceDrawable = getResourceDrawable(R.drawable.ic_iconlanguage)
                menuTitle = getResourceString(R.string.language)
                if (appMenuTitles != null && !testEmpty(appMenuTitles.languageMenuName)) {
                    menuTitle = appMenuTitles.languageMenuName
                }

            }

            // The stored icon number is 1-based, so 1 is subtracted before the table lookup, and
            // getCustomMenuIconDrawable may add 1 back. The title always comes from the tab data,
            // with no remote-config override.
            MainTabType.CUSTOM_TAB -> {

                var drawable = -1
                drawable = getCustomMenuIconDrawable(mainTabMenu.customTabIcon - 1, mainTabMenu)

                resourceDrawable = getResourceDrawable(drawable)

                menuTitle = mainTabMenu.groupTabOrderMenuData.name

            }


            // CHAT has a default icon here, while getMainTabDrawableByType gives null for it.
            MainTabType.CHAT -> {
                resourceDrawable = getResourceDrawable(R.drawable.ic_bottom_menu_chat_active)
                menuTitle = getResourceString(R.string.menu_title_chat)

                if (appMenuTitles != null && !testEmpty(appMenuTitles.chatMenuName)) {
                    menuTitle = appMenuTitles.chatMenuName

                }

            }
            else -> {
                // Any other type gets no default drawable, so the result depends entirely on
                // getMenuIconByMainMenu.
                menuTitle = ""
            }
        }

        // The display name is fetched for every tab but is used only in the products case below.
        val menuDisplayName = MainTabsManager.getInstance().getMenuDisplayNameByMainMenu(mainTabMenu)
        // For the products tab only, stores its display name as the products title when remote
        // config provides menu titles.
        if (mainTabMenu.mainTabType == MainTabType.PRODUCTS) {
            RemoteConfigManager.getInstance().appMenuTitles?.setProductsMenuName(menuDisplayName)
        }
        // Checked after the when, so an icon configured for the tab always takes priority over the
        // per-type default.
        val icon = getMenuIconByMainMenu(mainTabMenu)

        // Null only when the tab has neither a configured icon nor a default for its type.
        return icon ?: resourceDrawable
    }

    /**
     * Gives a configured icon, or null when there is none. Custom tabs always use customTabIcon -
     * 1. Other tabs use their tab data icon only when it is above 1, at icon - 2. For example,
     * icon 3 gives index 1, and then getCustomMenuIconDrawable may shift it to 2.
     */
    private fun getMenuIconByMainMenu(mainTabMenu: MainTabMenu): Drawable? {
        val groupTabMenuData = mainTabMenu.groupTabOrderMenuData

        // Identity comparison works here because enum constants are singletons.
        return if (mainTabMenu.mainTabType === MainTabType.CUSTOM_TAB) {
            getResourceDrawable(getCustomMenuIconDrawable(mainTabMenu.customTabIcon - 1, mainTabMenu))
        } else if (groupTabMenuData != null && groupTabMenuData.icon > 1) {
            getResourceDrawable(getCustomMenuIconDrawable(groupTabMenuData.icon - 2, mainTabMenu))
        } else {
            null
        }

    }

    /**
     * Returns the text between the first and second underscore; for example "12_34_56" gives "34".
     * Input without an underscore, or empty input, comes back unchanged.
     */
    fun getSubGroupId(idToExtract: String): String {
        var groupIdResult = idToExtract
        if (!testEmpty(idToExtract)) {

            groupIdResult = if (idToExtract.contains("_")) {
                idToExtract.split("_".toRegex()).toTypedArray()[1]
            } else {
                idToExtract
            }
        }

        return groupIdResult
    }

    /**
     * Normalizes a record value. Empty input is returned as is. Values without either contact URL
     * marker are returned trimmed. Values with a marker are reduced to a phone number that starts
     * with "+".
     */
    fun getUserRecordValue(value: String): String {

        if (testEmpty(value)) {
            return value
        }

        var updatedNumber = value.trim { it <= ' ' }
        // The marker check runs on the untrimmed value, so surrounding whitespace does not change
        // which path is taken.
        if (!value.contains(IdenediEnums.URL_WHATS_APP_CONTACT) && !value.contains(IdenediEnums.URL_VEGA_CONTACT)) {
            return updatedNumber
        }

        // extractNetworkPortion keeps the digits and dial characters of the whole original string
        // and drops other characters, stopping where the post-dial part starts.
        val formattedPhoneNumber = PhoneNumberUtils.extractNetworkPortion(value)
        // A leading plus is added when missing; for example a network portion of "971501234567"
        // becomes "+971501234567", while "+44..." is kept as is.
        if (!formattedPhoneNumber.startsWith("+")) {
            updatedNumber = "+$formattedPhoneNumber"

        } else {
            updatedNumber = formattedPhoneNumber
        }

        return updatedNumber

    }


    /**
     * Builds the invitation text. Each %s is filled in order: the recipient name, the group name
     * twice, the app name, and then the share URL, key and group id. A null argument appears as
     * "null".
     */
    fun getFormattedDirectShareContractLink(key: String?, groupId: String?, issuedToName: String?, groupName: String?): String {

        val issuedURL = getResourceString(R.string.url_share_smart_contract)

        // The key is appended to the share URL with no separator, followed by "&groupId=" and the
        // group id, so the link's shape depends on how the URL resource ends.
        return String.format(
            "Hello %s,\n\n" +
                    "I would like to extend this contract for you to join %s.\n\n" +
                    "By accepting the contract, you will be part of %s and will join it's group on %s. To review our offered contract to you, please click here.\n\n" +
                    "%s%s&groupId=%s",
            issuedToName,
            groupName,
            groupName,
            getResourceString(R.string.app_name),
            issuedURL,
            key,
            groupId
        )

    }


    fun getFormattedPublicAnnouncementShareLink(groupName: String, groupId: String, announcementId: String?): String {
        // The lormetra site base from remote config decides which of the two link formats below is
        // built.
        val lormetraBaseURL = RemoteConfigManager.getInstance().idendiApiSettings.baseLormetraWebSiteURLString

        // The news-item link built from the lormetra base is preferred. Otherwise the site base
        // is used, falling back to the bundled default URL.
        return if (!testEmpty(lormetraBaseURL)) {

            // Both the group id and the announcement id appear in the path and again in the query,
            // followed by the current user's identity as rfuid.
            val newsURLBaseUrl = "${lormetraBaseURL}news-item/"
            String.format(
                "%s/%s/%s?gid=%s&aid=%s&rfuid=%s",
                newsURLBaseUrl,
                groupId,
                announcementId,
                groupId,
                announcementId,
                UserConfig.getInstance().getIdentity()
            )
        } else {

            // Template for this path: <base>announcement/?gid=G&aid=A&rfuid=U, where the base must
            // end with a slash for the path to join correctly.
            var baseURL = RemoteConfigManager.getInstance().idendiApiSettings.baseWebSiteURLString

            if (testEmpty(baseURL)) {

                baseURL = getResourceString(R.string.url_base_idenedi_website)
            }
            val formattedShareMsg = String.format(
                "%sgid=%s&aid=%s&rfuid=%s",
                baseURL + "announcement/?",
                groupId,
                announcementId,
                UserConfig.getInstance().getIdentity()
            )
            formattedShareMsg
        }
    }

    fun getFormattedPublicShareString(): String {
        // Only an empty base triggers the bundled fallback, through isEmpty rather than testEmpty.
        var baseURL = RemoteConfigManager.getInstance().idendiApiSettings.baseWebSiteURLString

        if (baseURL.isEmpty()) {

            baseURL = getResourceString(R.string.url_base_idenedi_website)
        }

        // "/p" is appended and the user identity follows directly after it in the returned
        // sentence, with no separator between them.
        baseURL = baseURL + "/p"
        return ("Take a look at " + UserConfig.getInstance().getFullName() + "'s profile on ACMEAPP - " + baseURL
                + UserConfig.getInstance().getIdentity())
    }

    /**
     * Uses the held context's resources, so strings follow that context's locale configuration.
     */
    fun getResourceString(rId: Int): String {
        return context.resources.getString(rId)
    }

    /**
     * ContextCompat resolves the color against the held context's theme where the platform
     * supports themed colors.
     */
    fun getResourceColor(rId: Int): Int {
        return ContextCompat.getColor(context, rId)
    }


    @ColorInt
    fun getResourceColorByAttr(attr:Int): Int {
        // A fresh TypedValue has data 0, and that 0 is passed as the style resource, so the
        // attribute is read through the held context's theme.
        val typedValue = TypedValue()
        val typedArray = context.obtainStyledAttributes(typedValue.data, intArrayOf(attr))
        // Defaults to 0 when the attribute does not resolve to a color, and recycle returns the
        // TypedArray to its pool; the array must not be used after that.
        val color = typedArray.getColor(0, 0)
        typedArray.recycle()
        return color
    }

    fun getResourceDrawable(rId: Int): Drawable? {
        // AppCompatResources inflates vector drawables on every supported API level, which the
        // bottom-menu icons rely on.
        return AppCompatResources.getDrawable(context, rId)
    }

    //region UI Elements

    fun hideKeyboard(context: Context) {
        // Check if no view has focus:
        val inputManager = context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager

        // The given context must be an Activity. When no view has focus there is no window token
        // to hide from, so the method returns without action.
        val currentFocusedView = (context as Activity).currentFocus
        if (currentFocusedView == null) {
            return
        }
        // HIDE_NOT_ALWAYS leaves the keyboard up when the user opened it explicitly, and hides it
        // only when it was shown implicitly.
        inputManager.hideSoftInputFromWindow(
            currentFocusedView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    fun showKeyboard(view: View, context: Context) {

        // On API 10 and below, focus is cleared first so that the following requestFocus is a new
        // focus gain on the view.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            if (view.hasFocus()) {
                view.clearFocus()
            }
        }

        view.requestFocus()


        // The soft keyboard is requested only when the configuration reports no hardware keyboard;
        // with physical keys present, only focus changes.
        if (!isHardKeyboardAvailable(context)) {
            val manager = view.context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            manager.showSoftInput(view, 0)
        }
    }

    private fun isHardKeyboardAvailable(context: Context): Boolean {
        // Any keyboard type other than KEYBOARD_NOKEYS counts as available, including QWERTY and
        // 12-key keyboards.
        return (context.resources.configuration.keyboard
                != Configuration.KEYBOARD_NOKEYS)
    }

    fun scrollToView(scrollViewParent: NestedScrollView, view: View) {
        // Get deepChild Offset
        val childOffset = Point()
        // The view must be a descendant of the scroll view. The offset starts at (0,0) and is
        // summed from the view up to the scroll view, and only its y value is used to scroll.
        getDeepChildOffset(scrollViewParent as ViewGroup, view.parent, view, childOffset)
        // Scroll to child.
        scrollViewParent.smoothScrollTo(0, childOffset.y)
    }

    /**
     * Recursively adds each child's left and top, which are relative to its direct parent, and
     * climbs one level per call until the parent is mainParent. For example, a view at top 40
     * inside a layout at top 100 whose parent is the scroll view gives y = 140.
     */
    private fun getDeepChildOffset(
        mainParent: ViewGroup, parent: ViewParent, child: View,
        accumulatedOffset: Point
    ) {
        // Every ancestor up to mainParent is cast to ViewGroup, so a view that is not inside
        // mainParent ends in a ClassCastException once the climb passes the view root.
        val parentGroup = parent as ViewGroup
        accumulatedOffset.x += child.left
        accumulatedOffset.y += child.top
        // Compared by reference, so the offset of mainParent itself is never added and the result
        // is relative to its content.
        if (parentGroup == mainParent) {
            return
        }
        getDeepChildOffset(
            mainParent,
            parentGroup.parent,
            parentGroup as View,
            accumulatedOffset
        )
    }


    //endregion


    //region PermissionRelated
    fun showPermissionRationale(token: PermissionToken, content: String) {

        // Rationale dialog for a permission request. Cancel tells the permission token to cancel
        // the request, and OK tells it to continue, which lets the permission library show the
        // system prompt. Any exception while building or showing the dialog is swallowed.
        try {
            AlertDialog.Builder(context).setTitle(getResourceString(R.string.title_we_need_this_permission)).setCancelable(false).setMessage(
                content
            ).setNegativeButton(
                getResourceString(R.string.dialog_btn_negative_cancel)
            ) { dialog, which ->
                dialog.dismiss()
                // Cancelling the token ends this request, so the caller's denial handling runs
                // instead of a system prompt.
                token.cancelPermissionRequest()
            }
                .setPositiveButton(
                    getResourceString(R.string.dialog_btn_positive_ok)
                ) { dialog, which ->
                    dialog.dismiss()
                    // Continuing the token resumes the paused request so the system permission
                    // prompt appears.
                    token.continuePermissionRequest()
                }.setOnDismissListener { dialog -> token.cancelPermissionRequest() }.show()
        } catch (e: Exception) {

        }

    }

    fun showSettingsDialogToAllowPermissions(content:String) {
        // Shown when the permission can no longer be requested in the app. Pressing OK opens the
        // system app-details screen for this package, where the user can grant it by hand.
        MaterialDialog.Builder(context)
            .title(getResourceString(R.string.permission_on_never_asked_checked_settings_dialog_title))
            .content(content)
            .autoDismiss(true)
            .positiveText(getResourceString(R.string.dialog_btn_positive_ok))
            .onPositive { dialog, which ->
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // Builds a "package:" URI with this app's package name, which is the form
                // ACTION_APPLICATION_DETAILS_SETTINGS expects to select the app.
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                context.startActivity(intent)
            }.show()
    }
    //endregion

    //region Dialogs

    fun showMaterialErrorDialog(title: String, msg: String, positiveButtonText: String, negativeButtonText: String) {
        // Title and message are set only when non-empty, and both use black text. Buttons take
        // colorPrimaryDark from the theme. With no callback, closing relies on the builder's
        // default auto-dismiss, and any exception is only printed.
        try {
            val builder = MaterialDialog.Builder(context)
            if (!testEmpty(title)) {
                builder.title(title)
                builder.titleColor(getResourceColor(R.color.black))
            }
            if (!testEmpty(msg)) {
                builder.content(msg)
                builder.contentColor(getResourceColor(R.color.black))
            }
            builder.positiveColor(getResourceColorByAttr(R.attr.colorPrimaryDark))
            builder.positiveText(positiveButtonText)
            builder.negativeColor(getResourceColorByAttr(R.attr.colorPrimaryDark))
            builder.negativeText(negativeButtonText)
            builder.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Unlike the overload above, this dialog cannot be cancelled and does not auto-dismiss, so the
     * callback passed to onAny must dismiss it. It receives the dialog and which button was
     * pressed.
     */
    fun showMaterialErrorDialog(title: String, msg: String, positiveButtonText: String, negativeButtonText: String, callback: MaterialDialog.SingleButtonCallback) {

        try {

            val builder = MaterialDialog.Builder(context)
            builder?.cancelable(false)
            builder?.autoDismiss(false)
            if (!testEmpty(title)) {
                builder?.title(title!!)
                builder?.titleColor(getResourceColor(R.color.black))
            }
            if (!testEmpty(msg)) {
                builder?.content(msg!!)
                builder?.contentColor(getResourceColor(R.color.black))
            }
            builder?.positiveColor(getResourceColorByAttr(R.attr.colorPrimaryDark))
            builder?.positiveText(positiveButtonText)
            builder?.negativeColor(getResourceColorByAttr(R.attr.colorPrimaryDark))
            builder?.negativeText(negativeButtonText)
            builder?.onAny(callback)
            builder?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * True when the current group's membership status equals "admin" ignoring case; for example
     * "Admin" counts and "member" does not.
     */
    fun isAdmin(): Boolean {
        return GroupsManager.getInstance().getLormetraGroupObject().GroupMembershipStatus.equals("admin", ignoreCase = true)
    }

    //region Actions Dialog
    fun showActionDialog(dialogOptions: Array<String>, callback: MaterialDialog.ListCallback?) {

        // autoDismiss(false) keeps the list open after a selection, so the callback decides when
        // to close it.
        val builder = MaterialDialog.Builder(context)
            .autoDismiss(false)
            .items(*dialogOptions)
        // The callback is force-unwrapped, so passing null throws NullPointerException before the
        // dialog is shown.
        builder.itemsCallback(callback!!).show()
    }

    //endregion

    @RequiresPermission(ACCESS_NETWORK_STATE)
    fun isWifiConnected(context: Context): Boolean {
        // Needs ACCESS_NETWORK_STATE, as the annotation declares, to read network state.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Both the Wi-Fi and the mobile network info are read, and the check below treats a
        // connection on either one as connected.
        val wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        // A missing network info counts as not connected. It returns true when either is
        // connected.
        return wifi?.isConnected == true || mobile?.isConnected == true
    }

    /**
     * The dialog is built inside a post to the main looper, so this can be called from any thread;
     * it appears after the main thread finishes its current work.
     */
    fun showAlertMessage(title: String?, message: String?, activity: Context) {
        val handler = Handler(Looper.getMainLooper())
        // The given context must be able to host a dialog window, and the OK label is read from
        // its application context.
        handler.post {
            MaterialAlertDialogBuilder(activity, R.style.Esp_Lib_Style_AlertDialogTheme)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(activity.applicationContext.getString(R.string.esp_lib_text_ok)) { dialog, which -> dialog.dismiss() }.show()
        }

    }

    /**
     * Chooses a dialog title and then shows the error only when its type is DIALOG; all other
     * types are just logged. The error message must be non-null on both paths because it is
     * force-unwrapped.
     */
    fun showError(error: Error) {
        // The title starts as the generic error string, is replaced by the error's own title when
        // that is non-empty, and is overridden again below for the country-not-available message,
        // so that check wins.
        var errorTitle = getResourceString(R.string.dialog_title_error)
        if (!testEmpty(error.errorTitle)) {
            errorTitle = error.errorTitle!!
        }
        // A null message compares as not equal here, so it does not cause an exception at this
        // step.
        if (error.errorMessage.equals(getResourceString(R.string.error_message_country_not_available), ignoreCase = true)) {
            errorTitle = getResourceString(R.string.error_message_group_not_available_title)
        }


        when (error.errorType) {
            ErrorType.DIALOG -> {
                showMaterialErrorDialog(errorTitle, error.errorMessage!!, getResourceString(R.string.dialog_btn_positive_ok), "")
            }
            else -> {
                AppLogger.d("ERROR LOG", error.errorMessage!!)
            }
        }
    }

    /**
     * Counts how many add-ons share each type; for example types a, b, a give {a=2, b=1}. The
     * first occurrence stores 1 and each later one adds 1.
     */
    fun findDuplicates(list: List<AddonModel>): HashMap<String, Int> {
        val countedValues = HashMap<String, Int>()
        for (i in list.indices) {
            if (countedValues[list[i].type] != null) {
                countedValues[list[i].type] = countedValues[list[i].type]!! + 1
                continue
            }
            countedValues[list[i].type] = 1
        }

        return countedValues
    }

    /**
     * Appends every word of fullName to the builder, followed by a space, and highlights matches
     * in bold and the given color. For each word, the first search token that is a prefix of the
     * lowercased word wins. A token covering the whole word highlights the whole word; otherwise
     * only the token's length is highlighted. Returns true when any word matched.
     */
    fun PopulateName_Search(_searchString: String, fullName: String, spannableStringBuilderReference: SpannableStringBuilder, highlightedColor: Int): Boolean {

        var hasMatch = false
        val _search: Array<String>

        val temp = fullName.lowercase(Locale.getDefault())

        // Lowercased words, split on runs of whitespace. These stay index-aligned with the
        // original-case words in _full, and both lists are consumed in step by removeAt(0).
        val text = ArrayList(Arrays.asList(*temp.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))
        val _full = ArrayList(Arrays.asList(*fullName.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))

        var searchString = _searchString.trim { it <= ' ' }
        searchString = searchString.lowercase(Locale.getDefault())

        // Whitespace-only or empty search input gives no tokens, so no word matches and the
        // original words are appended plain.
        _search = searchString.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        while (_full.size > 0) {
            var match = ""
            for (s in _search) {
                // Tokens are tried in the order typed. With search "j jo", "John" matches "j"
                // first, so only "J" is highlighted.
                if (text[0].startsWith(s)) {
                    match = s
                    break
                }
            }

            if (!testEmpty(match)) {
                hasMatch = true
                // A match with the same length as the word means the token is the whole word, so
                // the original word is spanned from start to its full length.
                if (match.length == text[0].length) {
                    // start is the builder's length before the append, so spans go over the newly
                    // added text. For example, "jo sm" against "John Smith" highlights "Jo" and
                    // "Sm" in "John Smith ".
                    var start = spannableStringBuilderReference.length
                    var end = start + _full[0].length
                    spannableStringBuilderReference.append(_full[0]).append(" ")
                    spannableStringBuilderReference.setSpan(StyleSpan(Typeface.BOLD),
                        start,
                        end,
                        0)
                    spannableStringBuilderReference.setSpan(ForegroundColorSpan(highlightedColor),
                        start,
                        end,
                        0)
                } else {
                    var start = spannableStringBuilderReference.length
                    var end = start + match.length
                    spannableStringBuilderReference.append(_full[0]).append(" ")
                    spannableStringBuilderReference.setSpan(StyleSpan(Typeface.BOLD),
                        start,
                        end,
                        0)
                    spannableStringBuilderReference.setSpan(ForegroundColorSpan(highlightedColor),
                        start,
                        end,
                        0)
                }
            } else {
                spannableStringBuilderReference.append(_full[0]).append(" ")
            }

            text.removeAt(0)
            _full.removeAt(0)
        }

        return hasMatch
    }

    /**
     * Returns true when any space-separated word of fullName, lowercased, starts with any search
     * token. No spans are built, and every word is checked even after a hit.
     */
    fun searchByWord(_searchString: String, fullName: String): Boolean {

        var hasMatch = false
        val _search: Array<String>

        val temp = fullName.lowercase(Locale.getDefault())

        // Splits on single spaces, unlike PopulateName_Search. Double spaces produce empty words
        // and empty tokens, and the testEmpty check below keeps an empty match from counting.
        val text = ArrayList(Arrays.asList(*temp.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))
        val _full = ArrayList(Arrays.asList(*fullName.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))

        var searchString = _searchString.trim { it <= ' ' }
        searchString = searchString.lowercase(Locale.getDefault())

        _search = searchString.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        while (_full.size > 0) {
            var match = ""
            for (s in _search) {
                if (text[0].startsWith(s)) {
                    match = s
                    break
                }
            }

            if (!testEmpty(match)) {
                hasMatch = true
            }

            text.removeAt(0)
            _full.removeAt(0)
        }

        return hasMatch
    }

    /**
     * Returns originalText with every occurrence of search in bold and the given color, or the
     * text unchanged when there is no match. Matching runs on an accent-stripped, lowercased copy
     * while spans go on the original, so search must already be lowercase and free of accents.
     */
    fun highlightEveryOccurrence(search: String, originalText: String, highlightedColor: Int): CharSequence {

        // Helpful variables
        val accentPattern = "\\p{InCombiningDiacriticalMarks}+".toRegex()
        // NFD splits accented letters into a base letter plus combining marks. Removing the marks
        // gives back one character per precomposed letter, which keeps indices aligned with the
        // original; for example "José Jose" becomes "jose jose".
        val normalizedText = Normalizer.normalize(originalText, Normalizer.Form.NFD)
        val normalizedSearchText = normalizedText.replace(accentPattern, "").lowercase(Locale.getDefault())
        val startPos = normalizedSearchText.indexOf(search)
        if (startPos < 0) return originalText

        // Setup
        val output = SpannableStringBuilder(originalText)
        var start = 0
        var end = 0

        // Single pass search
        var startIndex = startPos
        while (startIndex >= 0) {
            // The min calls keep span bounds inside the original text in case the normalized copy
            // is longer.
            start = Math.min(startIndex, originalText.length)
            end = Math.min(startIndex + search.length, originalText.length)
            output.setSpan(ForegroundColorSpan(highlightedColor), start, end, 0)
            output.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
            // The next search starts after the current match, so occurrences are found left to
            // right and never overlap; for "jose" in "jose jose", spans cover 0 to 4 and 5 to 9.
            startIndex = normalizedSearchText.indexOf(search, startIndex + search.length)
        }

        return output
    }

    fun applyCustomEllipsizeSpanningNew(maxLines: Int, textToSpan: TextView, isLinkify: Boolean,
                                        searchValue: String?, searchMode: Int) {
        // Runs after the TextView is laid out, since lineCount and layout are unavailable before
        // that; maxLines is then applied to the view.
        textToSpan.post {
            textToSpan.maxLines = maxLines
            if (textToSpan.lineCount > maxLines) {
                val lineStartIndex = textToSpan.layout.getLineStart(0)
                val lineEndIndex = textToSpan.layout.getLineEnd(maxLines - 1)
                val text = textToSpan.text
                text.subSequence(lineStartIndex, lineEndIndex)
                textToSpan.text = text
            }
        }
    }

    /**
     * Variant for text that already carries spans; the output builder copies originalText, so
     * existing spans are kept under the new highlights. Both text and search are accent-stripped
     * and lowercased here for finding the first match.
     */
    fun highlightEveryOccurrence(search: String, originalText: SpannableString, highlightedColor: Int): CharSequence {
        // NFD, then removal of combining marks, then lowercasing in the default locale; the same
        // rule is applied to both sides of the first comparison.
        fun normalize(source: String): String = Normalizer.normalize(source, Normalizer.Form.NFD)
                    .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "").lowercase(Locale.getDefault())

        // Helpful variables
        val normalizeDiacritic = normalize(originalText.toString())
        val normalizedSearchText = normalize(search).trim()
        // The search is also trimmed before the first lookup, so leading or trailing spaces in the
        // query do not block a match.
        val startPos = normalizeDiacritic.indexOf(normalizedSearchText)
        if (startPos < 0) return originalText

        var start = 0
        var end = 0



        val output = SpannableStringBuilder(originalText)
        var startIndex = startPos
        while (startIndex >= 0) {
            start = min(startIndex, originalText.length)
            end = min(startIndex + search.length, originalText.length)
            output.setSpan(ForegroundColorSpan(highlightedColor), start, end, 0)
            output.setSpan(StyleSpan(Typeface.BOLD), start, end, 0)
            startIndex = normalizeDiacritic.indexOf(search, startIndex + search.length)
        }

        return output
    }

    fun applyCustomEllipsizeSpanning(maxLines: Int, textToSpan: TextView, isLinkify: Boolean,
                                     searchValue:String?,searchMode : Int) {
        var beginIndex = 0

        // Posted so the view has a layout to measure lines against. The text is rewritten only
        // when it runs past maxLines, and shorter text keeps its original spans.
        textToSpan.post {
            textToSpan.maxLines = maxLines
            if (textToSpan.lineCount > maxLines) {
                // Takes the characters from the start of the first line to the end of line
                // maxLines - 1, which is the visible part at the current width.
                val lineStartIndex = textToSpan.layout.getLineStart(beginIndex)
                val lineEndIndex = textToSpan.layout.getLineEnd(maxLines - 1)
                var firstPart = textToSpan.text.toString().substring(lineStartIndex, lineEndIndex)
                // Drops the last 8 characters to make room for the 8-character " [ ... ]" suffix,
                // so the result ends at about the width of the original last visible line. A first
                // part shorter than 8 characters is cut to empty.
                firstPart = firstPart.substring(0, maxOf(0, firstPart.length - 8))

                var lastSpaceCharacterIndex = firstPart.length
                var word: String

                // Scans back for the last character that is not an ASCII letter, dot or question
                // mark, and cuts there so a partial word is not shown before the marker. For
                // example, "Hello world agai" cuts at the space to "Hello world". Digits and
                // non-Latin letters also count as cut points, and with no such character the whole
                // part is kept.
                for (index in firstPart.length - 1 downTo 0) {
                    val char = firstPart[index]
                    if (!"[a-zA-Z.?]*".toRegex().matches(char.toString())) {
                        lastSpaceCharacterIndex = index
                        break
                    }
                }
                word = firstPart.substring(0, lastSpaceCharacterIndex)
                firstPart = "$word [ ... ]"


                 // searchMode 1 highlights substrings with highlightEveryOccurrence; any other
                 // mode highlights word prefixes with PopulateName_Search, which appends a space
                 // after each word, so its output ends with a space after the marker.
                 val spannale = if (searchValue != null && searchValue.isNotEmpty()) {
                    if (searchMode == 1) {
                        SpannableStringBuilder(highlightEveryOccurrence(searchValue,firstPart.toString(),getResourceColor(R.color.colorSearchHighlight)))
                    } else {
                        val _spannale = SpannableStringBuilder()
                        PopulateName_Search(searchValue,firstPart.toString(),_spannale, getResourceColor(R.color.colorSearchHighlight))
                        _spannale

                    }
                } else {
                     SpannableStringBuilder(firstPart)
                 }

// SET READ MORE IN COLOR
                spannale.setSpan(
                        ForegroundColorSpan(getResourceColorByAttr(R.attr.colorPrimaryDark)),
                        spannale.length - 8,
                        spannale.length,
                        0
                )
                // Both spans cover the last 8 characters, which hold the marker, so it is drawn
                // bold in the theme's primary-dark color.
                spannale.setSpan(
                        StyleSpan(android.graphics.Typeface.BOLD),
                        spannale.length - 8,
                        spannale.length,
                        0
                )
                // Linkify runs after the shortened text is set, so links in the visible part
                // become clickable through BetterLinkMovementMethod.
                textToSpan.setText(spannale)
                if (isLinkify)
                    BetterLinkMovementMethod.linkify(Linkify.ALL, textToSpan)
            }
        }
    }

    /**
     * Same flow as applyCustomEllipsizeSpanning, but the marker is the given readMoreSymbol. The
     * symbol replaces as many trailing characters as it has, and its length sizes the colored span
     * at the end.
     */
    fun applyCustomEllipsizeSpanningWithExpandCollapse(maxLines: Int,readMoreSymbol:String,textToSpan: TextView, isLinkify: Boolean,
                                     searchValue:String?,searchMode : Int) {
        var beginIndex = 0

        textToSpan.post {
            textToSpan.maxLines = maxLines
            if (textToSpan.lineCount > maxLines) {
                val lineStartIndex = textToSpan.layout.getLineStart(beginIndex)
                val lineEndIndex = textToSpan.layout.getLineEnd(maxLines - 1)
                var firstPart = textToSpan.text.toString().substring(lineStartIndex, lineEndIndex)
                // Removes readMoreSymbol.length characters so the text plus the symbol takes up
                // about as much room as the original visible lines.
                firstPart = firstPart.substring(0, firstPart.length - readMoreSymbol.length)

                var lastSpaceCharacterIndex = firstPart.length
                var word: String

                for (index in firstPart.length - 1 downTo 0) {
                    val char = firstPart[index]
                    if (!"[a-zA-Z.?]*".toRegex().matches(char.toString())) {
                        lastSpaceCharacterIndex = index
                        break
                    }
                }
                word = firstPart.substring(0, lastSpaceCharacterIndex)
                // The symbol is appended directly after the word, so any space before it must be
                // part of readMoreSymbol itself.
                firstPart = "$word$readMoreSymbol"


                val spannale = if (searchValue != null && searchValue.isNotEmpty()) {
                    if (searchMode == 1) {
                        SpannableStringBuilder(highlightEveryOccurrence(searchValue,firstPart.toString(),getResourceColor(R.color.colorSearchHighlight)))
                    } else {
                        val _spannale = SpannableStringBuilder()
                        PopulateName_Search(searchValue,firstPart.toString(),_spannale, getResourceColor(R.color.colorSearchHighlight))
                        _spannale

                    }
                } else {
                    SpannableStringBuilder(firstPart)
                }

// SET READ MORE IN COLOR
                spannale.setSpan(
                        ForegroundColorSpan(getResourceColorByAttr(R.attr.colorPrimaryDark)),
                        spannale.length - readMoreSymbol.length,
                        spannale.length,
                        0
                )
                spannale.setSpan(
                        StyleSpan(android.graphics.Typeface.BOLD),
                        spannale.length - readMoreSymbol.length,
                        spannale.length,
                        0
                )
                textToSpan.setText(spannale)
                if (isLinkify)
                    BetterLinkMovementMethod.linkify(Linkify.ALL, textToSpan)
            }
        }
    }



    /**
     * Cuts text that is longer than maxLines at a word boundary and appends "...". This variant
     * does not set maxLines on the view and applies no highlighting.
     */
    fun applyNormalEllipsizeSpanning(maxLines: Int, textToSpan: TextView, isLinkify: Boolean) {
        textToSpan.post {
            if (textToSpan.lineCount > maxLines) {
                val lineStartIndex = textToSpan.layout.getLineStart(0)
                var lineEndIndex = textToSpan.layout.getLineEnd(maxLines - 1)

                var firstPart = textToSpan.text.toString().substring(lineStartIndex, lineEndIndex)

                // Only long visible parts of at least 130 characters lose their last 5 characters
                // to make room for the dots. For example, an end index of 150 gives a cut at 145
                // before the word-boundary scan.
                if (lineEndIndex >=130){
                    lineEndIndex = firstPart.length - 5
                }
                // lineStartIndex is the start of the first line, which is normally 0, so this
                // takes the prefix up to lineEndIndex.
                firstPart = firstPart.substring(lineStartIndex, lineEndIndex)

                // Stays at lineEndIndex when the scan below finds no separator, so the whole cut
                // part is kept before the dots.
                var lastSpaceCharacterIndex = lineEndIndex
                var word: String

                for (index in firstPart.length - 1 downTo 0) {
                    val char = firstPart[index]
                    if (!"[a-zA-Z.?]*".toRegex().matches(char.toString())) {
                        lastSpaceCharacterIndex = index
                        break
                    }
                }
                word = firstPart.substring(0, lastSpaceCharacterIndex)
                word = "$word..."

                val spannale = SpannableStringBuilder(word)

                textToSpan.setText(spannale)
                if (isLinkify)
                    BetterLinkMovementMethod.linkify(Linkify.ALL, textToSpan)
            }
        }
    }

    /**
     * Chooses a background from the key's hash, so the same key always gets the same drawable. For
     * example, a hash of 10 gives 10 % 4 = 2, which is blog_links_bg.
     */
    fun getRandomSlidesDrawable(key: String): Int {
        val colors = intArrayOf(R.drawable.webinar_bg, R.drawable.documents_bg, R.drawable.blog_links_bg, R.drawable.videos_bg)
        val hashCode = Math.abs(key.hashCode())
        return colors[hashCode % colors.size]
    }

    /**
     * Same hash-based choice over five drawables; a hash of 10 gives 10 % 5 = 0, which is
     * ic_dashboard1.
     */
    fun getRandomDashboardsDrawable(key: String): Int {
        val colors = intArrayOf(R.drawable.ic_dashboard1, R.drawable.ic_dashboard2, R.drawable.ic_dashboard3, R.drawable.ic_dashboard4, R.drawable.ic_dashboard5)
        val hashCode = Math.abs(key.hashCode())
        return colors[hashCode % colors.size]
    }

    /**
     * Maps a zero-based icon index to a drawable from the table below. The index must stay within
     * the table's 11 entries.
     */
    fun getCustomMenuIconDrawable(ind: Int, mainTabMenu: MainTabMenu): Int {

        var ind1 = ind
        // For a tab that is not the landing page ("1") and has no sub tabs, the index is shifted
        // up by one, so the home icon at position 0 is reachable only by landing or sub-tabbed
        // tabs. For example, customTabIcon 3 becomes index 2, then 3, which is custom_active_3.
        if(mainTabMenu.groupTabOrderMenuData.isLandingPageTab != "1" && mainTabMenu.groupTabOrderMenuData.subTabs.size <= 0)
            ind1 +=1

        // Positions in this table are the icon numbers used by the app; positions 6 and 9 hold the
        // _9 and _6 files, so the file suffix is not the position.
        val colors = intArrayOf(
            R.drawable.ic_iconmenuhome,
            R.drawable.ic_bottom_menu_custom_active_1,
            R.drawable.ic_bottom_menu_custom_active_2,
            R.drawable.ic_bottom_menu_custom_active_3,
            R.drawable.ic_bottom_menu_custom_active_4,
            R.drawable.ic_bottom_menu_custom_active_5,
            R.drawable.ic_bottom_menu_custom_active_9,
            R.drawable.ic_bottom_menu_custom_active_7,
            R.drawable.ic_bottom_menu_custom_active_8,
            R.drawable.ic_bottom_menu_custom_active_6,
            R.drawable.ic_bottom_menu_custom_active_10)

        return colors[ind1]
    }

    /**
     * Lists the same drawables in the same order as the table in getCustomMenuIconDrawable, so a
     * position in this list matches the index used there.
     */
    fun getCustomMenuIconDrawableList(): ArrayList<Drawable?> {
        return arrayListOf(getResourceDrawable(R.drawable.ic_iconmenuhome),
           getResourceDrawable( R.drawable.ic_bottom_menu_custom_active_1),
            getResourceDrawable(R.drawable.ic_bottom_menu_custom_active_2),
            getResourceDrawable(R.drawable.ic_bottom_menu_custom_active_3),
            getResourceDrawable(R.drawable.ic_bottom_menu_custom_active_4),
           getResourceDrawable( R.drawable.ic_bottom_menu_custom_active_5),
           getResourceDrawable( R.drawable.ic_bottom_menu_custom_active_9),
           getResourceDrawable( R.drawable.ic_bottom_menu_custom_active_7),
          getResourceDrawable(R.drawable.ic_bottom_menu_custom_active_8),
            getResourceDrawable(R.drawable.ic_bottom_menu_custom_active_6),
           getResourceDrawable( R.drawable.ic_bottom_menu_custom_active_10))
    }

    fun getCustomMenuIconDrawable(menuType: MainTabType): Drawable? {

        var dr: Drawable? = null

        // Only NEWS has an icon here, and every other type gives null.
        dr = when (menuType) {
            MainTabType.NEWS -> getResourceDrawable(R.drawable.ic_bottom_menu_news_active)

            else -> {

                null
            }
        }
        return dr
    }

    fun getCountryObjectByCountryCode(countryCode: String): Country? {
        var countryCode = countryCode
        var country: Country? = null
        // Adds the "+" the list entries carry, so "971" and "+971" look up the same entry.
        if (!countryCode.contains("+")) {
            countryCode = "+$countryCode"
        }
        val countryObjectList = ArrayList<Any>()
        // Rebuilds the whole country list from resources on each call, including the SIM-country
        // side effect in getCountryCodesList.
        val countryCodesList = getCountryCodesList()
        var i = 0
        val size = countryCodesList.size
        while (i < size) {
            country = countryCodesList[i] as Country

            if (country.countryCode == countryCode) {
                break
            }

            i++
        }

        return country
    }

    fun getCountryObject(ISO_ZipCode: String): Country? {
        var country: Country? = null
        val countryObjectList = ArrayList<Any>()
        val countryCodesList = getCountryCodesList()

        var i = 0
        val size = countryCodesList.size
        while (i < size) {
            country = countryCodesList[i] as Country
            // Compares against countryShortName, which is set from the second, region-code field
            // of each resource entry.
            if (country.countryShortName == ISO_ZipCode) break
            i++
        }

        return country
    }

    /**
     * Parses each "code,REGION" resource entry into a Country with its index, the region's display
     * name, the region code and the dial code with "+"; for example "971,AE" gives dial code
     * "+971" and region "AE". Entries keep resource order.
     */
    fun getCountryCodesList(): ArrayList<Any> {

        val countryObjectList = ArrayList<Any>()
        // Region reported by the telephony service; it is compared below with each entry's region
        // code.
        val deviceCountry = CommonObjects.getDeviceFromTelephonyManagerRegion(context)

        val countryList = context.resources.getStringArray(R.array.CountryCodes)
        for (i in countryList.indices) {

            val countryDetails = countryList[i]
            val parts = countryDetails.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // create new country object and add to object list
            val data = GetCountryZipCode(parts[1]).trim { it <= ' ' }

            val countryModel = Country(i, data, parts[1], "+" + parts[0])
            countryObjectList.add(countryModel)


            // Side effect on every call: the entry whose region matches the device region is
            // stored as the SIM country in UserConfig. With no match, nothing is stored.
            if (parts[1].trim { it <= ' ' } == deviceCountry.trim { it <= ' ' }) {
                UserConfig.getInstance().setSimCountry(countryModel)
            }
        }

        return countryObjectList
    }


    /**
     * Returns the display name of a region code in the default locale, trimmed, using a Locale
     * with an empty language; empty input gives an empty string.
     */
    fun GetCountryZipCode(ssid: String): String {
        if (testEmpty(ssid)) {
            return ""
        } else {
            val loc = Locale("", ssid)
            val country = loc.displayCountry

            return country.trim { it <= ' ' }
        }

    }

    fun getTextDrawable(text: String): TextDrawable {
        val keyColor = getResourceColor(R.color.colorGreyPurple)
        // A 512 by 512 rectangle with uppercase bold text at font size 200 in grey-purple, on the
        // white2 background.
        val drawable = TextDrawable.builder().beginConfig().textColor(keyColor).fontSize(200).bold().width(512).height(512).toUpperCase()// make it uppercase
            .endConfig()
            .buildRect(text, getResourceColor(R.color.white2))

        return drawable
    }

    fun getTextDrawable(text: String, bgColor: Int): TextDrawable {
        val keyColor = getResourceColor(R.color.colorGreyPurple)
        // Same style as above, but the background color is supplied by the caller as a color int,
        // not a resource id.
        val drawable = TextDrawable.builder().beginConfig().textColor(keyColor).fontSize(200).bold().width(512).height(512).toUpperCase()// make it uppercase
            .endConfig()
            .buildRect(text, bgColor)

        return drawable
    }

    fun resizeByImageWidthForSlides(maxWidth: Int, bitmap: Bitmap) =
        bitmap.resizeByWidthForSlides(maxWidth)


    /**
     * Scales the bitmap to maxWidth while keeping its aspect ratio, then limits the height to
     * between half and twice the new width; a clamped height stretches or squashes the image
     * rather than cropping it.
     */
    fun Bitmap.resizeByWidthForSlides(maxWidth: Int): Bitmap {

        // The ratio maps the original width onto maxWidth, so cWidth rounds back to maxWidth and
        // the height is scaled by the same factor.
        val ratio = width.toFloat() / maxWidth
        var cWidth = (width / ratio).roundToInt()
        var cHeight = (height / ratio).roundToInt()
        val slidesMaxHeight = cWidth * 2
        val slidesMinHeight = cWidth / 2
        // For example, 1000x3000 at maxWidth 500 has ratio 2, giving 500x1500, which is clamped to
        // 500x1000.
        if (cHeight > slidesMaxHeight) {
            cHeight = slidesMaxHeight
            AppLogger.d("resizeByWidthForSlides", "setMaxHeight Called")
        }
        // For example, 400x100 at maxWidth 800 has ratio 0.5, giving 800x200, which is raised to
        // the minimum and becomes 800x400.
        if (cHeight < slidesMinHeight) {
            cHeight = slidesMinHeight
            AppLogger.d("resizeByWidthForSlides", "setMinHeight Called")
        }

        // filter false uses nearest-neighbour sampling, so the result is not smoothed when scaled.
        return Bitmap.createScaledBitmap(this, cWidth, cHeight, false)

    }

    //endregion
}
