/*
 * Shows a URL in a WebView with JavaScript and DOM storage turned on, hiding the loader each time
 * a page finishes. When opened for Idenedi sign-in, every navigation goes through handle. A URL
 * that has a non-empty "code" query parameter and starts with the saved redirect URI, or any such
 * URL when no redirect URI is saved, has its code stored in preferences. A "refresh" event is then
 * posted and the screen closes. Back first steps through the WebView's history.
 */
package com.valrelia.activities

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.common.ESP_LIB_SharedPreference
import com.valrelia.eventbustriggers.EventTriggers

import org.greenrobot.eventbus.EventBus

/**
 * Shows extra "url" under the heading "heading". For the Idenedi sign-in ("isIdenedi") the
 * authorization code of the redirect is saved (the login screen exchanges it on resume) and the
 * screen closes.
 */
class ESP_LIB_WebViewScreenActivity : ESP_LIB_BaseActivity() {

    /**
     * Read from the intent on each access; defaults to false.
     */
    val isIdenedi: Boolean get() = intent.getBooleanExtra("isIdenedi", false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_web_view)
        setSupportActionBar(findViewById<Toolbar>(R.id.gradientcurvetoolbar))
        supportActionBar?.title = ""
        findViewById<View>(R.id.ibToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<AppCompatTextView>(R.id.toolbarheading).text = intent.getStringExtra("heading") ?: ""

        val pref = ESP_LIB_SharedPreference(this)
        // Read once at creation, so a redirect URI saved later is not seen by this screen.
        val redirectUri = pref.getredirectUriForIdenedi()
        val webView = findViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handle(url)

            override fun onPageFinished(view: WebView, url: String) {
                // Runs for every finished page, including each page of a redirect chain.
                findViewById<View>(R.id.loadingView).visibility = View.GONE
            }

            private fun handle(url: String): Boolean {
                // Returning false outside the sign-in flow lets the WebView load every URL itself.
                if (!isIdenedi) return false
                val uri = Uri.parse(url)
                val code = uri.getQueryParameter("code")
                // With a saved redirect R, only URLs that begin with R and carry a code are taken.
                // With no saved redirect, any URL carrying a non-empty code is taken.
                val isRedirect = !redirectUri.isNullOrEmpty() && url.startsWith(redirectUri)
                if (code.isNullOrEmpty() || (!isRedirect && !redirectUri.isNullOrEmpty())) return false
                pref.saveIdenediCode(code)
                // Subscribers such as ESP_LIB_Main_Detail react to "refresh"; that screen reloads
                // its request unless it is adding a new one.
                EventBus.getDefault().post(EventTriggers.CustomEvent(null, -1, "refresh"))
                finish()
                // Returning true keeps the WebView from loading the redirect page.
                return true
            }
        }
        // Shown before loading starts; onPageFinished hides it.
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.webview)
        // Steps back through the pages in the WebView and leaves the screen only when there is no
        // earlier page.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
