/*
 * Base for main-screen fragments. It inflates layoutId(), binds ButterKnife views, forwards
 * progress and error display to the hosting BaseActivity, and tracks connectivity the same way as
 * the other base fragments. onCreate builds a CompRoot and a CompositeDisposable and subscribes to
 * ConnectionListener's network-change stream; each emission shows a connection-error snackbar, and
 * onDestroy disposes that subscription. Between onActivityCreated and onDestroy, the fragment is
 * registered on the Otto bus and receives activity results from ActivityResultBus through
 * onActivityResult.
 */
package com.belralor.lormetra.core.platform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import butterknife.ButterKnife
import com.valrelia.singlecontroller.CompRoot
import com.valrelia.singlecontroller.ConnectionListener
import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.R
import com.belralor.lormetra.core.bus.ActivityResultBus
import com.belralor.lormetra.core.bus.ActivityResultEvent
import com.belralor.lormetra.core.bus.BusProvider
import com.belralor.lormetra.core.di.ApplicationComponent
import com.belralor.lormetra.core.helper.utils.NetworkUtils
import com.belralor.lormetra.core.ion.Error
import com.google.android.material.snackbar.Snackbar
import com.squareup.otto.Subscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Observable
import javax.inject.Inject
import me.yokeyword.fragmentation.SupportFragment

abstract class BaseMainFragment : SupportFragment(), IConectivityObserver {

    var isNetworkConnected: Boolean = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val appComponent: ApplicationComponent by lazy(LazyThreadSafetyMode.NONE) {
        (activity?.application as AndroidApplication).appComponent
    }

    /**
     * Created fresh in each onCreate; null before that.
     */
    var compRoot: CompRoot? = null
    /**
     * Holds the network-change subscription; it is created in onCreate and disposed in onDestroy,
     * which assumes onCreate has run.
     */
    private var disposable: CompositeDisposable? = null

    lateinit var mBaseActivity: BaseActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBaseActivity = activity as BaseActivity
        compRoot = CompRoot()
        disposable = CompositeDisposable()
        addInternetConnectionListener()
        updateNetworkStatus()
    }

    private fun addInternetConnectionListener() {
        // Subscribes on the io scheduler and delivers on the main thread, because the snackbar
        // touches views; the emitted value is ignored, so every emission shows the error.
        disposable!!.add(ConnectionListener.getInstance().listenNetworkChange()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onInternetUnavailable() })
    }

    private fun onInternetUnavailable() {
        showSnackBar(getString(R.string.esp_lib_text_internet_connection_error))
    }

    protected fun showSnackBar(message: String?) {
        // The fragment's root view is null before onCreateView and after onDestroyView, and then
        // no snackbar is shown; otherwise a null message throws at the !!.
        val view = view
        if (view != null) {
            Snackbar.make(view, message!!, Snackbar.LENGTH_SHORT).show()
        }
    }

    fun showError(error: Error) {
        mBaseActivity.showError(error)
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
        // Unregistered on pause, so NetworkChangeReceiver keeps this fragment only while resumed;
        // onResume adds it again and rechecks.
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
        BusProvider.bus().register(this)
        ActivityResultBus.getInstance().register(mActivityResultSubscriber)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusProvider.bus().unregister(this)
        // Stops the ConnectionListener subscription, so emissions no longer reach a destroyed
        // fragment.
        disposable!!.dispose()
        ActivityResultBus.getInstance().unregister(mActivityResultSubscriber)
    }

    // Forwards activity results posted on the bus to this fragment
    private val mActivityResultSubscriber = object : Any() {

        // Turns each ActivityResultEvent into a call to this fragment's onActivityResult with the
        // same request code, result code and data.
        @Subscribe
        fun onActivityResultReceived(event: ActivityResultEvent) {
            val requestCode = event.requestCode
            val resultCode = event.resultCode
            val data = event.data
            onActivityResult(requestCode, resultCode, data)
        }
    }
}
