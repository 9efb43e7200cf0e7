/*
 * Builds the tabs of an activity-details screen in its constructor, adding each fragment and its
 * title at the same index of two parallel lists. From a scorecard it gives three tabs: a measure
 * or activities tab, then notes and details. Otherwise it gives notes, details and linked-to, plus
 * efforts and settings when not opened from the backlog. Returning POSITION_NONE makes the pager
 * recreate every page whenever the data set changes.
 */
package com.lormetra.indicators.adapters;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lormetra.indicators.R;
import com.lormetra.indicators.base.BaseMainFragment;
import com.lormetra.indicators.data.extras.Board;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.data.models.MeasureViewModel;
import com.lormetra.indicators.fragments.ActivitesDetailsFragment;
import com.lormetra.indicators.fragments.ActivitesEffortsFragment;
import com.lormetra.indicators.fragments.ActivitesNotesFragment;
import com.lormetra.indicators.fragments.ActivitesSettingsFragment;
import com.lormetra.indicators.fragments.ActivitiesFragment;
import com.lormetra.indicators.fragments.MeasuresFragment;
import com.lormetra.indicators.fragments.PlatformLinkedFragment;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ActivityDetailsTabsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Index i here always pairs with index i of TITLES, since each constructor branch adds to both
     * lists together.
     */
    private final ArrayList<BaseMainFragment> listFragments = new ArrayList<>();
    private final ArrayList<String> TITLES = new ArrayList<>();

    public ActivityDetailsTabsPagerAdapter(Context context, FragmentManager fm, int appType, IndicatorStemexDetails indicatorStemexDetails, boolean isFromBackLog, boolean isSelfShared, String ScoreDetail, boolean isFromScoreCard, int scoreCardEntityType, Board currentBoard) {
        super(fm);
        if (isFromScoreCard) {
            // Entity type 1 gets a measure tab; any other value gets an activities tab.
            if (scoreCardEntityType == 1) {

                // ScoreDetail is parsed as JSON into a MeasureViewModel only to read its label,
                // which becomes both the fragment's title and the tab title.
                String title = new Gson().fromJson(ScoreDetail, MeasureViewModel.class).getLabelName();
                listFragments.add(new MeasuresFragment(ScoreDetail, appType, title, currentBoard));
                TITLES.add(title);
            } else {
                listFragments.add(new ActivitiesFragment(ScoreDetail, appType));
                TITLES.add(context.getString(R.string.menu_title_activities));
            }

            // In scorecard mode, notes and details receive the raw ScoreDetail string instead of
            // an IndicatorStemexDetails object.
            listFragments.add(new ActivitesNotesFragment(ScoreDetail, appType, isFromScoreCard, scoreCardEntityType));
            TITLES.add(context.getString(R.string.notes));

            listFragments.add(new ActivitesDetailsFragment(appType, ScoreDetail, isFromScoreCard));
            TITLES.add(context.getString(R.string.details));

        } else {
            listFragments.add(new ActivitesNotesFragment(indicatorStemexDetails, appType));
            TITLES.add(context.getString(R.string.notes));

            listFragments.add(new ActivitesDetailsFragment(appType, indicatorStemexDetails, isFromBackLog, isSelfShared));
            TITLES.add(context.getString(R.string.details));

            listFragments.add(PlatformLinkedFragment.newInstance(indicatorStemexDetails));
            TITLES.add(context.getString(R.string.linked_to));

            // Backlog items stop at three tabs; the others get five.
            if (!isFromBackLog) {
                listFragments.add(new ActivitesEffortsFragment(indicatorStemexDetails, appType));
                TITLES.add(context.getString(R.string.efforts));

                listFragments.add(new ActivitesSettingsFragment(indicatorStemexDetails, appType));
                TITLES.add(context.getString(R.string.settings));
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager every existing page is stale, so notifyDataSetChanged
        // rebuilds all pages instead of keeping cached ones.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES.get(position);
    }

    @Override
    public BaseMainFragment getItem(int position) {
        return listFragments.get(position);
    }

    @Override
    public int getCount() {
        // Equals listFragments.size() because both lists grow in step.
        return TITLES.size();
    }

}
