/*
 * Builds the tab pages for the activities screen: Mine, an optional Following page, and Backlog,
 * each a fragment created once in init and returned by position. Following is included only when
 * IndicatorConfig.isFromMainActivities() is true at construction, so the count is two or three and
 * Backlog sits at index 1 or 2. The titles list and the fragments list are filled in step, so
 * getPageTitle and getItem agree for every position.
 */
package com.lormetra.indicators.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.lormetra.indicators.R
import com.lormetra.indicators.base.BaseMainFragment
import com.lormetra.indicators.data.models.ResponseResultSuccess
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel
import com.lormetra.indicators.fragments.ActivitesBackLogListFragment
import com.lormetra.indicators.fragments.ActivitesFollowingListFragment
import com.lormetra.indicators.fragments.ActivitesMineListFragment
import com.lormetra.indicators.utils.IndicatorConfig

class ActivitiesPagerFragmentAdapter(
    context: Context, fm: FragmentManager,
    mutableLiveData: ResponseResultSuccess,
    engProModel: EngProResponseModel?
) : FragmentStatePagerAdapter(fm)
{

    private val TITLES = ArrayList<String>()
    private val listFragments = ArrayList<BaseMainFragment>()

    init {
        TITLES.add(context.getString(R.string.label_mine))
        listFragments.add(
            ActivitesMineListFragment.forType(
                1,
                mutableLiveData, engProModel
            )
        )
        // Checked once here, so a later change in the config doesn't add or remove the Following
        // page for an existing adapter.
        if (IndicatorConfig.isFromMainActivities()) {
            TITLES.add(context.getString(R.string.label_following))
            val forFollowing = ActivitesFollowingListFragment.forRequestType(engProModel)
            listFragments.add(forFollowing)
        }
        TITLES.add(context.getString(R.string.label_backlog))
        listFragments.add(
            ActivitesBackLogListFragment.forType(
                3,
                mutableLiveData,
                engProModel
            )
        )

    }

    override fun getPageTitle(position: Int): CharSequence {
        // toLowerCase() with no argument uses the default locale, so titles are lowercased by the
        // device's language rules.
        return TITLES[position].toLowerCase()
    }

    override fun getCount(): Int {
        return TITLES.size
    }

    override fun getItem(position: Int): Fragment {
        return listFragments[position]
    }
}
