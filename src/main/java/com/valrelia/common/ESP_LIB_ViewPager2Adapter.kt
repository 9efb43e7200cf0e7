/*
 * Feeds ViewPager2 its pages from a list of prebuilt fragments: callers add fragments in page
 * order through addFragment, and the pager reads the count and each page by position.
 */
package com.valrelia.common

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import java.util.ArrayList

class ESP_LIB_ViewPager2Adapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    val mFragmentList = ArrayList<Fragment>()

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }

    override fun getItemCount(): Int {
        return mFragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return mFragmentList[position]
    }
}
