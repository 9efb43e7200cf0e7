/*
 * Supplies a ViewPager with pages that each carry a title and a numeric count, kept in three
 * parallel lists filled by addFragment. getItem, getCount and getPageTitle read those lists, and
 * getTabView inflates a tab showing the title and count side by side. changeCountValue and
 * changeTabTitle later rewrite the count TextView inside a tab's custom view, so getTabView's view
 * must already be that tab's custom view.
 */
package ui.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.higher.vacancies.R;

import java.util.ArrayList;
import java.util.List;

public class HigherVacancyCandidateHomePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    /**
     * Filled only by addFragment; changeCountValue does not update it, so a later getTabView for
     * the same position shows the original count.
     */
    public final List<Integer> mFragmentCountList = new ArrayList<>();
    private Context mContext;


    /**
     * Writes the text into the count view (tv_count), not the title view, and makes it black.
     */
    public void changeTabTitle(int pos, String title, TabLayout tabLayout) {
        TabLayout.Tab tab = tabLayout.getTabAt(pos);
        TextView textView = tab.getCustomView().findViewById(R.id.tv_count);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        textView.setText(title);
    }

    /**
     * Does nothing when tabLayout is null; otherwise only the displayed number changes.
     */
    public void changeCountValue(int pos, int count, TabLayout tabLayout) {
        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(pos);
            TextView textView = tab.getCustomView().findViewById(R.id.tv_count);
            textView.setText(String.valueOf(count));
        }
    }


    public HigherVacancyCandidateHomePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {

        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * For example, addFragment(f, "Applied", 4) makes a tab that shows "Applied" and "4".
     */
    public void addFragment(Fragment fragment, String title, int count) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
        mFragmentCountList.add(count);

    }

    /**
     * The count goes through String.valueOf because setText(int) would treat the number as a
     * string resource id.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.vacancy_canidadate_custom_tab, null);
        TextView tvTitle = v.findViewById(R.id.tv_tab_title);
        TextView tvCount = v.findViewById(R.id.tv_count);
        tvTitle.setText(mFragmentTitleList.get(position));
        tvCount.setText(String.valueOf(mFragmentCountList.get(position)));
        return v;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }


    public void setTabSelected(int pos, TabLayout tabLayout) {
    }

    public void setTabsUnselected(int prePos, TabLayout tabLayout) {
        TabLayout.Tab tab = tabLayout.getTabAt(prePos);
        TextView textView = tab.getCustomView().findViewById(R.id.tv_tab_title);
    }
}
