/*
 * Pages for a tab pager built from two parallel lists, fragments and titles, where position i in
 * one list pairs with position i in the other. Count and titles come from the title list, and
 * items come from the fragment list.
 */
package com.belralor.lormetra.features.main.products.productowner;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belralor.lormetra.core.platform.BaseMainFragment;

import java.util.ArrayList;

public class ProductOwnerTabsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Pages and titles share indexes, so both lists must always change together.
     */
    private ArrayList<BaseMainFragment> listFragments = new ArrayList<>();
    private ArrayList<String> TITLES = new ArrayList<>();


    public ProductOwnerTabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns the same list the adapter reads, so edits made by a caller change the pages it
     * reports.
     */
    public ArrayList<String> getTITLES() {
        return TITLES;
    }

    /**
     * Unlike removeFragment, this does not call notifyDataSetChanged.
     */
    public void addFragment(String title, BaseMainFragment fragment) {
        listFragments.add(fragment);
        TITLES.add(title);
    }

    /**
     * Each list drops its first equal element, so pages stay paired with their titles only when
     * the titles are distinct.
     */
    public void removeFragment(String title, BaseMainFragment fragment) {
        listFragments.remove(fragment);

        TITLES.remove(title);

        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles, so it relies on both lists having the same length.
        return TITLES.size();
    }

    @Override
    public BaseMainFragment getItem(int position) {
        return listFragments.get(position);
    }

}
