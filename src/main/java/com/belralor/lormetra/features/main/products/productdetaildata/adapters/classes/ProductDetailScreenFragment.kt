/*
 * Shows one product's details inside a custom main tab, identified by an AddonModel taken from the
 * arguments or from setCustomTabAddon. onActivityCreated reads the arguments, then initViews
 * builds the helpers, the list and the toolbar, and only after that does initCustomTab start the
 * fetch. initCustomTab has ProductsManager post the product into a fresh LiveData. Each non-null
 * product is stored in productObject, handed with the views to
 * ProductDetailScreenOperations.initializeObjects, and followed by callApi(-1). Swipe-to-refresh
 * and a matching Otto tab-select event run that load path again.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.managers.ChatManager
import com.belralor.lormetra.core.managers.ProductsManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.core.platform.BaseMainFragment
import com.belralor.lormetra.features.apis.ApiURLs
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.auth.RequiresLoginAction
import com.belralor.lormetra.features.main.MainTabsViewPagerItem
import com.belralor.lormetra.features.others.busevents.MainTabsSelectEvent
import com.belralor.lormetra.features.singlecontroller.StemCompRoot
import com.squareup.otto.Subscribe

class ProductDetailScreenFragment : BaseMainFragment() {

    lateinit var apiService: StemAPIs
    var ca: CommonActions? = null
    var productDetailAdapter: ProductDetailAdapter? = null
    /**
     * Stays -1 when there are no arguments; with arguments, Bundle.getInt gives 0 if "productType"
     * is absent.
     */
    private var productType: Int = -1
    /**
     * Passed by reference into initializeObjects; this class never reads it itself.
     */
    val simpleSlidesList = ArrayList<TechnadoptTopicSlideModel>()

    /**
     * Stays null until the first non-null LiveData emission; the refresh listener uses it to
     * decide whether to reload.
     */
    private var productObject: TechnadoptTopicModel? = null
    private var customTabAddon: AddonModel? = null

    /**
     * onActivityCreated overwrites this whenever arguments exist, even with null if the addon key
     * is missing.
     */
    fun setCustomTabAddon(customTabAddon: AddonModel) {
        this.customTabAddon = customTabAddon
    }

    override fun layoutId(): Int = R.layout.product_detail_activity

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            customTabAddon = requireArguments().getParcelable(IdenediEnums.KEY_ADDON_OBJECT)
            productType = requireArguments().getInt("productType")
        }
        // Must come before initCustomTab, whose observer uses ca!! and apiService, and after the
        // argument read, because the title comes from customTabAddon.
        initViews()
        initCustomTab(true)
    }

    private fun initViews() {
        ca = CommonActions(requireContext())
        val component = StemCompRoot()
        apiService = component.getService(
            requireContext(),
            ApiURLs.technaDoptBaseURL,
            ApiURLs.technaDoptAccessToken
        )
        val layoutManagerPRODfET = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvproductslist)?.setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(R.id.rvproductslist)
            ?.setNestedScrollingEnabled(false)
        requireView().findViewById<RecyclerView>(R.id.rvproductslist)
            ?.setLayoutManager(layoutManagerPRODfET)
        // Throws if customTabAddon or its publicProperties is null; a non-CharSequence name fails
        // the cast.
        requireView().findViewById<AppCompatTextView>(R.id.tvToolbarTitle)
            .setText((customTabAddon!!.publicProperties!![IdenediEnums.KEY_NAME] as CharSequence?))
        requireView().findViewById<ImageButton>(R.id.ibToolbarRight).visibility = View.VISIBLE
        requireView().findViewById<ImageButton>(R.id.ibToolbarRight)
            .setOnClickListener(View.OnClickListener {
                // Guests are sent to the login flow; signed-in users open the chat view.
                if (UserConfig.getInstance().isGuestLogIn) {
                    mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT)
                } else {
                    ChatManager.getInstance()
                        .checkAndOpenViewByUser(mBaseActivity)
                }
            })
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
            .setColorSchemeColors(
                ca?.getResourceColorByAttr(R.attr.colorPrimary)!!
            )
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
            .setRefreshing(false)
        requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
            .setOnRefreshListener {
                // Before any product has loaded there is nothing to reload, so only the spinner is
                // stopped.
                if (productObject != null) {
                    ProductDetailScreenOperations.callApi(-1)
                } else {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
                        .setRefreshing(false)
                }
            }
    }

    private fun initCustomTab(showLoading: Boolean) {
        // Each call makes its own LiveData, so every tab re-selection adds another observer.
        val productLiveData = MutableLiveData<TechnadoptTopicModel>()
        ProductsManager.getInstance().fetchProductDetailsForProductDetailsScreenByProductId(
            mBaseActivity,
            showLoading,
            (customTabAddon!!.publicProperties!![IdenediEnums.KEY_PRODUCT_ID] as String),
            productLiveData
        )
        // The owner is the activity, not the fragment's view, so this observer can outlive the
        // view.
        productLiveData.observe(mBaseActivity as LifecycleOwner, Observer<TechnadoptTopicModel> {
            // Null emissions are ignored and keep the last product, as are emissions once this
            // fragment's view is gone.
            if (it != null && view != null) {
                productObject = it
                productObject?.let { _productObject ->
                    ProductDetailScreenOperations.initializeObjects(
                        ca!!, apiService, _productObject, productType,simpleSlidesList,requireActivity() as BaseActivity,
                        requireView().findViewById<RecyclerView>(R.id.rvproductslist),
                        productDetailAdapter,
                        requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout),
                        isCameForSharingProductMaterials = false, isCameForAttachingProductFromCreateAPost = false, isComingFromCustomTab = true
                    )
                    // Called after initializeObjects has received this emission's product.
                    ProductDetailScreenOperations.callApi(-1)
                }
            }
        })
    }

    /**
     * Otto delivers each posted MainTabsSelectEvent to this method on a registered subscriber.
     */
    @SuppressWarnings("unused")
    @Subscribe
    fun onMainTabsSelectedEvent(event: MainTabsSelectEvent) {
        if (event.getTabType() == MainTabsViewPagerItem.MainTabType.CUSTOM_TAB) {
            // Reloads only when this fragment has an addon and the selected tab's menu key
            // contains that addon's instance id.
            if (customTabAddon != null && event.getMainTabMenuObject() != null && event.getMainTabMenuObject()!!.getGroupTabOrderMenuData()
                    .getKey()
                    .contains(customTabAddon!!.getInstanceId())
            ) {
                initCustomTab(true)
            }
        }
    }
}
