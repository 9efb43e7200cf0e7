package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist

import android.content.Context

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.belralor.lormetra.core.ion.responsebeans.simplestrata.EngProResponseModel
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.ResponseResultSuccess
import com.belralor.lormetra.core.platform.BaseMainFragment

/**
 * The constructor arguments are not stored, and both lists start empty.
 */
class ActivitiesPagerFragmentAdapter(
        context: Context,
        fm: FragmentManager,
        mutableLiveData: ResponseResultSuccess,
        engProModel: EngProResponseModel?
) : FragmentPagerAdapter(fm) {

	private var TITLES: ArrayList<String> = ArrayList()
	private var listFragments = ArrayList<BaseMainFragment>()

	override fun getPageTitle(position: Int): CharSequence {
		// Titles are lowercased with the default locale.
		return TITLES[position].toLowerCase()
	}
	/**
	 * With TITLES empty the count is 0, so getItem is never called; listFragments must stay the
	 * same size as TITLES.
	 */
	override fun getCount(): Int = TITLES.size

	override fun getItem(position: Int): BaseMainFragment {
		return listFragments[position]
	}
}
