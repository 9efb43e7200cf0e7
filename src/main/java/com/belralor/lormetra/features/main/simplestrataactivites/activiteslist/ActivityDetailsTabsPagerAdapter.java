/*
 * Builds the tabs of an activity details screen as a fixed list of fragments with matching titles,
 * chosen once in the constructor. When opened from a scorecard, the first tab depends on
 * scoreCardEntityType: measures for 1, activities otherwise. Notes and details tabs follow, all
 * built from the ScoreDetail JSON. Otherwise, notes and details are built from
 * indicatorStemexDetails, plus efforts and settings unless the item comes from the backlog. The
 * pager reads titles and fragments by the same index.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.platform.BaseMainFragment;
import com.belralor.lormetra.features.main.simplestrataactivites.IndicatorStemexDetails;
import com.belralor.lormetra.features.main.simplestrataactivites.MeasureViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ActivityDetailsTabsPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Filled in step with listFragments, so title i names fragment i; getCount uses this list's
     * size for both.
     */
    private final ArrayList<String> TITLES;
    private final ArrayList<BaseMainFragment> listFragments;

    public ActivityDetailsTabsPagerAdapter(Context context, FragmentManager fm, int appType, IndicatorStemexDetails indicatorStemexDetails, boolean isFromBackLog, boolean isSelfShared, String ScoreDetail, boolean isFromScoreCard, int scoreCardEntityType) {
        super(fm);
        listFragments = new ArrayList<>();
        TITLES = new ArrayList<>();
        if (isFromScoreCard) {
            if (scoreCardEntityType == 1) {
                // ScoreDetail is parsed here only for the tab label; MeasuresFragment still
                // receives the raw JSON string.
                MeasureViewModel measureViewModel = new Gson().fromJson(ScoreDetail, MeasureViewModel.class);
                String label = measureViewModel.getLabelName();
                listFragments.add(new MeasuresFragment(ScoreDetail, appType));
                TITLES.add(label);
            } else {
                listFragments.add(new ActivitiesFragment(ScoreDetail, appType));
                // Entity type 3 takes its title from the indicator's label text, so
                // indicatorStemexDetails must be non-null in that case; other types use the
                // activities string.
                if (scoreCardEntityType == 3) {
                    TITLES.add(indicatorStemexDetails.getIndicatorsLabelText());
                } else {
                    TITLES.add(context.getString(R.string.activities_));
                }
            }
            listFragments.add(new ActivitesNotesFragment(ScoreDetail, appType, isFromScoreCard, scoreCardEntityType));
            TITLES.add(context.getString(R.string.notes));
            listFragments.add(new ActivitesDetailsFragment(appType, ScoreDetail, isFromScoreCard));
            TITLES.add(context.getString(R.string.details));
        } else {
            listFragments.add(new ActivitesNotesFragment(indicatorStemexDetails, appType));
            TITLES.add(context.getString(R.string.notes));
            listFragments.add(new ActivitesDetailsFragment(appType, indicatorStemexDetails, isFromBackLog, isSelfShared));
            TITLES.add(context.getString(R.string.details));
            // Backlog items get two tabs (notes, details); the others get four.
            if (!isFromBackLog) {
                listFragments.add(new ActivitesEffortsFragment(indicatorStemexDetails, appType));
                TITLES.add(context.getString(R.string.efforts));
                listFragments.add(new ActivitesSettingsFragment(indicatorStemexDetails, appType));
                TITLES.add(context.getString(R.string.settings));
            }
        }
        // Pad all titles to the length of the longest one
        int maxLen = 0;
        for (int i = 0; i < TITLES.size(); i++) {
            if (TITLES.get(i).length() > maxLen) {
                maxLen = TITLES.get(i).length();
            }
        }
        for (int i = 0; i < TITLES.size(); i++) {
            // The %-Ns format left-justifies and pads with trailing spaces, e.g. "Notes" and
            // "Details" with maxLen 7 become "Notes  " and "Details".
            TITLES.set(i, String.format("%-" + maxLen + "s", TITLES.get(i)));
        }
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

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
        // pages are recreated instead of kept.
        return POSITION_NONE;
    }
}
