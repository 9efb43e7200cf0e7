/*
 * Shows a score card screen with a toolbar and three pages (mine, all, teams) in a pager under a
 * tab row. onViewCreated takes the activity's CommonActions, sets up the toolbar, then
 * setUpAdapter builds the pager adapter, links pager and tabs, and gives each tab a custom view.
 * The adapter's listFragments is shared state: the back button, the teams tab listener and
 * onResume all reach pages through it by index, so its order must match the tab order.
 * changeTabVisibility lets outside callers retitle the toolbar, reveal the back button and show or
 * hide the tabs.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lormetra.indicators.fragments.ActivitesFollowingListFragment
import com.belralor.lormetra.R
import com.belralor.lormetra.core.extension.gone
import com.belralor.lormetra.core.extension.visible
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.DisplayUtils
import com.belralor.lormetra.core.helper.view.CustomViewPager
import com.belralor.lormetra.core.platform.BaseMainFragment
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.fragments.TeamFragment
import com.google.android.material.tabs.TabLayout

/**
 * Score Card tab fragment
 */
class ScoreCardTabFragment : BaseMainFragment() {
    private val TAG = "ScoreCardTabFragment"
    lateinit var mScoreCardPagerFragmentAdapter: ScoreCardPagerFragmentAdapter
    lateinit var ca: CommonActions

