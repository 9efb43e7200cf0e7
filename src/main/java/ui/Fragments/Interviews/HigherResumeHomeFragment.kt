/*
 * Hosts a two-page pager, with a resume page and a comments page, tied to a tab strip whose tabs
 * use custom views from the adapter. The starting tab comes from the "SelectTabPosition" argument,
 * and both child pages receive this fragment's own arguments. Tab selection and deselection are
 * forwarded to the adapter so it can restyle the tabs. On each resume, the currently shown child
 * page has its onResume invoked again after a delay.
 */
package ui.Fragments.Interviews

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.higher.vacancies.R
import kotlin.jvm.JvmStatic
import ui.Adapters.HigherResumePagerAdapter
import ui.Fragments.Comments.HigherCommentsFragment

class HigherResumeHomeFragment : Fragment(){

    private var mHomePagerAdapter: HigherResumePagerAdapter? = null
    private var selectedTabPosition: Int = 0

    companion object {

        /**
         * The empty bundle makes arguments non-null, so onViewCreated reads "SelectTabPosition"
         * and gets the default 0, which opens the first tab.
         */
        @JvmStatic
        fun newInstance(): HigherResumeHomeFragment {
            val fragment = HigherResumeHomeFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_higher_resume_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key yields 0. A value of 1 opens the comments page, the second one added in
        // setupViewPager.
        if(arguments != null){
            selectedTabPosition = this.arguments!!.getInt("SelectTabPosition")
        }
        setupTabLayout()
    }

    override fun onResume() {
        super.onResume()
        // The adapter's getItem returns the page at the tab strip's selected index, and its
        // onResume is called by hand after 500 ms. Before setupTabLayout has run, the adapter is
        // null and nothing is posted.
        val currentFragment = mHomePagerAdapter?.getItem(requireView().findViewById<TabLayout>(R.id.mTabHost).selectedTabPosition)
        currentFragment?.let {
            Handler().postDelayed({
                it.onResume()
            }, 500)
        }
    }

    private fun setupTabLayout() {

        // The pager must be set up first, because setupWithViewPager creates the tabs that the
        // loop below then gives custom views.
        setupViewPager(requireView().findViewById<ViewPager>(R.id.mPager), activity)

        for (i in 0 until requireView().findViewById<TabLayout>(R.id.mTabHost).tabCount) {
            requireView().findViewById<TabLayout>(R.id.mTabHost).getTabAt(i)!!
                .customView = mHomePagerAdapter?.getTabView(i)
        }

        val tabPosition = selectedTabPosition
        // The pager's currentItem was set before this listener is attached, so the initial
        // selection fires no callback. The starting tab is therefore styled here by hand.
        mHomePagerAdapter?.setTabSelected(tabPosition, requireView().findViewById<TabLayout>(R.id.mTabHost))
        requireView().findViewById<TabLayout>(R.id.mTabHost).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mHomePagerAdapter?.setTabSelected(tab.position, requireView().findViewById<TabLayout>(R.id.mTabHost))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                mHomePagerAdapter?.setTabsUnselected(
                    tab.position,
                    requireView().findViewById<TabLayout>(R.id.mTabHost)
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun setupViewPager(viewPager: ViewPager, context: Context?) {
        mHomePagerAdapter =
            HigherResumePagerAdapter(childFragmentManager, context)

        val resumeFragment = HigherResumeFragment()
        // Both pages are handed the same Bundle object, so each sees the same keys as this
        // fragment, including "SelectTabPosition".
        resumeFragment.arguments = arguments
        mHomePagerAdapter?.addFragment(resumeFragment, getString(R.string.resume))


        val commentsFragment = HigherCommentsFragment()
        commentsFragment.arguments = arguments
        mHomePagerAdapter?.addFragment(commentsFragment, getString(R.string.comments))

        viewPager.adapter = mHomePagerAdapter
        // This rebuilds the tabs from the adapter's page titles. currentItem is set afterwards, so
        // the tab strip follows the pager to selectedTabPosition.
        requireView().findViewById<TabLayout>(R.id.mTabHost).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.mPager))
        viewPager.currentItem = selectedTabPosition
    }


}
