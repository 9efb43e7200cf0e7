/*
 * Lets the user pick an app language from a list and applies the choice when the screen is left.
 * On activity creation it builds the list with English first and the GroupsManager group languages
 * after it, then sets isEnable on the first two entries according to whether the locale is Arabic.
 * It attaches an adapter whose callback writes the tapped key into the shared selectedLanguage.
 * The search box filters that adapter, or rebuilds it when emptied. The back button or a
 * RefreshFragmentEvent calls finishFragment, which either posts OpenFragmentEvent(true) or saves
 * the new language and restarts MainTabsActivity.
 */
package com.belralor.lormetra.features.main.GroupLanguageSelection

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.R
import com.belralor.lormetra.core.bus.BusProvider
import com.belralor.lormetra.core.helper.LocaleManager
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel
import com.belralor.lormetra.core.managers.ChatManager
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.platform.BaseMainFragment
import com.belralor.lormetra.features.auth.RequiresLoginAction
import com.belralor.lormetra.features.main.MainTabsActivity
import com.belralor.lormetra.features.main.profile.groups.languages.GroupLanguageDAO
import com.belralor.lormetra.features.others.busevents.FinishActivityEvent
import com.belralor.lormetra.features.others.busevents.OpenFragmentEvent
import com.belralor.lormetra.features.others.busevents.RefreshFragmentEvent
import com.google.gson.Gson
import com.squareup.otto.Subscribe
import kotlinx.android.synthetic.main.fragment_group_language_selection.*

class GroupLanguageSelectionFragment : BaseMainFragment() {

    private var commonActions: CommonActions? = null
    var preferencesHelper: PreferencesHelper? = null
    var adapter: GroupLanguagesSelectionAdapter? = null
    private var appAppearanceAddOn: AddonModel? = null
    var groupLanguagesList: ArrayList<GroupLanguageDAO> = arrayListOf()

    companion object {

        // Shared through the companion, so other classes can read both values; isShowingFragment
        // is true only between onResume and onPause.
        var isShowingFragment: Boolean = false

        // Key of the last tapped entry, such as "en"; an empty string means nothing was picked,
        // and onResume resets it to that.
        var selectedLanguage = ""

    }

