/*
 * Backs a tab pager with fragments registered through addFragment, each with a title and a count
 * shown on its tab. Page positions follow the order of addFragment calls, and getItem, getCount
 * and getPageTitle read the same position from parallel lists. getTabView builds a tab view
 * showing the title and count, and changeCountValue later rewrites the count on a tab that already
 * uses such a view.
 */
package ui.Fragments.Agency.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.higher.vacancies.R;

import java.util.ArrayList;
import java.util.List;

public class AgenciesHomeAdapter extends FragmentStatePagerAdapter {
    /**
     * These three lists are parallel and indexed by page position; only addFragment appends to
     * them, so they stay the same length.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    public final List<Integer> mFragmentCountList = new ArrayList<>();
    private Context mContext;


    public AgenciesHomeAdapter(FragmentManager manager, Context context) {
        super(manager);
        mContext = context;
    }

    /**
     * Updates only the displayed text, not mFragmentCountList, so a tab view rebuilt by getTabView
     * shows the count given to addFragment.
     */
    public void changeCountValue(int pos, int count, TabLayout tabLayout) {
        if (tabLayout != null)
            ((TextView) tabLayout.getTabAt(pos).getCustomView().findViewById(R.id.tv_count)).setText(count + "");

    }


    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }


    public void addFragment(Fragment fragment, String title, int count) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
        mFragmentCountList.add(count);
    }

    /*-------------setting custum view for tab layout
     * */
    public View getTabView(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.vacancy_canidadate_custom_tab, null);
        TextView tv = v.findViewById(R.id.tv_tab_title);
        TextView tv_count = v.findViewById(R.id.tv_count);
        tv.setText(mFragmentTitleList.get(position));
        // Appending an empty string turns the int into text, since TextView.setText(int) would
        // treat the number as a string resource id.
        tv_count.setText(mFragmentCountList.get(position) + "");
        return v;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    public void setTabSelected(int pos, TabLayout tabLayout) {

    }

    public void setTabsUnselected(int currentTabPos, TabLayout tabLayout) {
        TextView mTitle = (TextView) tabLayout.getTabAt(currentTabPos).getCustomView().findViewById(R.id.tv_tab_title);

    }
}
