package com.belralor.lormetra.features.auth.signup

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.belralor.lormetra.R
import com.belralor.lormetra.core.platform.BaseBottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout

/**
 * Bottom sheet with the privacy policy and the terms of service, one tab each.
 */
class PrivacyAndTermsBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    override fun layoutId(): Int = R.layout.bottom_sheet_privacy_and_terms

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = view.findViewById<ViewPager>(R.id.viewpager) ?: return
        // Child fragments, so the pages live and die with this sheet.
        viewPager.adapter = PrivacyPolicyAndTermsPagerFragmentAdapter(childFragmentManager)
        view.findViewById<TabLayout>(R.id.tabs)?.setupWithViewPager(viewPager)
        view.findViewById<View>(R.id.btnClose)?.setOnClickListener { dismiss() }
    }
}
