/*
 * Shows an add-on's web content in a WebView and offers a toolbar button that either starts the
 * login flow for guests or opens a chat view through ChatManager. onActivityCreated wires the
 * toolbar. Each onResume reads the AddonModel from the arguments, shows progress and calls
 * startWebView. The WebViewClient set there hides that progress when the page finishes or a load
 * error arrives. The link is taken from the iFrame property, or from the weblink property when
 * AddonsManager reports type 5.
 */
package com.belralor.lormetra.features.main.iFrame

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel
import com.belralor.lormetra.core.managers.AddonsManager
import com.belralor.lormetra.core.managers.ChatManager
import com.belralor.lormetra.core.platform.BaseMainFragment
import com.belralor.lormetra.features.auth.RequiresLoginAction
import kotlinx.android.synthetic.main.fragment_iframe.*

class IFrameFragment : BaseMainFragment() {

    // Read from the arguments in onResume and also used for the toolbar title, so it stays null
    // when no arguments were given.
    private var customTabAddon: AddonModel? = null
    private var ca: CommonActions? = null

    override fun layoutId(): Int {
        return R.layout.fragment_iframe
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()

        // Guest sessions get the default login-required flow instead of the chat view;
        // mBaseActivity must already be set, since it is dereferenced with !!.
        ibToolbarRight!!.setOnClickListener {
            if (UserConfig.getInstance().isGuestLogIn) {
                mBaseActivity!!.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT)
            } else {
                ChatManager.getInstance().checkAndOpenViewByUser(mBaseActivity)

            }
        }

    }

    private fun initViews() {
        ca = mBaseActivity.ca
        ibToolbarRight.visibility = View.VISIBLE
    }

    private fun startWebView(url: String) {

       // Clicked links stay in this WebView, and progress is hidden on both success and error, so
       // the loader shown in onResume does not stay on screen.
       webView?.let {
           it.webViewClient = object : WebViewClient() {
               //If you will not use this method url links are opened in a new browser, not in the webview
               override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                   view.loadUrl(url)
                   return true
               }

               override fun onLoadResource(view: WebView, url: String) {

               }

               //Hide loader once the page has loaded
               override fun onPageFinished(view: WebView, url: String) {
                   hideProgress()
               }

               override fun onReceivedError(
                   view: WebView?,
                   request: WebResourceRequest?,
                   error: WebResourceError?
               ) {
                   super.onReceivedError(view, request, error)
                   hideProgress()
               }

           }
       }
        webView?.settings?.javaScriptEnabled = true
        webView.settings.allowContentAccess = true
        webView.settings.domStorageEnabled = true
        webView.settings.useWideViewPort = true
        var mediaSourceLink=url
        if(!mediaSourceLink.contains("http")){
            mediaSourceLink="https://$mediaSourceLink"
        }
        webView?.loadUrl(mediaSourceLink)
    }

    // Runs on every resume, so coming back to this fragment shows progress again and reloads the
    // page.
    override fun onResume() {
        super.onResume()
        if (arguments != null) {
            customTabAddon = arguments?.getParcelable(IdenediEnums.KEY_ADDON_OBJECT)
            showProgress()
            val customTabType = AddonsManager.getInstance().getCustomTabTypeByAddOn(customTabAddon)
            var iFrame: String
            iFrame = customTabAddon?.publicProperties?.get(IdenediEnums.KEY_iFrame).toString()
            // web link tab: load its link instead of the iFrame
            if (customTabType == 5){
                iFrame = customTabAddon?.publicProperties?.get(IdenediEnums.KEY_weblink).toString()
            }
            startWebView(iFrame)
        }
        tvToolbarTitle?.text = customTabAddon?.publicProperties?.get(IdenediEnums.KEY_NAME)
    }
}
