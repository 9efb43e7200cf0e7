/*
 * Base activity that applies the theme from IndicatorConfig, shows the layout named by the
 * subclass through layoutId, binds ButterKnife views, and keeps isNetworkConnected up to date. A
 * NetworkChangeReceiver stays registered from onCreate until onDestroy. The activity observes that
 * receiver's shared observable only between onResume and onPause, and each notification checks the
 * connection again through NetworkUtils. These calls come in pairs (register with unregister,
 * addObserver with deleteObserver), so changing one lifecycle method means changing its partner.
 */
package com.lormetra.indicators.base

import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import com.lormetra.indicators.utils.IndicatorConfig
import com.lormetra.indicators.utils.java.NetworkChangeReceiver
import com.lormetra.indicators.utils.java.NetworkUtils
import java.util.Observable
import java.util.Observer

abstract class BaseActivity : AppCompatActivity(), Observer {

    var isNetworkConnected = true
    private lateinit var mNetworkReceiver : NetworkChangeReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate and setContentView so the inflated views
        // use it. A null theme leaves the default in place.
        IndicatorConfig.getCurrentTheme()?.let { setTheme(it) }
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        // Binding has to come after setContentView, because the views it looks up must already
        // exist.
        ButterKnife.bind(this)
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        mNetworkReceiver = NetworkChangeReceiver()
        registerReceiver(mNetworkReceiver,filter)
        updateNetworkStatus()
    }

    override fun onResume() {
        super.onResume()
        NetworkChangeReceiver.getObservable().addObserver(this)
        // Changes that happened while the activity was paused were not observed, so the state is
        // read again here.
        updateNetworkStatus()

    }

    override fun update(observable: Observable?, data: Any?) {
        updateNetworkStatus()
    }


    override fun onPause() {
        super.onPause()
        NetworkChangeReceiver.getObservable().deleteObserver(this)
    }


    /**
     * Both branches log at error level even though a change in connection is normal.
     */
    private fun updateNetworkStatus(){
        if (NetworkUtils.checkConnection(this)) {
            isNetworkConnected = true
            Log.e("Connection Changed", "Connected")
        } else {
            isNetworkConnected = false
            Log.e("Connection Changed", "Disconnected")
        }
    }

    /**
     * Only when alsoFullScreen is true does the content lay out behind the status bar. The bar is
     * made transparent in either case.
     */
    protected open fun changeStatusBarColor(alsoFullScreen : Boolean){
        val window = window
        if (alsoFullScreen)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    abstract fun layoutId(): Int

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mNetworkReceiver)
    }

}
