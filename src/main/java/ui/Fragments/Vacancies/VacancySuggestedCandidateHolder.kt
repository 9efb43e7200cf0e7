/*
 * Hosts two tabs, Open and Actioned. Each tab is a VacancySuggestedCandidatesFragment built from
 * this fragment's arguments plus a "CandidateType" int. onCreateView inflates the layout.
 * onActivityCreated then finds the pager and has setupViewPager fill the adapter, link the
 * TabLayout to the pager and listen for page changes. Arguments arrive through newInstance and
 * setupViewPager writes into them, so they must be set before the view is built. When a page is
 * selected, a delayed task asks that page's fragment to reload its data for the tab then showing.
 */
package ui.Fragments.Vacancies

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.higher.vacancies.R
import ui.Adapters.HigherHomePagerAdapter
import ui.CustomViews.NonSwipeableViewPager

class VacancySuggestedCandidateHolder : Fragment() {

    /**
     * Assigned in setupViewPager, so reading it before onActivityCreated has run throws, since it
     * is lateinit.
     */
    lateinit var mHigherHomePagerAdapter: HigherHomePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }
    // Vacancy Suggested Candidate Base Fragment Holder

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_vacancy_suggested_candidate_holder,
            container, false
        )
    }

    /**
     * Runs after onCreateView, so requireView() here returns the inflated layout that holds the
     * pager and the tab strip.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewPager =
            requireView().findViewById<NonSwipeableViewPager>(R.id.pager_suggested_candidate)
        setupViewPager(viewPager, activity as Context)
    }

    private fun setupViewPager(viewPager: ViewPager, context: Context) {
        // Built with childFragmentManager, so the two tab fragments are children of this fragment
        // and follow its lifecycle.
        mHigherHomePagerAdapter =
            HigherHomePagerAdapter(childFragmentManager, context)
        val openSuggestedCandidateFragment = VacancySuggestedCandidatesFragment()
        val actionedSuggestedCandidateFragment = VacancySuggestedCandidatesFragment()
        // This is the holder's own arguments bundle, not a copy, so the putInt below also writes
        // CandidateType into this fragment's arguments.
        val bundle = this?.arguments
        bundle?.putInt(
            "CandidateType",
            VacancySuggestedCandidatesFragment.OPENED_CANDIDATE
        )
        openSuggestedCandidateFragment.arguments = bundle
        mHigherHomePagerAdapter!!.addFragment(openSuggestedCandidateFragment, "Open")
        // The second tab gets a cloned Bundle, so setting ACTIONED_CANDIDATE here leaves the first
        // tab's OPENED_CANDIDATE value as it was.
        val bundle_2 = this?.arguments?.clone() as Bundle
        bundle_2.putInt(
            "CandidateType",
            VacancySuggestedCandidatesFragment.ACTIONED_CANDIDATE
        )
        actionedSuggestedCandidateFragment.arguments = bundle_2!!
        mHigherHomePagerAdapter!!.addFragment(actionedSuggestedCandidateFragment, "Actioned")
        viewPager.adapter = mHigherHomePagerAdapter
        viewPager.beginFakeDrag()
        viewPager.offscreenPageLimit = 0
        // Links the tab strip to the pager found in onActivityCreated, so tapping a tab changes
        // the page and swiping moves the tab indicator.
        requireView().findViewById<TabLayout>(R.id.tab_suggested_candidate)
            .setupWithViewPager(requireView().findViewById(R.id.pager_suggested_candidate))

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Asks the adapter for the fragment at the selected position, and only a
                // VacancySuggestedCandidatesFragment gets a reload.
                val item: Fragment =
                    (viewPager.adapter as FragmentStatePagerAdapter).getItem(position)
                if (item is VacancySuggestedCandidatesFragment) {
                    val candidateTypeTag: Int
                    candidateTypeTag = if (position == 0) {
                        VacancySuggestedCandidatesFragment.OPENED_CANDIDATE
                    } else {
                        VacancySuggestedCandidatesFragment.ACTIONED_CANDIDATE
                    }

                    // The reload waits 200 ms on a Handler bound to the current thread's looper.
                    // If the fragment has lost its view by then, the task returns without
                    // reloading.
                    Handler().postDelayed(
                        java.lang.Runnable {
                            val viewPager = (view ?: return@Runnable).findViewById<NonSwipeableViewPager>(
                                R.id.pager_suggested_candidate
                            )
                            // The type comes from the pager's current page when the task runs, not
                            // from the selected position: page 0 gives OPENED_CANDIDATE and any
                            // other page gives ACTIONED_CANDIDATE.
                            val candidateType = if (viewPager.currentItem == 0) {
                                VacancySuggestedCandidatesFragment.OPENED_CANDIDATE
                            } else {
                                VacancySuggestedCandidatesFragment.ACTIONED_CANDIDATE
                            }
                            item.reloadData(
                                candidateType
                            )
                        }, 200
                    )
                }
            }

        })
    }

    companion object {

        /**
         * Stores args as the fragment's arguments, which setupViewPager later reads and extends
         * with CandidateType.
         */
        @JvmStatic
        fun newInstance(args: Bundle) =
            VacancySuggestedCandidateHolder().apply {
                arguments = args
            }
    }
}
