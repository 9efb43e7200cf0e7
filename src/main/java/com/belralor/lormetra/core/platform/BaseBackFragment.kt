/*
 * Base for fragments that show a back button. It inflates the subclass's layoutId(), binds
 * ButterKnife views and sends progress display to the hosting BaseActivity. onCreate must run
 * first, because it sets mBaseActivity and commonActions, which showProgress, hideProgress,
 * updateNetworkStatus and initToolbarNav rely on. isNetworkConnected holds a cached connectivity
 * check. It is refreshed on create, on resume and on each change notification from
 * NetworkChangeReceiver while the fragment is resumed.
 */
package com.belralor.lormetra.core.platform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import butterknife.ButterKnife
import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.R
import com.belralor.lormetra.core.di.ApplicationComponent
import com.belralor.lormetra.core.extension.hideKeyboard
import com.belralor.lormetra.core.extension.invisible
import com.belralor.lormetra.core.extension.visible
import com.belralor.lormetra.core.helper.LocaleManager
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.NetworkUtils
import java.util.Observable
import javax.inject.Inject
import me.yokeyword.fragmentation.SupportFragment

abstract class BaseBackFragment : SupportFragment(), IConectivityObserver {

    /**
     * Cached result of the last connectivity check, not a live value; it stays false until
     * onCreate runs updateNetworkStatus.
     */
    var isNetworkConnected: Boolean = false

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built on first read without locking, so read it on the main thread while attached; with no
     * activity, the cast to AndroidApplication throws.
     */
    val appComponent: ApplicationComponent by lazy(LazyThreadSafetyMode.NONE) {
         (activity?.application as AndroidApplication).appComponent
    }

    lateinit var mBaseActivity: BaseActivity
    lateinit var commonActions: CommonActions

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hosting activity must be a BaseActivity; any other activity makes this cast throw.
        mBaseActivity = activity as BaseActivity
        mBaseActivity.hideKeyboard()

        updateNetworkStatus()

        val context = activity as BaseActivity

        commonActions = CommonActions(context)
    }

    abstract fun layoutId(): Int

    fun showProgress() {
        mBaseActivity.showProgress()
    }

    fun hideProgress() {
        mBaseActivity.hideProgress()
    }

    /**
     * 初始化 toolbar 两边的按钮.
     */
    protected fun initToolbarNav(toolbar: Toolbar) {

        var actionButton: ImageButton? = null
        // Layouts with the custom ibToolbarBack button get that button shown and the right-side
        // button hidden; toolbars without it use the toolbar's own navigation icon instead.
        if (toolbar.findViewById<ImageButton>(R.id.ibToolbarBack) != null) {
            actionButton = toolbar.findViewById(R.id.ibToolbarRight)
            actionButton!!.invisible()

            actionButton = toolbar.findViewById(R.id.ibToolbarBack)
            actionButton!!.visible()
            actionButton = toolbar.findViewById(R.id.ibToolbarBack)
            actionButton!!.setOnClickListener { _mActivity.onBackPressed() }

        } else {
            // The locale's language code picks the arrow: "ar" gets the forward arrow, and any
            // other language gets the left-pointing back arrow.
            val locale = LocaleManager.getLocale(mBaseActivity.resources)
            val icon = commonActions.getResourceDrawable(R.drawable.ic_arrow_back_white_left_24dp)
            // Arabic is right-to-left, so the back arrow points the other way
            if (locale.language == "ar") {
                toolbar.navigationIcon = commonActions.getResourceDrawable(R.drawable.ic_arrow_forward_white_24dp)
            } else {
                toolbar.navigationIcon = icon
            }
            toolbar.setNavigationOnClickListener { _mActivity.onBackPressed() }

        }
    }

    fun updateNetworkStatus() {
        isNetworkConnected = NetworkUtils.checkConnection(mBaseActivity)
    }

    override fun onPause() {
        super.onPause()
        // Observation runs only between onResume and onPause, so a paused fragment gets no
        // callbacks.
        NetworkChangeReceiver.getObservable().deleteObserver(this)
    }

    override fun onResume() {
        super.onResume()
        NetworkChangeReceiver.getObservable().addObserver(this)
        // Rechecks on resume because changes made while paused were not delivered.
        updateNetworkStatus()
    }

    /**
     * NetworkChangeReceiver's observable calls this on each change; the arguments are ignored and
     * the state is queried fresh.
     */
    override fun update(o: Observable?, arg: Any?) {
        updateNetworkStatus()
    }

    companion object {
        private val TAG = "Fragmentation"
    }
}
