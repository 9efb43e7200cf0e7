/*
 * Supplies a ViewPager with pages and titles added through addFragment, which appends to two
 * parallel lists indexed by page position. getItem, getCount and getPageTitle read those lists
 * directly. getTabView inflates a custom tab with the bold font and the stored title. The
 * remaining methods look up that title view through a tab's custom view, so getTabView's view must
 * be set as the tab's custom view before they are called.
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

import managers.FontManager;

public class HigherResumePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Grows only in addFragment together with mFragmentTitleList, so a position valid for one is
     * valid for the other.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final ArrayList<String> mFragmentTitleList = new ArrayList<>();
    /**
     * Used for inflation and color lookup in every tab method.
     */
    private Context mContext;


    public HigherResumePagerAdapter(FragmentManager fm, Context context) {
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
     * Position equals insertion order; for example, the first call is page 0.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    /**
     * Inflated with no parent, so the root's layout_ attributes are dropped; the tab's size comes
     * from how TabLayout hosts it.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.higher_custom_tab, null);
        TextView tv = v.findViewById(R.id.tv_higher_tab_title);
        FontManager.setRubikFont(tv, v.getContext().getString(R.string.sf_bold));
        tv.setText(mFragmentTitleList.get(position));
        return v;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    /**
     * Only the text color changes here; the size and font set in getTabView are left as they are.
     */
    public void setTabSelected(int pos, TabLayout tabLayout) {
        TabLayout.Tab tab = tabLayout.getTabAt(pos);
        TextView textView = tab.getCustomView().findViewById(R.id.tv_higher_tab_title);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
    }

    /**
     * Updates the visible tab only; getPageTitle still returns the title from addFragment.
     */
    public void changeTabTitle(int pos, String title, TabLayout tabLayout) {
        TabLayout.Tab tab = tabLayout.getTabAt(pos);
        TextView textView = tab.getCustomView().findViewById(R.id.tv_higher_tab_title);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        textView.setText(title);
    }

    /**
     * prePos must name an existing tab whose custom view has the title TextView.
     */
    public void setTabsUnselected(int prePos, TabLayout tabLayout) {
        TabLayout.Tab tab = tabLayout.getTabAt(prePos);
        TextView textView = tab.getCustomView().findViewById(R.id.tv_higher_tab_title);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
    }

}
