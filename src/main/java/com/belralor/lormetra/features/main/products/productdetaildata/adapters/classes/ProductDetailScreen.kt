/*
 * Activity that shows one product's slides in a list and reacts to refresh, edit and removal
 * events. initailize reads the intent extras and sets up the toolbar, list and swipe refresh. It
 * then hands the service, product, slide list and views to
 * ProductDetailScreenOperations.initializeObjects, and only after that does onCreate call
 * callApi(-1). Later list changes come in as EventBus events, handled on the main thread by
 * dataRefreshEvent. Those handlers work on the adapter held by ProductDetailScreenOperations, not
 * on this class's field. The subscriber is registered in onStart and unregistered in onDestroy.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.valrelia.common.setVisible
import com.belralor.lormetra.R
import com.belralor.lormetra.core.bus.BusProvider
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.ion.responsebeans.groups.addons.AddonModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingResponseBean
import com.belralor.lormetra.core.managers.ChatManager
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.managers.MainTabsManager
import com.belralor.lormetra.core.managers.ProductsManager
import com.belralor.lormetra.core.managers.RemoteConfigManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.ApiURLs
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.auth.RequiresLoginAction
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers
import com.belralor.lormetra.features.main.products.productowner.AddEditSlideActivity
import com.belralor.lormetra.features.main.products.productslist.java.TechnadoptProductsListFragment
import com.belralor.lormetra.features.others.busevents.OpenFragmentEvent
import com.belralor.lormetra.features.singlecontroller.StemCompRoot
import com.facebook.CallbackManager
import com.facebook.share.widget.ShareDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProductDetailScreen : BaseActivity() {

    /**
     * Set to this activity in initailize; null until then.
     */
    var context: BaseActivity? = null

    private var productObject: TechnadoptTopicModel? = null

    private var isComingFromCustomTab: Boolean = false

    lateinit var apiService: StemAPIs
    /**
     * Stays -1 when the intent has no "productType" extra; the value 1 enables the add-slide
     * button and the edit check in onCreate.
     */
    private var productType: Int=-1
    private var isCameForSharingProductMaterials: Boolean = false
    private var isCameForAttachingProductFromCreateAPost: Boolean = false

    /**
     * Handed to ProductDetailScreenOperations.initializeObjects, which receives the same list
     * instance.
     */
    val simpleSlidesList = ArrayList<TechnadoptTopicSlideModel>()
   /**
    * Still null when passed to initializeObjects; dataRefreshEvent reads the adapter from
    * ProductDetailScreenOperations instead.
    */
   var productDetailAdapter: ProductDetailAdapter? = null
    override fun layoutId(): Int {
        return R.layout.product_detail_activity

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        initailize()
        // First load, with -1 as the position argument, the same value pull-to-refresh uses; it
        // runs after initailize has handed the shared objects over.
        ProductDetailScreenOperations.callApi(-1)
        // Case-insensitive match, so "Admin" and "ADMIN" both count as group admin.
        val isGroupsAdmin: Boolean =
            GroupsManager.getInstance().getLormetraGroupObject()
                .GroupMembershipStatus.equals("admin", ignoreCase = true)

        // Requires the KEY_PRODUCT_OBJECT extra; if it is absent, productObject is null here and
        // the !! throws.
        if ((productObject!!.isCanEdit() || isGroupsAdmin) && productType == 1)
        {
            // Runs after initailize made this button VISIBLE, so for editable type-1 products it
            // ends up hidden.
            findViewById<ImageButton>(R.id.ibToolbarRight)?.visibility = View.INVISIBLE

        }
        findViewById<ImageButton>(R.id.ibToolbarRight)?.setOnClickListener {
            if (productObject == null) {
                finish()
            }

            // Guests get the login prompt and nothing else.
            if (UserConfig.getInstance().isGuestLogIn) {
                onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT)
                return@setOnClickListener
            }
            // From a custom tab the button opens chat; otherwise it shows the share bottom sheet,
            // which gets the Facebook share dialog and callback manager.
            if (isComingFromCustomTab) {
                ChatManager.getInstance().checkAndOpenViewByUser(this)
            } else {
                val shareDialog: ShareDialog = ca.getFacebookSocialObject(this, true) as ShareDialog
                val callbackManager: CallbackManager = ca.getFacebookSocialObject(this, false) as CallbackManager
                OperationOnHeaderBottomSheet.bottomSheetOfProducts(
                    productObject, productType,
                    ca,
                    this,
                    layoutInflater, shareDialog, callbackManager
                )
            }
        }

        findViewById<ImageButton>(R.id.ibToolbarBack)?.setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatButton>(R.id.btaddslide).setOnClickListener {
            val adSlide=Intent(this, AddEditSlideActivity::class.java)
            // The add-slide screen gets the same product object this screen was opened with.
            adSlide.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT,productObject)
            startActivity(adSlide)
        }

        // Runs last, so its title and hidden share button override what initailize set.
        if (isCameForSharingProductMaterials) {
            handleViewsForChatAttachment()
        }
    }
    private fun initailize() {
        context = this

        // The service is built from the fixed base URL and access token in ApiURLs.
        apiService = StemCompRoot().getService(this, ApiURLs.technaDoptBaseURL, ApiURLs.technaDoptAccessToken)

        productObject = intent.getParcelableExtra(IdenediEnums.KEY_PRODUCT_OBJECT)
        isComingFromCustomTab = intent.getBooleanExtra("isComingFromCustomTab", false)
        isCameForSharingProductMaterials = intent.getBooleanExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_MATERIAL_ATTACHMENT, false)
        productType = intent.getIntExtra("productType", -1)
        isCameForAttachingProductFromCreateAPost = intent.getBooleanExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_ATTACHMENT_FROM_CREATE_A_POST, false)

        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(context)

        findViewById<RecyclerView>(R.id.rvproductslist)?.setHasFixedSize(false)
        findViewById<RecyclerView>(R.id.rvproductslist)?.isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rvproductslist)?.layoutManager = linearLayoutManager

        var prodcutsMenuName: String = getString(R.string.title_product_details_screen)

        // The remote-config menu name is used only when it is not empty; otherwise the string
        // resource stays.
        if (!CommonObjects.testEmpty(RemoteConfigManager.getInstance()?.getAppMenuTitles()?.getProductsMenuName())) {
            prodcutsMenuName = RemoteConfigManager.getInstance()?.getAppMenuTitles()?.getProductsMenuName().toString()
        }

        val productsMenuDisplayName: String = MainTabsManager.getInstance()?.getMenuDisplayNameByArabic(prodcutsMenuName).toString()

        // The title is the display name, a space, then the details label; for a display name
        // "Tools" and a label "Details" it reads "Tools Details".
        var title = productsMenuDisplayName + " " + ca.getResourceString(R.string.label_details)

        if (isComingFromCustomTab) {
            // Custom-tab launches must carry a "customTabAddon" extra; its name property replaces
            // the computed title, and a missing extra throws at the !!.
            title = intent?.getParcelableExtra<AddonModel>("customTabAddon")!!.publicProperties.get(IdenediEnums.KEY_NAME).toString()
        } else {
            findViewById<ImageButton>(R.id.ibToolbarRight)?.setImageDrawable(ca.getResourceDrawable(R.drawable.ic_share_outlined_white))
        }

        findViewById<AppCompatTextView>(R.id.tvToolbarTitle)?.text = title
        findViewById<ImageButton>(R.id.ibToolbarBack)?.visibility = View.VISIBLE

        findViewById<ImageButton>(R.id.ibToolbarRight)?.visibility = View.VISIBLE

        val refreshLayout: SwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout)

        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setColorSchemeColors(ca.getResourceColorByAttr(R.attr.colorPrimary))

        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = false

        // Pull-to-refresh reloads with -1, the same as the first load in onCreate.
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).setOnRefreshListener {
            ProductDetailScreenOperations.callApi(-1)
        }

        // Only type-1 products show the add-slide button; other types keep the layout's default
        // visibility.
        if (productType==1){
            findViewById<AppCompatButton>(R.id.btaddslide)?.setVisible(true)
        }

        ProductDetailScreenOperations.initializeObjects(ca,apiService,productObject,productType,simpleSlidesList,
            this,findViewById<RecyclerView>(R.id.rvproductslist),productDetailAdapter,refreshLayout,
            isCameForSharingProductMaterials,isCameForAttachingProductFromCreateAPost,isComingFromCustomTab)
    }

    private fun handleViewsForChatAttachment() {
        val prodcutsMenuName: String? = ProductsManager.getInstance().getProductTabName()

        val screenTitle = java.lang.String.format(
            ca.getResourceString(R.string.title_product_details_screen_for_share_materials),
            prodcutsMenuName
        )
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text = screenTitle

        findViewById<ImageButton>(R.id.ibToolbarRight).visibility = View.INVISIBLE
    }


    /**
     * Returns 0 when the list is null or not using a LinearLayoutManager. An empty linear list
     * gives RecyclerView.NO_POSITION, which is -1.
     */
    fun getLastVisiblePosition(rv: RecyclerView?): Int {
        if (rv != null) {
            val lm = rv.layoutManager
            if (lm is LinearLayoutManager) {
                return lm.findLastVisibleItemPosition()
            }
        }
        return 0
    }
    /**
     * Chooses the update by the event's action string; unknown actions and a null action do
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dataRefreshEvent(eventclick: StemEventTriggers.CustomEvent) {

        if (eventclick.action != null)
        {
            // The local name hides the field and always holds the adapter kept by
            // ProductDetailScreenOperations.
            var productDetailAdapter = ProductDetailScreenOperations.productDetailAdapter
            if (eventclick.action == "refreshEvent")
            {
                 // Unlike the first load, this passes the last visible index, for example 7 when
                 // rows 3 to 7 are on screen.
                 val lastPos=getLastVisiblePosition(findViewById(R.id.rvproductslist))
                 ProductDetailScreenOperations.callApi(lastPos)
            }else if (eventclick.action == "refreshAdapterItem") {
                productDetailAdapter?.notifyDataSetChanged()
            }
            else if (eventclick.action == "removeItem") {
                productDetailAdapter?.removeItemByPosition(eventclick.adapterPosition)
            }
            else if (eventclick.action == "ratingResponse") {
                // The cast throws ClassCastException if a "ratingResponse" event carries anything
                // other than a TopicRatingResponseBean.
                val ratingBean: TopicRatingResponseBean = eventclick.DAO as TopicRatingResponseBean
                // set header rating
                val slidesList = productDetailAdapter!!.slidesList
                // Only the first slide of type "TopicHeader" gets the new rating, and only that
                // row is redrawn; if no header exists, nothing changes.
                for (count in 0 until slidesList.size) {
                    if (slidesList.get(count).slideType.equals("TopicHeader")) {
                        slidesList.get(count).ratingdata = ratingBean
                        productDetailAdapter.notifyItemChanged(count)
                        break
                    }
                }
                // end header logic
            } else if (eventclick.action == "removeItemByType") {

                // The removal runs 2000 ms later on the main thread's looper, which is the thread
                // this subscriber runs on.
                Handler().postDelayed(
                    {
                        var slideModelDAO: TechnadoptTopicSlideModel = eventclick.DAO as TechnadoptTopicSlideModel

                        val slidesList = productDetailAdapter!!.slidesList
                        // The loop range is fixed at the starting size, so the break right after
                        // removeAt is what keeps the next index from reading past the shortened
                        // list. Only the first slide with the matching type is removed.
                        for (count in 0 until slidesList.size) {
                            if (slidesList.get(count).slideType.equals(slideModelDAO.getSlideType())) {
                                try {
                                    slidesList.removeAt(count)
                                    productDetailAdapter.notifyDataSetChanged()
                                } catch (e: Exception) {

                                }
                                break
                            }
                        }
                    },
                    2000 // value in milliseconds
                )
            }
        }

    }
    /**
     * When a material is picked and returned with data, this screen passes that same Intent on as
     * its own OK result and closes, so it reaches the screen that opened this one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK &&
            requestCode == IdenediEnums.REQ_PICK_PRODUCT_MATERIAL_ACTIVITY && data != null
        ) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, and EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here rather than in onStop means events are still handled while the
        // activity is stopped.
        EventBus.getDefault().unregister(this)

    }
    override fun onBackPressedSupport() {
        if (isComingFromCustomTab) {
            // A screen opened from a custom tab posts OpenFragmentEvent(true) on the BusProvider
            // bus before the normal back handling.
            BusProvider.bus().post(OpenFragmentEvent(true))
        }

        super.onBackPressedSupport()
    }

}
