/*
 * Shows a two-tab screen whose pages are ESP_LIB_SubmissionRequestFragment instances, one per
 * SubmissionRequestType in the order open, then all, hosted in a ViewPager2. The list of
 * definition ids comes in through newInstance, is kept in the arguments and read back in onCreate,
 * and the child pages read it through parentFragment. onViewCreated calls setupViewPager before
 * setTabs: TabLayoutMediator.attach creates the tabs, and setTabs then swaps them for custom badge
 * views. Swiping is turned off, so pages change only when a tab is tapped.
 */
package com.valrelia.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.valrelia.R
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_DisplayUtils
import com.valrelia.common.ESP_LIB_ViewPager2Adapter
import com.valrelia.common.ESP_LIB_myBadgeView
import com.valrelia.common.SubmissionRequestType
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ESP_LIB_SubmissionFragment : Fragment() {
    /**
     * Looks the view up again on each access through requireView, so it throws if used before
     * onCreateView or after the view is destroyed.
     */
    val tablayout
        get() = requireView().findViewById<TabLayout>(R.id.tabs)
    /**
     * Replaced in onCreate when the arguments carry the list; child pages copy it into their
     * request filter.
     */
    var definationIds = arrayListOf<Int>()
    lateinit var adapter: ESP_LIB_ViewPager2Adapter
    /**
     * Starts at 0; setTabs shows it on the second tab's badge and uses it to choose the tab
     * margin.
     */
    var count = 0

    companion object {
        fun newInstance(definitionIds: ArrayList<Int>): ESP_LIB_SubmissionFragment {
            val instance = ESP_LIB_SubmissionFragment()
            // Also kept in the fragment arguments, which onCreate reads back if the system
            // recreates the fragment; child pages read them through parentFragment.
            instance.definationIds = definitionIds
            instance.arguments = Bundle().apply { putIntegerArrayList("definitionIds", definitionIds) }
            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there are no arguments or no such key, the list set by newInstance, or the empty
        // default, stays.
        arguments?.getIntegerArrayList("definitionIds")?.let { definationIds = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.esp_lib_fragment_submission_tabs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first: setTabs reads tabs 0 and 1, which exist only after the mediator in
        // setupViewPager is attached.
        setupViewPager()
        setTabs()

        requireView().findViewById<AppCompatTextView>(R.id.headingtv).text = getString(R.string.esp_lib_text_submissions)
    }

    private fun setTabs() {


        //custom_tab_view1
        val custom_tab_view1 =
            ((LayoutInflater.from(context).inflate(
                R.layout.esp_lib_custom_tab_count,
                null
            )) as RelativeLayout)
        custom_tab_view1.findViewById<AppCompatTextView>(R.id.tab_text)
            .setText(getString(SubmissionRequestType.open.title))
        // The first tab's badge is always given 0.
        ESP_LIB_myBadgeView(
            requireContext(),
            custom_tab_view1.findViewById(R.id.tab_badge)
        ).updateTabBadge(0)


        //custom_tab_view2
        val custom_tab_view2 =
            ((LayoutInflater.from(context).inflate(
                R.layout.esp_lib_custom_tab_count,
                null
            )) as RelativeLayout)
        custom_tab_view2.findViewById<AppCompatTextView>(R.id.tab_text)
            .setText(getString(SubmissionRequestType.all.title))
        ESP_LIB_myBadgeView(
            requireContext(),
            custom_tab_view2.findViewById(R.id.tab_badge)
        ).updateTabBadge(count)
        // Margin for reduceMarginsInTabs, converted from dp to pixels: with count 0 it is 20dp,
        // and with count 3 it is 40dp.
        var TabminusResponcount = ESP_LIB_DisplayUtils.dpToPx(requireContext(), 20)
        if (count > 0)
            TabminusResponcount = ESP_LIB_DisplayUtils.dpToPx(requireContext(), 40)
        ESP_LIB_CommonMethods().reduceMarginsInTabs(
            requireView().findViewById(R.id.tabs),
            TabminusResponcount
        )

        // Replaces the text tab the mediator built with the inflated custom view, so the title set
        // in onConfigureTab is no longer what shows.
        tablayout?.getTabAt(0)?.customView = custom_tab_view1
        tablayout?.getTabAt(1)?.customView = custom_tab_view2
    }

    private fun setupViewPager() {


        // Order fixes the positions: page and tab 0 are open, 1 is all; onConfigureTab indexes
        // this same list.
        val tabs = arrayListOf(
            SubmissionRequestType.open,
            SubmissionRequestType.all
        )
        // The adapter is built on this fragment, so the pages are its child fragments and can
        // reach it through parentFragment.
        adapter = ESP_LIB_ViewPager2Adapter(this)
        tabs.forEach {
            adapter.addFragment(
                ESP_LIB_SubmissionRequestFragment.newInstance(it),
            )
        }
        requireView().findViewById<ViewPager2>(R.id.viewpager).adapter = adapter
        requireView().findViewById<ViewPager2>(R.id.viewpager).isUserInputEnabled = false
        TabLayoutMediator(
            requireView().findViewById(R.id.tabs),
            requireView().findViewById(R.id.viewpager),
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    // Position indexes the same tabs list the pages were added from, so each title
                    // matches its page.
                    tab.text = requireContext().getString(tabs.get(position).title)
                }
            }
        ).attach()
    }
}
