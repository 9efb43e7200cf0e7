/*
 * Supplies a pager with two fixed tabs, each an ActivitesFollowingFragment built from the same
 * engProResponseModel but a different first argument. Titles and fragments are created together in
 * the constructor, and the pager then reads them back by position.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist

import android.content.Context

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.belralor.lormetra.R
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel
import com.belralor.lormetra.core.platform.BaseMainFragment

class ActivitiesFollowingFragmentAdapter(context: Context, fm: FragmentManager, engProResponseModel: EngProResponseModel?) : FragmentPagerAdapter(fm) {
    private val TITLES = ArrayList<String>()
    var listFragments:ArrayList<BaseMainFragment> = ArrayList()

    /**
     * TITLES and listFragments are filled in pairs and in the same order, so a position picks the
     * matching title and fragment. getCount reads only TITLES, so a title added without a fragment
     * would make getItem throw for that position.
     */
    init {
        TITLES.add(context.getString(R.string.by_people))
        listFragments.add(ActivitesFollowingFragment.newInstance(4,engProResponseModel))
        TITLES.add(context.getString(R.string.by_due_dates))
        listFragments.add(ActivitesFollowingFragment.newInstance(1,engProResponseModel))
    }
    override fun getPageTitle(position: Int): CharSequence {
        return TITLES[position]
    }
    override fun getCount(): Int {
        return TITLES.size
    }
    override fun getItem(position: Int): BaseMainFragment {
        return listFragments[position]
    }
}
