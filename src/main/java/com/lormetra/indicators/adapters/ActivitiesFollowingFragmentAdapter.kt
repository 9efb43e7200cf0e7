/*
 * Supplies a two-page pager of ActivitesFollowingFragment instances, both built from the same
 * engagement model but given different first arguments (4 and 1). Both fragments are created once
 * in init, and getItem returns those same instances.
 */
package com.lormetra.indicators.adapters

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lormetra.indicators.R
import com.lormetra.indicators.base.BaseMainFragment
import com.lormetra.indicators.data.models.engagementpro.EngProResponseModel
import com.lormetra.indicators.fragments.ActivitesFollowingFragment

class ActivitiesFollowingFragmentAdapter(
    context: Context, fm: FragmentManager,
    engProResponseModel: EngProResponseModel?
) : FragmentPagerAdapter(fm) {


    private val TITLES = ArrayList<String>()
    var listFragments = ArrayList<BaseMainFragment>()

    /**
     * Titles and fragments are appended in pairs, so each title's index matches its fragment's
     * position. Adding a page means adding to both lists in the same order.
     */
    init {
        TITLES.add(context.getString(R.string.by_people))
        ActivitesFollowingFragment.newInstance(
            4,
            engProResponseModel
        )
            .run {
                listFragments.add(this)
            }
        TITLES.add(context.getString(R.string.by_due_dates))
        ActivitesFollowingFragment.newInstance(
            1,
            engProResponseModel
        ).run {
            listFragments.add(this)
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return TITLES[position]
    }

    override fun getCount(): Int {
        return TITLES.size
    }


    override fun getItem(position: Int): BaseMainFragment {
        return listFragments[position]
    }
}
