/*
 * Fetches candidate counts for one vacancy and shows them as a tabbed pager. The first successful
 * result builds five tabs: a details page plus four candidate lists. Each later result only
 * rewrites the four count titles. loadCounts picks the public endpoint or the signed-in one from
 * the "userNotLink" argument, and both callbacks apply their result the same way. The isTabsSetup
 * flag decides between building and retitling; onCreateView clears it and setupTabLayout sets it.
 * While the fragment is started, a ReloadVacancyDetails event on the default EventBus runs
 * loadCounts again.
 */
package ui.Fragments.Vacancies;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.App;

import com.google.android.material.tabs.TabLayout;
import com.higher.vacancies.R;

import eventbus.ReloadVacancyDetails;

import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

import models.CandidateCounts;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.HigherHomePagerAdapter;
import ui.CustomViews.NoSwipePager;

public class VacancyDetailsHomeFragment extends Fragment{

    /**
     * Built in setupViewPager and kept so that later count results can retitle tabs and the tab
     * listener can restyle them; it is null until the first successful count response.
     */
    private HigherHomePagerAdapter mHigherHomePagerAdapter;
    TabLayout mTabHost;
    NoSwipePager mPager;
    ProgressBar loadingCounts;
    LinearLayout containerLayout;
    /**
     * True once tabs exist for the current view; it sends count results to updateTabsCounts
     * instead of building a second adapter.
     */
    boolean isTabsSetup = false;
    /**
     * Set by the network component in onActivityCreated, so it is null before that call and cannot
     * be used from onCreateView.
     */
    @Inject
    VacanciesManager vacanciesManager;

    public static VacancyDetailsHolder newInstance() {
        return new VacancyDetailsHolder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to run before loadCounts because both fetch paths call vacanciesManager.
        App.getNetworkComponent().inject(this);
        // When the tabs already exist, no fetch is made and the container is shown again.
        if (!isTabsSetup)
            loadCounts();
        else
            containerLayout.setVisibility(View.VISIBLE);
    }

