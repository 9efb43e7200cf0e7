/*
 * Hosts two tabs for one vacancy, details and candidates, each a child fragment that receives this
 * fragment's own arguments. onCreateView inflates the layout, finds the TabLayout and ViewPager,
 * and requests an options menu. onActivityCreated then fills the pager and sets up the tabs
 * through the adapter. A listener keeps each tab's selected or unselected styling in step with the
 * current selection.
 */
package ui.Fragments.Vacancies;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.higher.vacancies.R;

import ui.Adapters.HigherHomePagerAdapter;

public class VacancyDetailsHolder  extends Fragment {
    TabLayout       mTabHost;
    ViewPager       mPager;
    private HigherHomePagerAdapter mHigherHomePagerAdapter;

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
        setupViewPager(mPager, getActivity());
        setupTabLayout();

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the search action while this fragment is shown; the null check covers menus that
        // lack that item.
        MenuItem searchitem = menu.findItem(R.id.action_search);
        if (searchitem != null) {
            searchitem.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu is never invoked, so the search item would stay
        // visible.
        setHasOptionsMenu(true);


        View v= inflater.inflate(R.layout.fragment_vacancy_details_holder,container,false);
        mTabHost=v.findViewById(R.id.tab_vacancies);
        mPager=v.findViewById(R.id.pager_vacancies);
        return v;
    }
    private void setupViewPager(ViewPager viewPager, Context context) {
         mHigherHomePagerAdapter = new HigherHomePagerAdapter(getChildFragmentManager(), context);
        HigherVacancyDetailsFragment vacancyDetailsFragment=new HigherVacancyDetailsFragment();
        HigherVacancyCandidatesFragment candidatesFragment=new HigherVacancyCandidatesFragment();
        // Both pages receive the same Bundle instance rather than separate copies, so they see
        // identical arguments.
        candidatesFragment.setArguments(getArguments());
        vacancyDetailsFragment.setArguments(getArguments());
        mHigherHomePagerAdapter.addFragment(vacancyDetailsFragment, getString(R.string.details));
        mHigherHomePagerAdapter.addFragment(candidatesFragment, getString(R.string.candidates));

        viewPager.setAdapter(mHigherHomePagerAdapter);
        mTabHost.setupWithViewPager(mPager);
    }
    //Setup Tab layout for the current Tabs
    private void setupTabLayout() {

        setupViewPager(mPager, getActivity());
        // setupWithViewPager has created one tab per page, two here, so tab index i matches the
        // adapter's tab view i.
        for (int i = 0; i < mTabHost.getTabCount(); i++) {
            TabLayout.Tab tab = mTabHost.getTabAt(i);
            tab.setCustomView(mHigherHomePagerAdapter.getTabView(i));
        }
        // No starting tab is read from the arguments here, so styling starts from whichever tab
        // the TabLayout currently reports as selected.
        final int position = mTabHost.getSelectedTabPosition();
        mHigherHomePagerAdapter.setTabSelected(position, mTabHost);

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

}
