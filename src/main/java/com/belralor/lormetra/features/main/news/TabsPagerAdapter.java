/*
 * Serves tab fragments and titles to a pager from two parallel lists that addFragment and
 * removeFragment always change together; the page count comes from the title list.
 */
package com.belralor.lormetra.features.main.news;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belralor.lormetra.core.platform.BaseMainFragment;

import java.util.ArrayList;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<BaseMainFragment> listFragments = new ArrayList<>();
    private ArrayList<String> TITLES = new ArrayList<>();

    public ArrayList<String> getTITLES() {
        return TITLES;
    }

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Does not call notifyDataSetChanged, so tabs added after the pager has read the adapter need
     * that call from the caller.
     */
    public void addFragment(String title, BaseMainFragment fragment) {
        listFragments.add(fragment);
        TITLES.add(title);
    }

    /**
     * Removes the first tab: for example, [A, B] becomes [B], so position 0 now shows B. An empty
     * adapter is left unchanged.
     */
    public void removeFragment() {

        if(listFragments.size() > 0) {

            listFragments.remove(0);
            TITLES.remove(0);
            notifyDataSetChanged();
        }

    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged rebuild all pages, so
     * pages whose index shifted after a removal are shown correctly.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES.get(position);
    }

    @Override
    public int getCount() {
        return TITLES.size();
    }

    @Override
    public BaseMainFragment getItem(int position) {
        return listFragments.get(position);
    }
}
