/*
 * Base for bottom-sheet dialogs. It inflates the subclass's layoutId(), binds ButterKnife views,
 * delegates progress to the hosting BaseActivity and keeps isNetworkConnected refreshed while
 * resumed. From onActivityCreated to onDestroy, the fragment itself is registered on the Otto bus.
 * Over the same span, mActivityResultSubscriber is registered on ActivityResultBus, which passes
 * posted activity results to this fragment's onActivityResult.
 */
package com.belralor.lormetra.core.platform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.core.bus.ActivityResultBus
import com.belralor.lormetra.core.bus.ActivityResultEvent
import com.belralor.lormetra.core.bus.BusProvider
import com.belralor.lormetra.core.di.ApplicationComponent
import com.belralor.lormetra.core.helper.utils.NetworkUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.otto.Subscribe
import java.util.Observable
import javax.inject.Inject
import androidx.lifecycle.ViewModelProvider

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment(), IConectivityObserver {
    /**
     * Last connectivity check, refreshed in onCreate, in onResume and on each
     * NetworkChangeReceiver notification.
     */
    var isNetworkConnected: Boolean = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val appComponent: ApplicationComponent by lazy(LazyThreadSafetyMode.NONE) {
        (activity?.application as AndroidApplication).appComponent
    }

    lateinit var mBaseActivity: BaseActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before updateNetworkStatus, which reads mBaseActivity; a host that is not a
        // BaseActivity makes the cast throw.
        mBaseActivity = activity as BaseActivity
        updateNetworkStatus()
    }

    abstract fun layoutId(): Int

    fun showProgress() {
        mBaseActivity.showProgress()
    }

    fun hideProgress() {
        mBaseActivity.hideProgress()
    }

    fun updateNetworkStatus() {
        isNetworkConnected = NetworkUtils.checkConnection(mBaseActivity)
    }

    override fun onPause() {
        super.onPause()
        // Paired with addObserver in onResume, so the shared observable holds this fragment only
        // while it is resumed.
        NetworkChangeReceiver.getObservable().deleteObserver(this)
    }

    override fun onResume() {
        super.onResume()
        NetworkChangeReceiver.getObservable().addObserver(this)
        updateNetworkStatus()
    }

    override fun update(o: Observable?, arg: Any?) {
        updateNetworkStatus()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registering this lets subclasses' @Subscribe methods receive bus events; the matching
        // unregister calls are in onDestroy.
        BusProvider.bus().register(this)
        ActivityResultBus.getInstance().register(mActivityResultSubscriber)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusProvider.bus().unregister(this)
        ActivityResultBus.getInstance().unregister(mActivityResultSubscriber)
    }

    // Forwards activity results posted on the bus to this fragment
    private val mActivityResultSubscriber = object : Any() {

        // Unpacks the event and calls the fragment's onActivityResult, so subclasses handle
        // bus-delivered results the same way as direct ones.
        @Subscribe
        fun onActivityResultReceived(event: ActivityResultEvent) {
            val requestCode = event.requestCode
            val resultCode = event.resultCode
            val data = event.data
            onActivityResult(requestCode, resultCode, data)
        }
    }
}
