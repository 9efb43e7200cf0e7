/*
 * Gives the events tabs pager its one page: a new events list fragment, titled with the events
 * screen title string.
 */
package com.belralor.lormetra.features.main.events;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;

/**
 * Pages of the events tabs screen: a single page with the events list.
 */
public class EventsTabsPagerAdapter extends FragmentStatePagerAdapter {

    public EventsTabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new EventsListFragment();
    }

    @Override
    public int getCount() {
        // With a count of one the pager asks only for position 0, so getItem and getPageTitle can
        // ignore the position they get.
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AndroidApplication.Companion.applicationContext().getString(R.string.events_screen_title);
    }
}