    override fun layoutId(): Int = R.layout.fragment_score_card_tab
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ca = mBaseActivity.ca
        initializeView()
    }

    override fun onResume() {
        super.onResume()
        // A page that is not a LifecycleParentFragment makes the cast throw, which stops the loop
        // for the remaining pages; the catch only logs the message.
        try {
            //Notify the child fragments that the parent became visible
            for(fragment in mScoreCardPagerFragmentAdapter.listFragments)
             (fragment as ActivitesFollowingListFragment.LifecycleParentFragment).onSupportVisibleParent()
        }
        catch (e:Exception){
            Log.d(TAG, "onSupportVisible: ${e.message}")}
    }

    private fun initializeView() {
        requireView().findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text =
            getString(R.string.menu_title_social_card)
        // INVISIBLE keeps the button's space in the toolbar, unlike GONE.
        requireView().findViewById<ImageButton>(R.id.ibToolbarRight).visibility= View.INVISIBLE
        requireView().findViewById<ImageButton>(R.id.ibToolbarRight).setImageDrawable(resources.getDrawable(R.drawable.ic_nav_more_white))
        // The click acts only while the back button is visible: it sends the teams page (index 2)
        // back to its root and hides the button again, keeping its space.
        requireView().findViewById<ImageButton>(R.id.ibToolbarBack).setOnClickListener{
            if(requireView().findViewById<ImageButton>(R.id.ibToolbarBack).visibility == View.VISIBLE){
                (mScoreCardPagerFragmentAdapter.listFragments[2] as? TeamFragment)?.backToRoot()
                requireView().findViewById<ImageButton>(R.id.ibToolbarBack).visibility =
                    View.INVISIBLE

    }
        }
        setUpAdapter()
    }

     fun setUpAdapter() {
        // Built with childFragmentManager, so the pages are nested in this fragment.
        mScoreCardPagerFragmentAdapter = ScoreCardPagerFragmentAdapter(requireContext(), childFragmentManager)
        // view pager
        val viewPager = requireView().findViewById<CustomViewPager>(R.id.vpRequests)
        viewPager.adapter = mScoreCardPagerFragmentAdapter
        viewPager.setPagerEnabled(false)
        // With three pages, a limit of 2 keeps all three alive whichever page is shown; from page
        // 0, pages 1 and 2 both stay attached.
        viewPager.offscreenPageLimit = 2
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(p0: Int) {
                hideSoftInput()}

            override fun onPageScrollStateChanged(p0: Int) {

            }
        })
        val mViewPagerTabs = requireView().findViewById<TabLayout>(R.id.tabs)
        // Creates one tab per adapter page, using the lowercased titles; the custom views set
        // below replace how each tab looks.
        mViewPagerTabs.setupWithViewPager(viewPager)
        mViewPagerTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // Each selection of the teams tab reloads the teams with a null id;
                    // reselecting it does nothing.
                    if (tab.position == 2){
                        (mScoreCardPagerFragmentAdapter.listFragments[tab.position] as? TeamFragment)?.fetchTeamsFromServer(id = null)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        val inflater = LayoutInflater.from(requireContext())
        // Each tab gets its own custom_tab_view inflated with no parent, with its badge hidden;
        // tabs 0, 1 and 2 must follow the adapter's order of mine, all, teams.
        var tabLayout = inflater.inflate(R.layout.custom_tab_view, null) as RelativeLayout
        tabLayout.findViewById<TextView>(R.id.tab_text).text = getString(R.string.label_mine)
        mViewPagerTabs.getTabAt(0)?.customView = tabLayout
        var tabLayoutBadge = tabLayout.findViewById<TextView>(R.id.tab_badge)
        tabLayoutBadge.visibility = View.GONE
        tabLayout = LayoutInflater.from(requireContext()).inflate(R.layout.custom_tab_view, null) as RelativeLayout
        tabLayout.findViewById<TextView>(R.id.tab_text).text = getString(R.string.label_all)
        mViewPagerTabs.getTabAt(1)?.customView = tabLayout
        tabLayoutBadge = tabLayout.findViewById<TextView>(R.id.tab_badge)
        tabLayoutBadge.visibility = View.GONE
        tabLayout = layoutInflater.inflate(R.layout.custom_tab_view, null) as RelativeLayout
        tabLayout.findViewById<TextView>(R.id.tab_text).text = getString(R.string.teams)
        mViewPagerTabs.getTabAt(2)?.customView = tabLayout
        tabLayoutBadge = tabLayout.findViewById<TextView>(R.id.tab_badge)
        tabLayoutBadge.visibility = View.GONE
        // 30 dp in pixels for the device, e.g. 60 px at a density of 2.
        val offsetInPx = DisplayUtils.dpToPx(mBaseActivity, 30)
        reduceMarginsInTabs(mViewPagerTabs, offsetInPx)
    }

    /**
     * Treats the TabLayout's first child as the strip holding the tab views and sets both side
     * margins of every tab view to the offset. If that child is not a ViewGroup nothing changes;
     * tab views without margin params are skipped; requestLayout applies the new margins.
     */
    private fun reduceMarginsInTabs(tabLayout: TabLayout, offsetInPx: Int) {
        val tabStrip = tabLayout.getChildAt(0)
        if(tabStrip is ViewGroup) {
            for (i in 0 until tabStrip.childCount) {
                val tabView = tabStrip.getChildAt(i)
                val layoutParams = tabView.layoutParams
                if(layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.leftMargin = offsetInPx
                    layoutParams.rightMargin = offsetInPx
                }
            }
            tabLayout.requestLayout()
        }
    }
    /**
     * Sets the toolbar title, which defaults to the screen title. A true fromTeams shows the back
     * button, while false leaves it as it is; show toggles the tabs between visible and gone.
     */
    fun changeTabVisibility(show :Boolean,labelText:String = getString(R.string.menu_title_social_card),
                            fromTeams:Boolean = false) {
        requireView().findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text =
            labelText
        if(fromTeams)
        requireView().findViewById<ImageButton>(R.id.ibToolbarBack).visibility= View.VISIBLE
        val view = requireView().findViewById<TabLayout>(R.id.tabs)
        if (show)
            view.visible()
        else
            view.gone()
    }
   /**
    * TITLES and listFragments are filled side by side in init, so index i names and holds the same
    * page; getCount takes the size from TITLES.
    */
   class ScoreCardPagerFragmentAdapter(context: Context, fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
       private val TITLES = ArrayList<String>()
       var listFragments = ArrayList<BaseMainFragment>()

       init {
           TITLES.add(context.getString(R.string.label_mine))
           listFragments.add(ScoreCardDetailsFragment.getInstance(1))
           TITLES.add(context.getString(R.string.label_all))
           listFragments.add(ScoreCardDetailsFragment.getInstance(2))
           TITLES.add(context.getString(R.string.teams))
           listFragments.add(TeamFragment.newInstance())
       }

        override fun getPageTitle(position: Int): CharSequence {
            // Lowercased with the default locale.
            return TITLES[position].toLowerCase()
        }

        override fun getCount(): Int {
            return TITLES.size
        }

        /**
         * Hands out the instance made in init; the fragment manager calls this only when it holds
         * no fragment for the position yet.
         */
        override fun getItem(position: Int): BaseMainFragment {
            return listFragments[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // When the fragment manager already holds a fragment for this position, for example
            // after a restore, it returns that instance instead of calling getItem. Storing it
            // keeps listFragments pointing at the attached fragment, so lookups by index reach the
            // live page.
            val fragment = super.instantiateItem(container, position)
            (fragment as? BaseMainFragment)?.let { listFragments[position] = it }
            return fragment
        }
    }


}