    public void loadCounts(){
        // Arguments are required here. A missing "userNotLink" reads as false and a missing
        // "vacancyId" as 0, so such a bundle takes the signed-in path with vacancy 0.
        if (getArguments().getBoolean("userNotLink"))
            getCandidatesDashInfoPublic(getArguments().getInt("vacancyId"));
        else
            getCandidatesDashInfo(getArguments().getInt("vacancyId"));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vacancy_details_tabs_holder, container, false);
        // A new view has an empty pager, so the flag is cleared; the next count result then builds
        // tabs instead of retitling tabs that no longer exist.
        isTabsSetup = false;
        mTabHost = view.findViewById(R.id.tab_vacancy_details);
        mPager = view.findViewById(R.id.pager_vacancy_details);
        loadingCounts = view.findViewById(R.id.pb_load_counts);
        containerLayout = view.findViewById(R.id.tab_home_layout);
        return view;
    }

    /**
     * updateTabsCounts relies on the tab order set here: position 0 is details, and positions 1 to
     * 4 carry filterById 1 to 4.
     */
    private void setupViewPager(ViewPager viewPager, CandidateCounts candidateCounts, Context context) {
        mHigherHomePagerAdapter = new HigherHomePagerAdapter(getChildFragmentManager(), context);


        // Adding Vacancy Details Fragment
        HigherVacancyDetailsFragment vacancyDetails = new HigherVacancyDetailsFragment();
        HigherVacancyCandidatesFragment myCandidateFragment = new HigherVacancyCandidatesFragment();
        getArguments();
        // The details page receives this fragment's own arguments bundle, while each candidate
        // page below gets a copy.
        vacancyDetails.setArguments(getArguments());
        mHigherHomePagerAdapter.addFragment(vacancyDetails, getString(R.string.details));

        // Adding Candidates Fragment
        HigherVacancyCandidatesFragment candidatesFragmentSourced = new HigherVacancyCandidatesFragment();
        Bundle bundleSourced = new Bundle();
        // putAll copies the parent arguments into a fresh bundle, so adding filterById does not
        // change the bundle the details page holds.
        bundleSourced.putAll(getArguments());
        bundleSourced.putInt("filterById", 1);


        candidatesFragmentSourced.setArguments(bundleSourced);
        // A tab title joins a label and a count; a label L with 12 applied candidates gives "L
        // (12)". The default locale controls how the digits are written.
        mHigherHomePagerAdapter.addFragment(candidatesFragmentSourced, String.format(Locale.getDefault(), "%s (%d)", getString(R.string.sourced), candidateCounts.getAppliedCandidatesCount()));



        Bundle bundleRecommended = new Bundle();
        bundleRecommended.putAll(getArguments());
        bundleRecommended.putInt("filterById", 2);
        // This page was created earlier as myCandidateFragment but gets its filter (2) only here,
        // which makes it the third tab, after the sourced one.
        myCandidateFragment.setArguments(bundleRecommended);
        mHigherHomePagerAdapter.addFragment(myCandidateFragment, String.format(Locale.getDefault(), "%s (%d)", getString(R.string.suggested), candidateCounts.getSuggestedCandidatesCount()));


        HigherVacancyCandidatesFragment myCandidateFragmentPotential = new HigherVacancyCandidatesFragment();
        Bundle bundlePotential = new Bundle();
        bundlePotential.putAll(getArguments());
        bundlePotential.putInt("filterById", 3);
        myCandidateFragmentPotential.setArguments(bundlePotential);
        mHigherHomePagerAdapter.addFragment(myCandidateFragmentPotential, String.format(Locale.getDefault(), "%s (%d)", getString(R.string.potintail), candidateCounts.getPotentialCandidatesCount()));

        HigherVacancyCandidatesFragment myCandidateFragmentAll = new HigherVacancyCandidatesFragment();
        Bundle bundleAll = new Bundle();
        bundleAll.putAll(getArguments());
        bundleAll.putInt("filterById", 4);
        myCandidateFragmentAll.setArguments(bundleAll);
        mHigherHomePagerAdapter.addFragment(myCandidateFragmentAll, String.format(Locale.getDefault(), "%s (%d)", getString(R.string.all), candidateCounts.getAllCandidatesCount()));



        viewPager.setAdapter(mHigherHomePagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so it must come after setAdapter
        // and before any custom tab views are set.
        mTabHost.setupWithViewPager(mPager);
    }


    private void setupTabLayout(CandidateCounts candidateCounts ){
        isTabsSetup = true;
        setupViewPager(mPager, candidateCounts, getActivity());

        // Custom views replace the default tab views that setupWithViewPager created. getTabAt
        // returns a tab for every index below getTabCount.
        for (int i =0; i< mTabHost.getTabCount(); i++){
            mTabHost.getTabAt(i).setCustomView(mHigherHomePagerAdapter.getTabView(i));
        }
        // The listener is added afterwards and does not fire for the tab that is already selected,
        // so that tab is styled by hand here.
        int selectedTabPos = mTabHost.getSelectedTabPosition();
        mHigherHomePagerAdapter.setTabSelected(selectedTabPos, mTabHost);

        mTabHost.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mHigherHomePagerAdapter.setTabSelected(tab.getPosition(), mTabHost);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                mHigherHomePagerAdapter.setTabsUnselected(tab.getPosition(), mTabHost);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * Runs on the main thread because loadCounts touches views; once tabs are built, the result
     * only updates the four titles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequireReload(ReloadVacancyDetails reloadVacancyDetails){
        loadCounts();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started, so reload events posted while it
        // is stopped do not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The isRegistered check keeps unregister from running when registration did not happen.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    private void updateTabsCounts(CandidateCounts candidateCounts){

        // Indexes 1 to 4 match the order in which setupViewPager added the tabs; index 0, the
        // details tab, keeps its title.
        mHigherHomePagerAdapter.changeTabTitle(1, String.format(Locale.getDefault(), "%s (%d)", getString(R.string.sourced), candidateCounts.getAppliedCandidatesCount()), mTabHost);
        mHigherHomePagerAdapter.changeTabTitle(2, String.format(Locale.getDefault(), "%s (%d)", getString(R.string.suggested), candidateCounts.getSuggestedCandidatesCount()), mTabHost);
        mHigherHomePagerAdapter.changeTabTitle(3, String.format(Locale.getDefault(), "%s (%d)", getString(R.string.potintail), candidateCounts.getPotentialCandidatesCount()), mTabHost);
        mHigherHomePagerAdapter.changeTabTitle(4, String.format(Locale.getDefault(), "%s (%d)", getString(R.string.all), candidateCounts.getAllCandidatesCount()), mTabHost);
    }

    private void getCandidatesDashInfoPublic(int vacancyId) {
        // The public endpoint takes string parameters only. The key read from argument
        // "idendiKey_" is sent as "idenediKey", and status is fixed at "1".
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("idenediKey", getArguments().getString("idendiKey_"));
        parameter.put("vacancyId", String.valueOf(vacancyId));
        parameter.put("status", String.valueOf(1));
        // The progress bar is shown before the call and hidden by every response or failure that
        // arrives while the fragment is attached.
        loadingCounts.setVisibility(View.VISIBLE);
        vacanciesManager.getCandidateDashInfoPublic(parameter, new Callback<CandidateCounts>() {
            @Override
            public void onResponse(Call<CandidateCounts> call, Response<CandidateCounts> response) {
                // Results are applied only on HTTP 200 and while the fragment is attached; another
                // code hides the progress bar.
                if (response.code() == 200 && isAdded()) {
                    loadingCounts.setVisibility(View.GONE);
                    containerLayout.setVisibility(View.VISIBLE);
                    // The first successful result builds the tabs and sets isTabsSetup; later
                    // ones, such as after a reload event, only rewrite the counts.
                    if (!isTabsSetup)
                        setupTabLayout(response.body());
                    else
                        updateTabsCounts(response.body());
                } else if (isAdded()) {
                    loadingCounts.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<CandidateCounts> call, Throwable t) {
                // isAdded guards the view access because the callback can arrive after the
                // fragment has left its activity.
                if (isAdded())
                    loadingCounts.setVisibility(View.GONE);
            }
        });
    }

    private void getCandidatesDashInfo(int vacancyId) {

        loadingCounts.setVisibility(View.VISIBLE);
        // Unlike the public path, this request sends a map holding only the vacancy id, as an
        // Integer.
        HashMap<String, Object> filterObject = new HashMap<>();
        filterObject.put("vacancyId", vacancyId);
        vacanciesManager.getCandidateCounts(filterObject, new Callback<CandidateCounts>() {
            @Override
            public void onResponse(Call<CandidateCounts> call, Response<CandidateCounts> response) {
                if (response.code() == 200 && isAdded()) {
                    loadingCounts.setVisibility(View.GONE);
                    containerLayout.setVisibility(View.VISIBLE);
                    if (!isTabsSetup)
                        setupTabLayout(response.body());
                    else
                        updateTabsCounts(response.body());
                } else if (isAdded()) {
                    loadingCounts.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<CandidateCounts> call, Throwable t) {
                if (isAdded())
                    loadingCounts.setVisibility(View.GONE);
            }
        });
    }

}
