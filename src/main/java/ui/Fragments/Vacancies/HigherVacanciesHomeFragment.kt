/*
 * Shows a vacancies home screen: it inflates the layout, optionally applying a theme style from
 * its arguments, then requests vacancy counts for the team ids in PublicData. When counts arrive
 * it hides the progress bar, shows the tab strip and builds a three-page pager whose tab titles
 * carry those counts. Each page gets a bundle built from this fragment's arguments. Injection must
 * run before the request because both managers are lateinit.
 */
package ui.Fragments.Vacancies

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.viewpager.widget.ViewPager

import app.App

import com.google.android.material.tabs.TabLayout
import com.higher.vacancies.R

import extentions.gone
import extentions.show

import java.util.HashMap

import javax.inject.Inject

import managers.SharedPreferanceManager

import models.VacanciesModels.VacanciesCount

import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Adapters.HigherHomePagerAdapter
import ui.Fragments.Home.BaseFragment

import utils.PublicData

class HigherVacanciesHomeFragment: BaseFragment() {
    /**
     * Assigned only in setupViewPager, so the tab callbacks that use it can only run after counts
     * have loaded.
     */
    private lateinit var mHigherHomePagerAdapter: HigherHomePagerAdapter

    @Inject
    lateinit var vacanciesManager: VacanciesManager
    @Inject
    lateinit var sharedPreferanceManager: SharedPreferanceManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bundle = arguments
        // The style is applied to the theme before inflation, so the views inflated below pick up
        // its attributes.
        bundle?.let { args ->
            context?.theme?.applyStyle(args.getInt("style"), true)
        }
        return inflater.inflate(R.layout.fragment_vacancies_home, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must precede loadCounts, or reading the lateinit vacanciesManager throws
        // UninitializedPropertyAccessException.
        App.getNetworkComponent().inject(this)
        loadCounts()

    }

    override fun onResume() {
        super.onResume()

    }

    fun loadCounts() {
        val hashMap = HashMap<String, Any?>()
        // The request body is a map with a single key, TeamIds.
        hashMap["TeamIds"] = PublicData.teamIds
        vacanciesManager.getVacanciesCount(hashMap,object : Callback<VacanciesCount>{
            override fun onFailure(call: Call<VacanciesCount>, t: Throwable) {
                // The view may already be gone if the request fails after leaving the screen
                view?.findViewById<ProgressBar>(R.id.pb_load_counts)?.gone()
            }

            override fun onResponse(call: Call<VacanciesCount>, response: Response<VacanciesCount>?) {
                // The response can arrive after the fragment has left its activity, and
                // requireView throws once the view is gone, so isAdded is checked first.
                if (isAdded && requireView().findViewById<ProgressBar>(R.id.pb_load_counts) != null) {
                    requireView().findViewById<ProgressBar>(R.id.pb_load_counts).gone()
                    requireView().findViewById<TabLayout>(R.id.tab_home).show()
                    // On a null or unsuccessful response the tab strip is still shown, but no
                    // pages or tabs are set up.
                    if (response != null && response.isSuccessful) {
                        setupTabLayout(response.body()!!)
                    }
                }
            }

        })
    }

    /**
     * Pages are added in order, so tab positions are 0 Public, 1 My List and 2 My Candidate;
     * titles become, for example, "Public (12)" for a count of 12.
     */
    private fun setupViewPager(viewPager: ViewPager, context: Context?,vacanciesCount: VacanciesCount) {
        mHigherHomePagerAdapter = HigherHomePagerAdapter(childFragmentManager, context)

        var bundle = Bundle()
        bundle.putString("EntityType", "All")
        // organizationId is passed only to the Public page.
        bundle.putString("organizationId",arguments?.getString("organizationId"))
        bundle.putString("idendiKey_",arguments?.getString("idendiKey_"))
        bundle.putStringArray("HomeTopicIds",arguments?.getStringArray("HomeTopicIds"))
        val higherVacanciesFragment = HigherVacanciesFragment()
        higherVacanciesFragment.arguments = bundle
        mHigherHomePagerAdapter.addFragment(higherVacanciesFragment, "Public (" + vacanciesCount.publicVacancyCount + ")")



        bundle = Bundle()
        bundle.putString("EntityType", "MyList")
        bundle.putStringArray("HomeTopicIds",arguments?.getStringArray("HomeTopicIds"))

        bundle.putString("idendiKey_",arguments?.getString("idendiKey_"))

        val higherVacanciesMyListFragment = HigherVacanciesFragment()
        higherVacanciesMyListFragment.arguments = bundle
        mHigherHomePagerAdapter.addFragment(higherVacanciesMyListFragment, "My List (" + vacanciesCount.myVacanciesCount + ")")



        bundle = Bundle()
        bundle.putString("EntityType","MyList")
        bundle.putStringArray("HomeTopicIds",arguments?.getStringArray("HomeTopicIds"))

        bundle.putString("idendiKey_",arguments?.getString("idendiKey_"))
        // putAll copies every argument of this fragment over the keys set above, so if the
        // arguments hold EntityType "All" this page gets "All" instead of "MyList".
        bundle.putAll(arguments)
        val higherCandidatesFragment = HigherReferredbyCandidatesFragment()
        higherCandidatesFragment.arguments = bundle
        mHigherHomePagerAdapter.addFragment(higherCandidatesFragment, "My Candidate (" + vacanciesCount.myCandidateCount + ")")

        viewPager.adapter = mHigherHomePagerAdapter

        // Links tab selection and page swipes so that each follows the other.
        requireView().findViewById<TabLayout>(R.id.tab_home)
            .setupWithViewPager(requireView().findViewById(R.id.pager_home_vacancies))
    }

    private fun setupTabLayout(vacanciesCount: VacanciesCount) {
        setupViewPager(requireView().findViewById(R.id.pager_home_vacancies), activity,vacanciesCount)
        // setupWithViewPager creates the tabs from the adapter, so the custom views can only be
        // attached after setupViewPager has run.
        for (i in 0 until requireView().findViewById<TabLayout>(R.id.tab_home).tabCount) {
            requireView().findViewById<TabLayout>(R.id.tab_home).getTabAt(i)!!.customView =
                mHigherHomePagerAdapter.getTabView(i)
        }
        // The listener below fires only on later changes, so the tab selected at start is styled
        // here.
        mHigherHomePagerAdapter.setTabSelected(
            requireView().findViewById<TabLayout>(R.id.tab_home).selectedTabPosition,
            requireView().findViewById(R.id.tab_home)
        )
        requireView().findViewById<TabLayout>(R.id.tab_home)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    mHigherHomePagerAdapter.setTabSelected(
                        tab.position,
                        requireView().findViewById(R.id.tab_home)
                    )
                    mHigherHomePagerAdapter.getItem(tab.position)
                }

                // The tab losing selection is styled back as unselected, while onTabSelected
                // styles the new one.
                override fun onTabUnselected(tab: TabLayout.Tab) {
                    mHigherHomePagerAdapter.setTabsUnselected(
                        tab.position,
                        requireView().findViewById(R.id.tab_home)
                    )
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    mHigherHomePagerAdapter.getItem(tab.position)
                }
            })
    }
}
