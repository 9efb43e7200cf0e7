/*
 * Pager adapter that serves a ready-made list of BaseMainFragment pages in list order, while
 * FragmentStatePagerAdapter handles saving and removing their state.
 */
package com.belralor.lormetra.features.main.profile.groups.members;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belralor.lormetra.core.platform.BaseMainFragment;

import java.util.ArrayList;

public class GroupMembersAdminsTabsPagerAdapter extends FragmentStatePagerAdapter {


    private ArrayList<BaseMainFragment> listFragments = new ArrayList<>();

    public GroupMembersAdminsTabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return listFragments.size();
    }

    @Override
    public BaseMainFragment getItem(int position) {
        return listFragments.get(position);
    }

    /**
     * Keeps the passed list itself, not a copy, and does not notify the pager, so the activity
     * calls it before setAdapter.
     */
    public void setListFragments(ArrayList<BaseMainFragment> fragments) {
        this.listFragments = fragments;
    }
}
