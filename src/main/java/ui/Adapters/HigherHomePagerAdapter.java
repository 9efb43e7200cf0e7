/*
 * Supplies a ViewPager with pages and titles that are registered through addFragment, which
 * appends to two parallel lists so that index i in each refers to the same page. getItem, getCount
 * and getPageTitle read straight from those lists. getTabView builds a custom tab view with the
 * bold font and the stored title. setTabSelected, changeTabTitle and setTabsUnselected restyle the
 * title TextView inside a tab's custom view, so each tab must first have had getTabView's view
 * installed as its custom view.
 */
package ui.Adapters;

import android.content.Context;
import android.util.TypedValue;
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

public class HigherHomePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept in step with mFragmentTitleList; both grow only through addFragment, so their sizes
     * stay equal.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final ArrayList<String> mFragmentTitleList = new ArrayList<>();
    /**
     * Used to inflate tab views and to resolve colors; it is held for the adapter's whole
     * lifetime.
     */
    private Context mContext;


    public HigherHomePagerAdapter(FragmentManager fm, Context context) {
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
     * The new page's position is the previous getCount value; for example, the third call creates
     * position 2.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    /**
     * With a null parent, the root's layout_ attributes in the XML are not applied; the font is
     * set before the title text.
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
     * Sets the title to black at 13sp; setTabsUnselected resets only the color, so the 13sp size
     * stays after deselection.
     */
    public void setTabSelected(int pos, TabLayout tabLayout) {
        TabLayout.Tab tab = tabLayout.getTabAt(pos);
        TextView textView = tab.getCustomView().findViewById(R.id.tv_higher_tab_title);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    /**
     * Changes only the text shown on the tab; mFragmentTitleList, and so getPageTitle, keep the
     * title from addFragment.
     */
    public void changeTabTitle(int pos, String title, TabLayout tabLayout) {
        TabLayout.Tab tab = tabLayout.getTabAt(pos);
        TextView textView = tab.getCustomView().findViewById(R.id.tv_higher_tab_title);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        textView.setText(title);
    }

    /**
     * prePos must index an existing tab that has a custom view containing the title TextView.
     */
    public void setTabsUnselected(int prePos, TabLayout tabLayout) {
        TabLayout.Tab tab = tabLayout.getTabAt(prePos);
        TextView textView = tab.getCustomView().findViewById(R.id.tv_higher_tab_title);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
    }

}
