/*
 * Supplies a two-page pager with the privacy-policy and terms fragments, built once at
 * construction and looked up by position alongside a parallel title list.
 */
package com.belralor.lormetra.features.auth.signup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.belralor.lormetra.core.platform.BaseMainFragment

class PrivacyPolicyAndTermsPagerFragmentAdapter(fm : FragmentManager) : FragmentPagerAdapter(fm) {


    private val TITLES = arrayListOf("Privacy Policy" ,"Terms of Services")
    private val listFragments = arrayListOf<BaseMainFragment>()

    init {
        listFragments.add(PrivacyAndTermsFragment.forPageType(1))
        listFragments.add(PrivacyAndTermsFragment.forPageType(2))
    }


    override fun getPageTitle(position: Int): CharSequence {
        return TITLES[position]
    }

    override fun getCount(): Int {
        // The count comes from TITLES, so TITLES and listFragments must stay the same length and
        // order: position 0 is page type 1 and position 1 is page type 2.
        return TITLES.size
    }

    override fun getItem(position: Int): BaseMainFragment {
        return listFragments[position]
    }
}
