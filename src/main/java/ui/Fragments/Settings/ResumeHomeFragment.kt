/*
 * Hosts two ResumesFragment pages in a ViewPager tied to a TabLayout, one with EntityType
 * "MyCandidates" and one with "Resume". onActivityCreated calls setupTabLayout, which builds the
 * pager adapter and links the tabs first. It then swaps in each tab's custom view and keeps the
 * selected and unselected styling in step through a listener. The toolbar corner is set to white
 * both on creation and on resume.
 */
package ui.Fragments.Settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.higher.vacancies.R

import kotlinx.android.synthetic.main.fragment_resume_home.*

import ui.Adapters.HigherHomePagerAdapter
import ui.Fragments.Home.BaseFragment
import ui.Fragments.Interviews.ResumesFragment

class ResumeHomeFragment : BaseFragment() {
    /**
     * Assigned in setupViewPager; setupTabLayout uses it only after that call, so the order there
     * must stay.
     */
    private lateinit var mHigherHomePagerAdapter: HigherHomePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_resume_home, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupTabLayout()
        changeToolBarCorner(getColor(R.color.colorWhite))
    }

    override fun onResume() {
        super.onResume()
        changeToolBarCorner(getColor(R.color.colorWhite))
    }

    companion object {
        @JvmStatic
        fun newInstance() = ResumeHomeFragment()
    }

    private fun setupViewPager(viewPager: ViewPager, mActivity: Context?) {
        // The child fragment manager nests the page fragments inside this fragment.
        mHigherHomePagerAdapter = HigherHomePagerAdapter(this.childFragmentManager, mActivity)

        var mVacanciesFragment: ResumesFragment
        val bundle = Bundle()
        bundle.putString(
            "EntityType",
            "Resume"
        )
        mVacanciesFragment = ResumesFragment()
        mVacanciesFragment.arguments = bundle

        val bundle1 = Bundle()
        bundle1.putString("EntityType", "MyCandidates")
        val mCandidateFragment = ResumesFragment()
        mCandidateFragment.arguments = bundle1
        // The order of addFragment calls sets the tab order: My Candidates at index 0, Resume at
        // index 1.
        mHigherHomePagerAdapter.addFragment(mCandidateFragment, "My Candidates")
        mHigherHomePagerAdapter.addFragment(mVacanciesFragment, "Resume")
        viewPager.adapter = mHigherHomePagerAdapter

        // setupWithViewPager rebuilds the tabs from the adapter, so it comes after the adapter is
        // set and before the custom views are added.
        tab_home.setupWithViewPager(pager_home_resumes)
    }

    private fun setupTabLayout() {
        setupViewPager(pager_home_resumes, activity)
        // Each tab, 0 and 1 here, gets the adapter's view for the same index; the !! relies on
        // every index below tabCount existing.
        for (i in 0 until tab_home.tabCount) {
            tab_home.getTabAt(i)!!.customView = mHigherHomePagerAdapter.getTabView(i)
        }
        // The starting tab is styled here because the listener attached below reacts only to later
        // changes.
        val tabSelected = tab_home.selectedTabPosition
        mHigherHomePagerAdapter.setTabSelected(tabSelected, tab_home)
        tab_home.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Reselecting a tab changes no styling.
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                mHigherHomePagerAdapter.setTabsUnselected(tab.position, tab_home)

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                mHigherHomePagerAdapter.setTabSelected(tab.position, tab_home)
            }
        })
    }


}
