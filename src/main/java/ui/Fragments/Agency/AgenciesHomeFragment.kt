/*
 * Shows an agency's home screen as three swipeable tabs, built from the fragment's arguments, with
 * a count shown on each tab label. The arguments bundle supplies the agency, its id and the
 * starting tab. setupTabLayout first calls setupViewPager, which assigns the adapter and creates
 * the tabs, and only then decorates them. While the fragment is started, it listens on the
 * EventBus for AgencyEvent, fetches the agency again through VacanciesManager and rewrites the tab
 * counts from the response.
 */
package ui.Fragments.Agency

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.App
import com.google.android.material.tabs.TabLayout
import com.higher.vacancies.R
import eventbus.AgencyEvent
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_agencies_home.*
import models.agency.Agency
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rest.VacanciesManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.Fragments.Agency.adapters.AgenciesHomeAdapter
import ui.Fragments.Home.BaseFragment
import ui.Fragments.Interviews.ResumesFragment
import ui.Fragments.Settings.UsersFragment
import ui.activities.VacancyMainActivity

class AgenciesHomeFragment : BaseFragment() {
    private lateinit var homePagerAdapter: AgenciesHomeAdapter
    /**
     * Filled from "SelectTabPosition"; stays 0 when there are no arguments, and Bundle.getInt also
     * gives 0 for a missing key.
     */
    var selectedTab: Int = 0

    @Inject
    lateinit var vacanciesManager: VacanciesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before getAgencyDetails reads the lateinit
        // vacanciesManager.
        App.getNetworkComponent().inject(this)
        (activity as VacancyMainActivity).changeToolbarCornerColor(getColor(R.color.white))
        arguments?.let {
            selectedTab = it.getInt("SelectTabPosition")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_agencies_home, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabLayout()

    }

    /**
     * Indices 0, 1 and 2 follow the order in which setupViewPager adds the fragments. This needs
     * homePagerAdapter, so it works only after onViewCreated.
     */
    fun setCounts(counts: Agency) {
            homePagerAdapter.changeCountValue(0, counts.memberCount, tab_home)
            homePagerAdapter.changeCountValue(1, counts.resumeCount, tab_home)
            homePagerAdapter.changeCountValue(2, counts.candidateAppliedCount, tab_home)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAgencyDetailsChanged(event: AgencyEvent) {
        getAgencyDetails()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so AgencyEvent is delivered only between onStart and
        // onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun getAgencyDetails() {
        vacanciesManager.getAgencyDetails(arguments?.getInt("agencyId")!!,
            object : Callback<Agency> {
                override fun onResponse(call: Call<Agency>, response: Response<Agency>) {
                    response?.let {
                        // The reply can arrive after the fragment is detached; returning here
                        // keeps setCounts from touching tab_home then.
                        if (!isAdded) return
                        response.body()?.let {
                            setCounts(it)
                        }
                    }
                }

                override fun onFailure(call: Call<Agency>, t: Throwable) {
                }
            })
    }


    private fun setupTabLayout() {
        setupViewPager(pager_home_agencies, activity)
        val tabCount: Int = tab_home.tabCount
        for (i in 0 until tabCount) {
            // Replaces each tab's default look with the adapter's view. The tabs exist only
            // because setupWithViewPager ran inside setupViewPager.
            tab_home.getTabAt(i)!!.setCustomView(homePagerAdapter.getTabView(i))
        }
        homePagerAdapter.setTabSelected(selectedTab, tab_home)
        // Highlights the tab at once, but moves the page 100 ms later without animation. The safe
        // call skips the move if the pager is gone by then. For example, selectedTab 2 opens
        // straight on the applied page.
        Handler().postDelayed({
            pager_home_agencies?.setCurrentItem(selectedTab, false)
        }, 100)
        tab_home.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                homePagerAdapter.setTabSelected(tab.position, tab_home)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                homePagerAdapter.setTabsUnselected(tab.position, tab_home)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                homePagerAdapter.getItem(tab.position)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        (activity as VacancyMainActivity).changeToolbarCornerColor(getColor(R.color.white))
    }


    private fun setupViewPager(viewPager: ViewPager, context: Context?) {
        homePagerAdapter = AgenciesHomeAdapter(childFragmentManager, context)
        val agency = arguments?.getParcelable<Agency>("agency")
        //selected tab must be 0 = members, 1 = resumes, 2 = job applications, default is 0
        var bundle = Bundle()
        // Each tab fragment gets a copy of this fragment's arguments. A fresh Bundle per group
        // keeps the resume extras out of UsersFragment's arguments.
        bundle.putAll(arguments)
        var fragment = UsersFragment()
        fragment.arguments = bundle
        homePagerAdapter.addFragment(
            fragment, getString(R.string.members),
            agency?.memberCount!!
        )

        bundle = Bundle()
        bundle.putAll(arguments)
        val resumesFragment = ResumesFragment()
        val fragmentJobApp = AgencyJobApplicationFragment()
        bundle.putString("EntityType", "Resume")
        bundle.putBoolean("hideFilter", true)
        resumesFragment.arguments = bundle
        // Both fragments share one bundle, so the job application tab also gets EntityType
        // "Resume" and hideFilter true.
        fragmentJobApp.arguments = bundle
        homePagerAdapter.addFragment(
            resumesFragment, getString(R.string.resumes),
            agency!!.resumeCount
        )
        homePagerAdapter.addFragment(
            fragmentJobApp, getString(R.string.applied),
            agency!!.candidateAppliedCount
        )
        viewPager.adapter = homePagerAdapter
        // Creates one tab per added fragment, in the order they were added, which fixes the
        // indices used by setCounts.
        tab_home.setupWithViewPager(pager_home_agencies)
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle) =
            AgenciesHomeFragment().apply {
                // Callers pass a bundle holding "agency", "agencyId" and optionally
                // "SelectTabPosition".
                arguments = bundle
            }
    }
}
