/*
 * Shows a vacancy's candidates in four tabs, each labelled with a count fetched from the server.
 * onActivityCreated injects the VacanciesManager, reads which tab to open first and calls
 * loadCounts, which chooses the public or the signed-in endpoint from the arguments. A successful
 * response either builds the pager and tabs or, if they already exist, only rewrites the four
 * counts. isTabsSetup is the shared switch between those two paths: onCreateView clears it and
 * setupTabLayout sets it. A ReloadVacancyDetails event that arrives between onStart and onStop
 * triggers another count load.
 */
package ui.Fragments.Vacancies;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

import javax.inject.Inject;

import models.CandidateCounts;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rest.VacanciesManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.Adapters.HigherVacancyCandidateHomePagerAdapter;
import ui.CustomViews.NoSwipePager;

public class VacancyCandidatesHomeFragment extends Fragment {
    TabLayout       mTabHost;
    NoSwipePager    mPager;
    ProgressBar     loadingCounts;
    /**
     * Made visible once counts arrive, or straight away when the tabs were already built for this
     * view.
     */
    LinearLayout   containerLayout;
    @Inject
    VacanciesManager vacanciesManager;
    private HigherVacancyCandidateHomePagerAdapter mHigherHomePagerAdapter;
    boolean isTabsSetup=false;
    /**
     * Index of the tab to open first, read from the "SelectTabPosition" argument; it stays 0 when
     * there are no arguments.
     */
    int selectedTab=0;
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
        // Injection happens here, not in onCreate, so vacanciesManager is still null before this
        // point and loadCounts must not run earlier.
        App.getNetworkComponent().inject(this);
        if (getArguments()!=null){
            selectedTab=getArguments().getInt("SelectTabPosition");
        }
        // When the fragment's view is recreated while it is retained (for example on returning
        // from the back stack), onCreateView has reset isTabsSetup, so counts are reloaded and the
        // tabs are built on the new views.
        if (!isTabsSetup){
            loadCounts();
        }else {
            containerLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Precondition: arguments must be set, because getArguments() is used here without a null
     * check. A missing "userNotLink" reads as false and picks the signed-in endpoint. A missing
     * "vacancyId" reads as 0.
     */
    public void loadCounts(){
        if (getArguments().getBoolean("userNotLink")){
            getCandidatesDashInfoPublic(getArguments().getInt("vacancyId"));
        }else {
            getCandidatesDashInfo(getArguments().getInt("vacancyId"));
        }
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.vacancy_details_tabs_holder,container,false);
        mTabHost=v.findViewById(R.id.tab_vacancy_details);
        mPager=v.findViewById(R.id.pager_vacancy_details);
        loadingCounts=v.findViewById(R.id.pb_load_counts);
        containerLayout=v.findViewById(R.id.tab_home_layout);
        // The freshly inflated TabLayout and pager have no adapter yet, so the next successful
        // response has to build the tabs again, even if this instance built them for an earlier
        // view.
        isTabsSetup=false;
        return v;
    }
    /**
     * Builds four HigherVacancyCandidatesFragment pages. Each gets a copy of this fragment's
     * arguments plus "filterById" 1 to 4, in the order sourced, suggested, potential, all. The
     * count passed with each page goes to the adapter along with its title. This order fixes the
     * tab indices that updateTabsCounts relies on.
     */
    private void setupViewPager(ViewPager viewPager,CandidateCounts candidateCounts,Context context) {
         mHigherHomePagerAdapter = new HigherVacancyCandidateHomePagerAdapter(getChildFragmentManager(), context);
        HigherVacancyCandidatesFragment allCandidates=new HigherVacancyCandidatesFragment();
        HigherVacancyCandidatesFragment sourcedCandidates=new HigherVacancyCandidatesFragment();
        Bundle b=new Bundle();
        // Each page gets a fresh Bundle so that its "filterById" stays separate. Writing the
        // filter into getArguments() itself would leave every page with the last value written.
        b.putAll(getArguments());
        b.putInt("filterById",1);
        sourcedCandidates.setArguments(b);
        mHigherHomePagerAdapter.addFragment(sourcedCandidates, getString(R.string.sourced),candidateCounts.getAppliedCandidatesCount());

        Bundle b1=new Bundle();
        b1.putAll(getArguments());
        b1.putInt("filterById",2);
        allCandidates.setArguments(b1);
        mHigherHomePagerAdapter.addFragment(allCandidates, getString(R.string.suggested),candidateCounts.getSuggestedCandidatesCount());

        HigherVacancyCandidatesFragment potentialCandidates=new HigherVacancyCandidatesFragment();
        Bundle b2=new Bundle();
        b2.putAll(getArguments());
        b2.putInt("filterById",3);
        potentialCandidates.setArguments(b2);
        mHigherHomePagerAdapter.addFragment(potentialCandidates, getString(R.string.potintail),candidateCounts.getPotentialCandidatesCount());

        HigherVacancyCandidatesFragment allCandidatesFragment=new HigherVacancyCandidatesFragment();
        Bundle b3=new Bundle();
        b3.putAll(getArguments());
        b3.putInt("filterById",4);
        allCandidatesFragment.setArguments(b3);
        mHigherHomePagerAdapter.addFragment(allCandidatesFragment, getString(R.string.all),candidateCounts.getAllCandidatesCount());

        viewPager.setAdapter(mHigherHomePagerAdapter);
        mTabHost.setupWithViewPager(mPager);
    }
    //Setup Tab layout for the current Tabs
    private void setupTabLayout(CandidateCounts candidateCounts) {
        // Set before building, so any later response only updates the counts instead of adding a
        // second set of pages.
        isTabsSetup=true;

        setupViewPager(mPager,candidateCounts,getActivity());
        // setupWithViewPager has just created one tab per page, four here, so tab index i matches
        // the adapter's tab view i.
        for (int i = 0; i < mTabHost.getTabCount(); i++) {
            TabLayout.Tab tab = mTabHost.getTabAt(i);
            tab.setCustomView(mHigherHomePagerAdapter.getTabView(i));
        }
        // The chosen tab is styled at once, but the page switch is posted 100 ms later to the
        // current thread's looper. By then the listener below is registered, so that switch also
        // passes through onTabSelected and onTabUnselected.
        mHigherHomePagerAdapter.setTabSelected(selectedTab, mTabHost);
        new Handler().postDelayed(() -> mPager.setCurrentItem(selectedTab),100);
        mTabHost.addOnTabSelectedListener(new   TabLayout.OnTabSelectedListener() {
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
     * Delivered on the main thread, and only between onStart and onStop, while the fragment is
     * registered. That matters because loadCounts reads the arguments and touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequireReload(ReloadVacancyDetails vacancyDetails) {
        loadCounts();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Tab indices 0 to 3 follow the page order in setupViewPager. Each count is turned into a
     * string and passed as that tab's new title; for example, 12 applied candidates makes tab 0
     * read "12". This needs mHigherHomePagerAdapter, so it is only valid after setupTabLayout has
     * run.
     */
    private void updateTabsCounts(CandidateCounts candidateCounts){

        mHigherHomePagerAdapter.changeTabTitle(0,String.valueOf(candidateCounts.getAppliedCandidatesCount()),mTabHost);
        mHigherHomePagerAdapter.changeTabTitle(1,String.valueOf(candidateCounts.getSuggestedCandidatesCount()),mTabHost);
        mHigherHomePagerAdapter.changeTabTitle(2,String.valueOf(candidateCounts.getPotentialCandidatesCount()),mTabHost);
        mHigherHomePagerAdapter.changeTabTitle(3,String.valueOf(candidateCounts.getAllCandidatesCount()),mTabHost);

    }
    /**
     * Public variant. It sends three string values: the value of the "idendiKey_" argument under
     * the key "idenediKey", the vacancy id, and a fixed status of 1.
     */
    private void getCandidatesDashInfoPublic(int ref) {
        HashMap<String, String> map = new HashMap<>();
        map.put("idenediKey", getArguments().getString("idendiKey_"));
        map.put("vacancyId", String.valueOf(ref));
        map.put("status", String.valueOf(1));
        loadingCounts.setVisibility(View.VISIBLE);
        vacanciesManager.getCandidateDashInfoPublic(map, new Callback<CandidateCounts>() {
            @Override
            public void onResponse(Call<CandidateCounts> call, Response<CandidateCounts> response) {
                // Only HTTP 200 updates the tabs. Other codes hide the progress bar and leave the
                // tabs unchanged.
                if (response.code() == 200) {
                    // setupTabLayout calls getString and getChildFragmentManager, which need an
                    // attached fragment. This check drops responses that arrive after the fragment
                    // has been detached.
                    if (isAdded()){
                        loadingCounts.setVisibility(View.GONE);
                        containerLayout.setVisibility(View.VISIBLE);
                        if (!isTabsSetup){
                            setupTabLayout(response.body());
                        }else {
                            updateTabsCounts(response.body());
                        }
                    }
                } else if (isAdded()) {
                    loadingCounts.setVisibility(View.GONE);
                }
            }

            // Only hides the progress bar. The tabs keep their previous counts and no retry is
            // made.
            @Override
            public void onFailure(Call<CandidateCounts> call, Throwable t) {
                if (isAdded())
                    loadingCounts.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Signed-in variant. It sends vacancyId as an Integer in an Object-valued map instead of as a
     * string, and handles the response the same way as getCandidatesDashInfoPublic.
     */
    private void getCandidatesDashInfo(int ref) {

        loadingCounts.setVisibility(View.VISIBLE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("vacancyId", ref);
        vacanciesManager.getCandidateCounts(map, new Callback<CandidateCounts>() {
            @Override
            public void onResponse(Call<CandidateCounts> call, Response<CandidateCounts> response) {
                if (response.code() == 200) {
                    if (isAdded()){
                        loadingCounts.setVisibility(View.GONE);
                        containerLayout.setVisibility(View.VISIBLE);
                        if (!isTabsSetup){
                            setupTabLayout(response.body());
                        }else {
                            updateTabsCounts(response.body());
                        }

                    }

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
