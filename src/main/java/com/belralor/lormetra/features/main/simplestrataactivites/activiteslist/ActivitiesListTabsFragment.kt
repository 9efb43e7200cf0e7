package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.lormetra.indicators.data.models.GroupList
import com.lormetra.indicators.data.models.IndicatorStemexDetails
import com.lormetra.indicators.interfaces.ActivityModuleListener
import com.lormetra.indicators.utils.IndicatorConfig
import com.lormetra.indicators.utils.showProgress
import com.lormetra.indicators.utils.java.DynamicLinkMedium
import com.belralor.lormetra.R
import com.belralor.lormetra.core.extension.invisible
import com.belralor.lormetra.core.extension.visible
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper
import com.belralor.lormetra.core.helper.utils.AppLogger
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.managers.ChatManager
import com.belralor.lormetra.core.managers.RemoteConfigManager
import com.belralor.lormetra.core.platform.BaseMainFragment
import com.belralor.lormetra.features.auth.RequiresLoginAction
import com.belralor.lormetra.features.main.IStemexeHostImplementer
import com.belralor.lormetra.features.main.MainTabsViewPagerItem
import com.belralor.lormetra.features.main.simplestrataactivites.ActivityModuleHandler
import com.belralor.lormetra.features.others.ShowOrHideUnReadChatMessageCountEvent
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent
import com.squareup.otto.Subscribe

import java.util.HashMap

import javax.inject.Inject

/**
 * Hosts the activities module's fragment inside this tab and receives its dynamic link callbacks
 * through ActivityModuleListener.
 */
class ActivitiesListTabsFragment : BaseMainFragment(), ActivityModuleListener {

    // region Start_Variables
    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    // endregion

    // region Life_Cycle_Methods
    override fun layoutId(): Int {
        return R.layout.fragment_activities_tabs
    }
    // endregion

    // region life_cycle_methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onViewCreated, so preferencesHelper is set before any
        // tab-select event can read it.
        appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("####", "On View Created")
        initializeView()
        // The toolbar is set up first so the button state is ready before the module's fragment
        // arrives.
        setupIndicatorComponent()
        // Child accounts get no right toolbar button; this runs after initializeView, which has
        // just made it visible.
        if (UserConfig.getInstance().isChildAccount) {
            requireView().findViewById<ImageButton>(R.id.ibToolbarRight).invisible()
        }
    }
// endregion

    // region Start_Methods
    private fun setupIndicatorComponent() {
        val context = requireContext()
        showProgress(context)
        val hashMap = HashMap<String, String>()
        // Organization id comes from the remote config
        val simplestrataOrganizationId = RemoteConfigManager.getInstance().simpleStrataSettings.organizationId
        // Both ids are passed as strings under the keys the module reads; they are stored as the
        // remote config returns them, with no check for empty values.
        hashMap["SIMPLE_STRATA_ORGANIZATION_ID"] = simplestrataOrganizationId

        val idenediGroupId = RemoteConfigManager.getInstance().groupSettings.idenedi
        hashMap["IDENEDI_GROUP_ID"] = idenediGroupId

        // The module hands back its fragment through this callback, which may come after the
        // progress indicator is shown.
        IndicatorConfig.getIStemexeModule().activate(hashMap) { fragment ->
            attachIndicatorFragment(fragment)
        }
        // Registering this fragment routes dynamic links from the module to
        // handleDynamicLinkByMedium.
        IndicatorConfig.registerListener(this)
    }

    private fun attachIndicatorFragment(fragment: Fragment) {
        // A commit after the state is saved throws; any exception is dropped, so the fragment is
        // simply not attached.
        try {
            childFragmentManager.beginTransaction().replace(
                com.lormetra.stemexe.R.id.fragmentContainer,
                fragment
            ).commit()
        } catch (e : Exception) { }

    }

    private fun initializeView() {
        requireView().findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text = getString(R.string.menu_title_activities)
        requireView().findViewById<ImageButton>(R.id.ibToolbarRight).visible()
        requireView().findViewById<ImageButton>(R.id.ibToolbarRight).setOnClickListener {
            // Guests are sent to login instead of opening chat.
            if (UserConfig.getInstance().isGuestLogIn) {
                mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT)
                return@setOnClickListener
            }
            ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity)
        }
        // Both branches set the same title, so a non-empty requests menu name leaves the title
        // unchanged.
        if (RemoteConfigManager.getInstance().appMenuTitles != null
            && !CommonObjects.testEmpty(RemoteConfigManager.getInstance().appMenuTitles.requestsMenuName)) {
            requireView().findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text = getString(R.string.menu_title_activities)
        }
    }

    @Subscribe
    fun onMainTabsSelectedEvent(mainTabsSelectEvent: MainTabsSelectEvent) {
        when (mainTabsSelectEvent.tabType) {
            MainTabsViewPagerItem.MainTabType.ACTIVITIES -> {
                // Source system values are reset and read again each time the activities tab is
                // selected.
                IndicatorConfig.resetSourceSystemValues()
                val sourceSystemIds = IndicatorConfig.getConnectedSourceSystemIds()
                // The project provider is configured only once, when source system 5 is connected;
                // the flag is cleared first so later selections skip it.
                if (sourceSystemIds != null && sourceSystemIds.contains(5)) {
                    if (IStemexeHostImplementer.enableAllProjects) {
                        IStemexeHostImplementer.enableAllProjects = false
                        IStemexeHostImplementer.getIStemexeHost(preferencesHelper).configPlanneXeProvider()
                    }
                }
            }
            else -> {

            }
        }
    }

    @Subscribe
    fun showOrHideChatMessageUnReadCountIndicatorEvent(showOrHideUnReadChatMessageCountEvent: ShowOrHideUnReadChatMessageCountEvent?) {
        AppLogger.d("showOrHideChatMessageUnReadCountIndicatorEvent", "CALLED From Activities Tab")
        // A null event changes nothing; otherwise the unread indicator is shown or fully removed
        // from the layout.
        showOrHideUnReadChatMessageCountEvent?.let {
            if (it.isShow) {
                requireView().findViewById<ImageView>(R.id.ivToolbarChatUnReadCountActiveIndicator).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.ivToolbarChatUnReadCountActiveIndicator).visibility = View.GONE
            }
        }
    }

    // endregion

    override fun <T> handleDynamicLinkByMedium(medium: DynamicLinkMedium, data: T) {
        // Any data that is not a GroupList is cast to IndicatorStemexDetails, so another type
        // throws ClassCastException.
        if ( data is GroupList) {
            ActivityModuleHandler.handleDynamicLink(context, medium, data as GroupList)
        } else {
            ActivityModuleHandler.handleDynamicLink(context, medium, data as IndicatorStemexDetails)
        }
    }
}