    override fun layoutId() = R.layout.fragment_group_language_selection

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initViews must run first, because initObjects reads commonActions for the English label.
        initViews()
        initObjects()
        // Each edit either filters the current adapter or, once the text is empty again, swaps in
        // a fresh unfiltered adapter over the full groupLanguagesList.
        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // filter your list from your input
                if (CommonObjects.testEmpty(s.toString())) {
                    ibClear?.visibility = View.GONE
                    // The new adapter gets the same listener as in initObjects, so taps
                    // after clearing the search still update selectedLanguage.
                    adapter = GroupLanguagesSelectionAdapter(
                        requireContext(),
                        groupLanguagesList,
                        ""
                    )
                    rvgrouplanguagelist.adapter = adapter
                    adapter!!.setAdapterListener(object : GroupLanguagesSelectionAdapter.GroupLanguagesSelectionAdapterListener {
                        override fun onUpdate(languageDAO: GroupLanguageDAO) {
                            selectedLanguage = languageDAO.languageKey.toString()
                        }
                    })
                } else {
                    // Only non-empty text reaches the filter, so a query of "ar" narrows the list
                    // shown by the current adapter and reveals the clear button.
                    adapter?.filter?.filter(s.toString())
                    ibClear?.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {}

        })
        ibClear?.setOnClickListener {
            // Setting empty text fires onTextChanged, which hides this button and restores the
            // full list.
            etSearch?.setText("")
        }
    }

    private fun initViews() {
        commonActions = mBaseActivity.ca
        appAppearanceAddOn = GroupsManager.getInstance().appAppearanceAddOn
        preferencesHelper = AppPreferencesHelper(AndroidApplication.applicationContext(), AppPreferencesHelper.PREF_NAME, Gson())
        tvToolbarTitle?.text = commonActions?.getResourceString(R.string.select_language)
        ibToolbarBack.visibility = View.VISIBLE
        ibToolbarBack.setOnClickListener { finishFragment() }
        val linearLayoutManager = LinearLayoutManager(requireContext())
        rvgrouplanguagelist.layoutManager = linearLayoutManager
        val dividerItemDecoration =
            DividerItemDecoration(
                rvgrouplanguagelist.context,
                DividerItemDecoration.VERTICAL
            )
        rvgrouplanguagelist.addItemDecoration(dividerItemDecoration)

        // Guests are routed to the login flow with the DEFAULT action, while signed-in users go to
        // the chat view.
        ibToolbarRight.setOnClickListener {
            if (UserConfig.getInstance().isGuestLogIn) {
                mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT)
            } else {
                ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity)
            }
        }
    }

    private fun initObjects() {
        // Cleared first so that a repeated onActivityCreated does not append a second copy of the
        // entries.
        groupLanguagesList.clear()
        // English is always index 0 with key "en", whatever the group languages contain.
        groupLanguagesList.add(
            GroupLanguageDAO(
                commonActions?.getResourceString(R.string.label_english),
                "en",
                false,
                false
            )
        )
        groupLanguagesList.addAll(GroupsManager.getInstance().groupLanguages)

        // The code reads indices 0 and 1, so GroupsManager must supply at least one group
        // language, or index 1 is out of bounds.
        if (LocaleManager.isArabic()) {
            groupLanguagesList[0].isEnable = false
            groupLanguagesList[1].isEnable = true
        } else {
            groupLanguagesList[1].isEnable = false
            groupLanguagesList[0].isEnable = true
        }
        adapter = GroupLanguagesSelectionAdapter(
            requireContext(),
            groupLanguagesList,
            ""
        )
        rvgrouplanguagelist.adapter = adapter

        adapter!!.setAdapterListener(object : GroupLanguagesSelectionAdapter.GroupLanguagesSelectionAdapterListener {
            override fun onUpdate(languageDAO: GroupLanguageDAO) {
                selectedLanguage = languageDAO.languageKey.toString()
            }
        })
    }

    private fun onLanguageChanged(updatedLanguage: String) {
        // Comparing against the current locale's language code means re-selecting the active
        // language only closes the screen, with no restart.
        if (LocaleManager.getLocale(mBaseActivity.resources).language == updatedLanguage) {
            BusProvider.bus().post(OpenFragmentEvent(true))
            return
        }
        // The language is applied and stored before MainTabsActivity starts, and
        // FinishActivityEvent follows so the old activity can close behind the new one.
        AndroidApplication.setAppLanguage(updatedLanguage, mBaseActivity)
        LocaleManager.setNewUserPreferredLang(mBaseActivity, updatedLanguage)
        startActivity(MainTabsActivity.callingIntent(mBaseActivity))
        BusProvider.bus().post(FinishActivityEvent())
    }

    private fun finishFragment() {
        // Only "en", "ar" and the empty key have a branch, so any other selected key leaves this
        // call doing nothing.
        when (selectedLanguage) {
            "en" -> onLanguageChanged("en")
            "ar" -> onLanguageChanged("ar")
            "" -> BusProvider.bus().post(OpenFragmentEvent(true))
        }
    }

    override fun onPause() {
        super.onPause()
        isShowingFragment = false
    }

    override fun onResume() {
        super.onResume()
        isShowingFragment = true
        selectedLanguage = ""
        // Pairs with the OpenFragmentEvent(true) that is posted when the screen closes without a
        // language change.
        BusProvider.bus().post(OpenFragmentEvent(false))
    }

    @Subscribe
    fun onRefreshFragmentEvent(refreshFragmentEvent: RefreshFragmentEvent) {
        // A RefreshFragmentEvent whose flag is false is ignored, and one with the flag set behaves
        // like pressing back.
        if (refreshFragmentEvent.isIsrefresh) {
            finishFragment()
        }
    }
}
