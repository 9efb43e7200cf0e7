/*
 * Builds a blog screen with a toolbar and a two-page ViewPager2, where each page is a BlogFragment
 * created from its position. All setup runs from onActivityCreated, which first reads the group id
 * from remote config and then calls initViews. initViews creates the API service, sets the toolbar
 * title and wires the right toolbar button. TabLayoutMediator then links the tab strip to the
 * pager and labels each tab from a two-entry name array, whose order must match the adapter's page
 * positions.
 */
package com.belralor.lormetra.features.main.blog

import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.belralor.lormetra.R
import com.belralor.lormetra.core.extension.visible
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.managers.ChatManager
import com.belralor.lormetra.core.managers.RemoteConfigManager
import com.belralor.lormetra.core.platform.BaseMainFragment
import com.belralor.lormetra.features.apis.ApiURLs
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.auth.RequiresLoginAction
import com.belralor.lormetra.features.singlecontroller.StemCompRoot
import com.google.android.material.tabs.TabLayoutMediator

class BlogsTabFragment : BaseMainFragment() {

    /**
     * Stays null until initViews copies it from the host activity, which is why the title lookup
     * reaches it through a safe call.
     */
    private var commonActions: CommonActions?=null
    override fun layoutId(): Int = R.layout.fragment_blog_tabs

    /**
     * Only assigned in initViews, so reading it before onActivityCreated throws an
     * uninitialized-property exception.
     */
    lateinit var apiService: StemAPIs

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set before initViews runs, so the group id is already in place while the views are
        // built.
        GROUP_ID = RemoteConfigManager.getInstance().groupSettings.idenedi
        initViews()
    }

    private var GROUP_ID: String = ""


    private fun initViews() {

        commonActions = mBaseActivity.ca
        val root = StemCompRoot()
        apiService = root.getService(requireContext(), ApiURLs.technaDoptBaseURL, "")

        // If the title view is missing from the layout, the safe call skips setting the text
        // instead of failing.
        requireView().findViewById<AppCompatTextView>(R.id.tvToolbarTitle)
            ?.let { it.text = commonActions?.getResourceString(R.string.blog) }

        requireView().findViewById<ImageButton>(R.id.ibToolbarRight).visible()

        requireView().findViewById<ImageButton>(R.id.ibToolbarRight).setOnClickListener {

            // Guests are sent to the login flow with the default action, while signed-in users
            // have chat opened for them.
            if (UserConfig.getInstance()
                    .isGuestLogIn()
            ) {
                mBaseActivity.onLoginRequiredActionPerformed(
                    RequiresLoginAction.DEFAULT
                )
            } else {
                ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity)
            }

        }

        // set view pager adapter to the viewPager object.
        requireView().findViewById<ViewPager2>(R.id.viewpager).adapter = ViewPagerFragmentAdapter(this)

        // Tab Name Array to set name according to tab position.
        val tabNameArray: Array<String> = arrayOf(
            getString(R.string.label_product_owner_tab_all),
            getString(R.string.label_product_owner_tab_mine)
            )

        // The mediator asks for a label for each page position, so positions 0 and 1 index
        // tabNameArray; a pager with more pages than names would throw an index exception.
        TabLayoutMediator(requireView().findViewById(R.id.tabs), requireView().findViewById(
            R.id.viewpager)) { tab, position ->
            // Set text to tab according to position.
            tab.text = tabNameArray[position]
        }.attach()

    }

    // FragmentStateAdapter which uses to provide tab pages to viewPager object
    private class ViewPagerFragmentAdapter(fragmentActivity: Fragment) : FragmentStateAdapter(fragmentActivity) {
        /**
         * Fixed at two pages, which matches the two tab names.
         */
        override fun getItemCount(): Int = 2
        override fun createFragment(position: Int): Fragment {

            // check position and return fragment according to it.
            return when(position) {
                // Every branch builds the same BlogFragment and passes the position to
                // newInstance.
                0 -> {  // "All" tab at position 0
                    BlogFragment().newInstance(position)
                }
                1 -> {  // "Mine" tab at position 1
                    BlogFragment().newInstance(position)
                }

                else -> BlogFragment().newInstance(position)
            }
        }
    }

}
