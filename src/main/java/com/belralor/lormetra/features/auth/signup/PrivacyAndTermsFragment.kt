/*
 * Shows one of two legal pages in a JavaScript-enabled WebView, choosing the page from an integer
 * stored in the fragment's arguments by forPageType.
 */
package com.belralor.lormetra.features.auth.signup

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belralor.lormetra.R
import com.belralor.lormetra.core.platform.BaseMainFragment

class PrivacyAndTermsFragment : BaseMainFragment() {

    companion object {
        private const val PARAM_PAGE_TYPE = "param_page_type"
        /**
         * The type is kept in arguments rather than in a field, so it survives the system
         * recreating the fragment; 1 selects the policy page and 2 the conditions page.
         */
        fun forPageType(type: Int): PrivacyAndTermsFragment {
            val fragment = PrivacyAndTermsFragment()
            val bundle = Bundle()
            bundle.putInt(PARAM_PAGE_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeView()

        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to another app.
        requireView().findViewById<WebView>(R.id.webView).webViewClient = WebViewClient()
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        // Missing arguments give null and an absent key gives -1; either value, like any value
        // other than 1 or 2, matches no branch and leaves the WebView empty.
        when (arguments?.getInt(PARAM_PAGE_TYPE, -1)) {
            1 -> {
                requireView().findViewById<WebView>(R.id.webView).loadUrl(getString(R.string.url_idenedi_policy))
            }
            2 -> {
                requireView().findViewById<WebView>(R.id.webView).loadUrl(getString(R.string.url_idenedi_conditions))
            }
        }

    }

    private fun initializeView() {

    }

    override fun layoutId(): Int {
        return R.layout.fragment_privacy_policy_and_teams_page
    }
}
