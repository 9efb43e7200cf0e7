/*
 * Shows two task pages, "Owned" and "Assigned", in a ViewPager tied to a TabLayout. Each page is
 * an OwnedAssignedTaskFragment whose arguments carry an "EntityType" string naming its list.
 * onCreateView inflates the layout and builds the pager adapter. onActivityCreated builds the
 * adapter again, replaces each tab with the adapter's custom view, and keeps the selected and
 * unselected styling in step with tab events. Injection runs last in onActivityCreated, so
 * accountManager is null until then.
 */
package ui.Fragments.Tasks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.App;

import com.google.android.material.tabs.TabLayout;
import com.higher.vacancies.R;

import javax.inject.Inject;

import rest.AccountManager;

import ui.Adapters.HigherHomePagerAdapter;
import ui.Fragments.Home.BaseFragment;

public class TasksFragment extends BaseFragment {

  @Inject
  AccountManager accountManager;

  ViewPager mPager;
  TabLayout mTabHost;
  private HigherHomePagerAdapter mHigherHomePagerAdapter;

  public static TasksFragment newInstance() {
    return new TasksFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_tasks, container, false);

    // The tab layout must be found before setupViewPager, because that method calls
    // mTabHost.setupWithViewPager.
    mTabHost = v.findViewById(R.id.tab_home);
    mPager = v.findViewById(R.id.pager_home_interviews);
    setupViewPager(mPager,getActivity());
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();
    changeToolBarCorner(getColor(R.color.colorWhite));
  }


    @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupTabLayout();
    changeToolBarCorner(getColor(R.color.colorWhite));
    // Dependency injection happens only here, after the view and tabs exist; injected fields
    // cannot be used in earlier lifecycle calls.
    App.getNetworkComponent().inject(this);
  }



  private void setupTabLayout() {
    // This replaces the adapter made in onCreateView, so the custom tab views below come from the
    // adapter now on the pager.
    setupViewPager(mPager,getActivity());
    // setupWithViewPager creates one tab per page, here two. Custom views must be set after it
    // runs, or they would be lost when the tabs are rebuilt.
    for (int i = 0; i < mTabHost.getTabCount(); i++) mTabHost.getTabAt(i).setCustomView(mHigherHomePagerAdapter.getTabView(i));
    // The tab that is already selected is styled by hand, because the listener added next fires
    // only on later changes.
    int position = mTabHost.getSelectedTabPosition();
    mHigherHomePagerAdapter.setTabSelected(position, mTabHost);
    mTabHost.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        mHigherHomePagerAdapter.setTabSelected(tab.getPosition(), mTabHost);
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        // Called with the position of the tab losing selection, so the adapter can restore its
        // unselected look.
        mHigherHomePagerAdapter.setTabsUnselected(tab.getPosition(), mTabHost);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
  }

  private void setupViewPager(ViewPager viewPager,Context context) {
    // getChildFragmentManager nests both pages inside this fragment, so they are managed with its
    // lifecycle.
    mHigherHomePagerAdapter = new HigherHomePagerAdapter(getChildFragmentManager(),context);
    OwnedAssignedTaskFragment fragmentTask = new OwnedAssignedTaskFragment () ;

    // Each page needs its own Bundle; the "EntityType" value matches the tab title passed to
    // addFragment.
    Bundle bundle = new Bundle() ;
    bundle.putString("EntityType","Owned") ;
    fragmentTask.setArguments(bundle);
    mHigherHomePagerAdapter.addFragment(fragmentTask, "Owned");
      Bundle bundle2 = new Bundle() ;
      bundle2.putString("EntityType","Assigned") ;
      OwnedAssignedTaskFragment fragmentTask2 = new OwnedAssignedTaskFragment () ;
      fragmentTask2.setArguments(bundle2);
    mHigherHomePagerAdapter.addFragment(fragmentTask2, "Assigned");
    viewPager.setAdapter(mHigherHomePagerAdapter);
    // This rebuilds the tabs from the adapter's pages and titles, which is why mTabHost must
    // already be assigned.
    mTabHost.setupWithViewPager(mPager);
  }

}
