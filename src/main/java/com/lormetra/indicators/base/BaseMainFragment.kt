/*
 * Fragment counterpart of the base activity that inflates the subclass layout, binds ButterKnife
 * views in onViewCreated, and tracks isNetworkConnected. The state is checked in onCreate and
 * again on each resume. While the fragment is resumed, every notification from
 * NetworkChangeReceiver's shared observable refreshes it as well. This class registers no
 * broadcast receiver of its own and only observes that observable.
 */
package com.lormetra.indicators.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.lormetra.indicators.utils.java.NetworkChangeReceiver
import com.lormetra.indicators.utils.java.NetworkUtils
import java.util.Observable
import java.util.Observer

abstract class BaseMainFragment: Fragment(), Observer {
    protected var isNetworkConnected = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateNetworkStatus()
    }

    private fun updateNetworkStatus(){
        // requireContext throws if the fragment is not attached. onCreate and onResume run while
        // it is attached.
        if (NetworkUtils.checkConnection(requireContext())) {
            isNetworkConnected = true
            Log.e("Connection Changed", "Connected")
        } else {
            isNetworkConnected = false
            Log.e("Connection Changed", "Disconnected")
        }
    }

    override fun onResume() {
        super.onResume()
        NetworkChangeReceiver.getObservable().addObserver(this)
        updateNetworkStatus()

    }

    override fun update(observable: Observable?, data: Any?) {
        updateNetworkStatus()
    }


    override fun onPause() {
        super.onPause()
        NetworkChangeReceiver.getObservable().deleteObserver(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound views can be used only from onViewCreated on, because binding needs the inflated
        // view.
        ButterKnife.bind(this@BaseMainFragment ,view)
    }

    abstract fun layoutId(): Int

}
