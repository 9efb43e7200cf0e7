/*
 * Shows and manages the pricing card of one slide in a product detail list.
 * configureOffersViewHolder sets up the slide's active switch and an add-price sheet, then
 * executePricesFromServer loads the topic's prices in the background. A non-empty result goes to
 * checkAndShowPrices, which fills a nested price list whose rows open an edit/delete sheet. Delete
 * goes through executedeleteTopicPrice, which posts "refreshEvent" on the EventBus. An empty or
 * failed load hides the price views and, for productType 0, posts "removeItemByType". The holder's
 * boundSlide is shared state: each load records the slide it started for, and callbacks for any
 * other slide are dropped.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.belralor.lormetra.R
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import com.valrelia.common.setVisible
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicPriceModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.managers.AppManager
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.managers.ProductsManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.OperationOnProductSlidesData
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers
import com.belralor.lormetra.features.main.products.productowner.AddEditPriceActivity
import com.belralor.lormetra.features.main.products.productowner.ProductPricingRecyclerAdapter
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the views of one pricing row, looked up once when the holder is created and reused on
 * every bind.
 */
class OffersViewHolder(v: View): RecyclerView.ViewHolder(v) {
    var cvPricing: CardView = v.findViewById<View>(R.id.cvPricing) as CardView
    var txtprice: AppCompatTextView = v.findViewById<View>(R.id.txtprice) as AppCompatTextView
    var ibMorePrice: ImageButton = v.findViewById<View>(R.id.ibMorePrice) as ImageButton
    var priceframe: FrameLayout = v.findViewById<View>(R.id.priceframe) as FrameLayout
    var rvProductPricing: RecyclerView = v.findViewById<View>(R.id.rvProductPricing) as RecyclerView
    var pbLoadingPricing: ProgressBar = v.findViewById<View>(R.id.pbLoadingPricing) as ProgressBar
    var switchslidesprice: SwitchCompat = v.findViewById<View>(R.id.switchslidesprice) as SwitchCompat
    /**
     * The slide the latest price load was started for. Callbacks compare it by reference, so two
     * equal but distinct model instances count as different slides.
     */
    var boundSlide: TechnadoptTopicSlideModel? = null
}

/**
 * Called from a bind with the holder's position into simpleSlideList. The position must be in
 * range, or the lookup on the first line throws.
 */
fun configureOffersViewHolder(
    offersViewHolder: OffersViewHolder,
    position: Int,
    simpleSlideList: List<TechnadoptTopicSlideModel>,
    productType: Int,
    context: BaseActivity,
    apiService: StemAPIs?,
    productObject: TechnadoptTopicModel?,
) {
    val model = simpleSlideList[position]
    val commonActions: CommonActions = CommonActions(context)
    // Only productType 1 turns on the add-price button. This function has no branch that turns it
    // off.
    if (productType == 1) {
        offersViewHolder.ibMorePrice.setVisible(true)
    }
    // The previous listener is removed and the checked state is set before the new listener is
    // attached, so restoring the stored value does not fire the switch API call.
    offersViewHolder.switchslidesprice.setOnCheckedChangeListener(null)
    offersViewHolder.switchslidesprice.isChecked = model.active
    // Each toggle sends the new checked state for the model captured by this bind, so a recycled
    // holder acts on its current slide.
    offersViewHolder.switchslidesprice.setOnCheckedChangeListener { buttonView, isChecked ->
        OperationOnProductSlidesData.executeSwitchCheckApiCall(
            apiService,
            productObject,
            context,
            model,
            isChecked
        )
    }
    // Opens a one-button sheet. Picking that button starts AddEditPriceActivity with only the
    // product and no price object, unlike the edit path further down, which also passes the price.
    offersViewHolder.ibMorePrice.setOnClickListener { v: View? ->
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.layout_bottomsheet_single_action, null)
        val btnSingleAction = view.findViewById<View>(R.id.btnSingleAction) as Button
        btnSingleAction.setText(commonActions.getResourceString(R.string.bottom_sheet_btn_product_owner_add_price))
        ProductsManager.getInstance()
            .showOptionsBottomSheet(view, context) { buttonType: ProductsManager.BottomSheetButtonType ->
                if (buttonType == ProductsManager.BottomSheetButtonType.SINGLE_ACTION) {
                    val intent = Intent(context, AddEditPriceActivity::class.java)
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject)
                    context.startActivity(intent)
                }
            }
    }

    // Prices are fetched again on every bind; a callback that arrives after this holder has been
    // bound to another slide is ignored.
    executePricesFromServer(
        productObject,
        context,
        offersViewHolder,
        model,
        apiService,
        productType,
        commonActions
    )
}

/**
 * Shows the spinner, records the slide, then asks for all prices of productObject's topicId. When
 * apiService is non-null, productObject must be non-null or the !! throws before anything is sent.
 * When apiService is null, no request is made.
 */
fun executePricesFromServer(
    productObject: TechnadoptTopicModel?,
    context: Context,
    offersViewHolder: OffersViewHolder,
    slideModel: TechnadoptTopicSlideModel,
    apiService: StemAPIs?,
    productType: Int,
    ca: CommonActions,
) {
    offersViewHolder.pbLoadingPricing.setVisible(true)
    // This is set before the request is queued, so the callbacks below compare against the slide
    // this call was made for.
    offersViewHolder.boundSlide = slideModel
    apiService?.getAllProductPrices(productObject?.topicId!!)
        ?.enqueue(object : Callback<java.util.ArrayList<TechnadoptTopicPriceModel>> {
            override fun onResponse(
                call: Call<java.util.ArrayList<TechnadoptTopicPriceModel>>,
                response: Response<java.util.ArrayList<TechnadoptTopicPriceModel>>
            ) {
                // Drops stale results. Example: the holder is bound to slide A, then scrolled and
                // rebound to slide B before A's response arrives. boundSlide is now B, so A's
                // prices are not drawn into B's row.
                if (offersViewHolder.boundSlide !== slideModel) return
                val response = response.body()
                // A null body (Retrofit returns null for a non-2xx response) and an empty list
                // both take the else branch.
                if (response != null && response.size > 0) {
                    checkAndShowPrices(
                        response,
                        offersViewHolder,
                        productObject,
                        productType,
                        context,
                        apiService,
                        ca
                    )
                    offersViewHolder.pbLoadingPricing.setVisible(false)
                } else {
                    offersViewHolder.priceframe.setVisible(false)
                    offersViewHolder.switchslidesprice.setVisible(false)

                    // For productType 0, a slide without prices is sent to the subscriber with
                    // position -1 and tag "removeItemByType", and its card is hidden at once.
                    // Other types keep the card with only the price frame and switch hidden.
                    if (productType == 0) {
                        EventBus.getDefault().post(
                            StemEventTriggers.CustomEvent(
                                slideModel,
                                -1,
                                "removeItemByType"
                            )
                        )
                        offersViewHolder.cvPricing.setVisible(false)
                    }
                    offersViewHolder.pbLoadingPricing.setVisible(false)
                }
            }

            // A transport failure is handled like an empty result, but the spinner is hidden first
            // and the stack trace is printed.
            override fun onFailure(call: Call<ArrayList<TechnadoptTopicPriceModel>>, t: Throwable) {
                if (offersViewHolder.boundSlide !== slideModel) return
                offersViewHolder.pbLoadingPricing.setVisible(false)
                offersViewHolder.priceframe.setVisible(false)
                offersViewHolder.switchslidesprice.setVisible(false)

                if (productType == 0) {
                    EventBus.getDefault().post(
                        StemEventTriggers.CustomEvent(
                            slideModel,
                            -1,
                            "removeItemByType"
                        )
                    )
                    offersViewHolder.cvPricing.setVisible(false)
                }
                t.printStackTrace()
            }
        })
}

/**
 * Hides the list, frame and switch, then shows them again only for a non-empty list. The only
 * caller here already checks for a non-empty list. Each call builds a new layout manager and
 * adapter rather than reusing the old ones.
 */
private fun checkAndShowPrices(
    allPricing: ArrayList<TechnadoptTopicPriceModel>,
    offersViewHolder: OffersViewHolder,
    productObject: TechnadoptTopicModel?,
    productType: Int,
    context: Context,
    apiService: StemAPIs,
    commonActions: CommonActions
) {
    offersViewHolder.rvProductPricing.setVisible(false)
    offersViewHolder.priceframe.setVisible(false)
    offersViewHolder.switchslidesprice.setVisible(false)
    if (allPricing.size > 0) {
        offersViewHolder.cvPricing.setVisible(true)
        offersViewHolder.rvProductPricing.setVisible(true)
        offersViewHolder.priceframe.setVisible(true)
        if (productType == 1) {
            offersViewHolder.switchslidesprice.setVisible(true)
        }
        val linearLayoutManager = LinearLayoutManager(context)
        offersViewHolder.rvProductPricing.layoutManager = linearLayoutManager
        val recyclerAdapter = ProductPricingRecyclerAdapter()
        // Reads the membership status from the GroupsManager singleton's current group object,
        // compared without regard to case. That object must already be set when prices arrive.
        val isGroupAdmin = GroupsManager.getInstance().lormetraGroupObject.GroupMembershipStatus
            .equals("admin", ignoreCase = true)
        // Price rows get owner controls when the product is editable or the user is a group admin.
        // productObject must be non-null here because of the !!, and that check also lets the
        // lambda below use it without ?.
        recyclerAdapter.setCameAsProductOwner(productObject?.isCanEdit!! || isGroupAdmin)
        recyclerAdapter.setproductType(productType)
        offersViewHolder.rvProductPricing.adapter = recyclerAdapter
        recyclerAdapter.setRefreshList(allPricing)
        // Every tap on a price row builds a new two-item menu. The click handler matches the tags
        // "edit" and "delete", not the visible labels.
        recyclerAdapter.setAdapterListener { position: Int, viewModel: TechnadoptTopicPriceModel ->
            val menuItemList: ArrayList<AppManager.DynamicBottomSheetMenuItem> =
                ArrayList<AppManager.DynamicBottomSheetMenuItem>()
            val editMenu = AppManager.DynamicBottomSheetMenuItem(
                commonActions.getResourceString(R.string.bottom_sheet_btn_edit),
                AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NORMAL,
                "edit"
            )
            menuItemList.add(editMenu)
            val viewMenu = AppManager.DynamicBottomSheetMenuItem(
                commonActions.getResourceString(R.string.bottom_sheet_btn_delete),
                AppManager.DynamicBottomSheetMenuItem.BottomSheetButtonType.NEGATIVE,
                "delete"
            )
            menuItemList.add(viewMenu)
            AppManager.getInstance().showDynamicBottomSheetOptionMenu(
                context as BaseActivity,
                menuItemList
            ) { clickedItem: AppManager.DynamicBottomSheetMenuItem ->
                if (clickedItem.tag.equals("edit")) {
                    val intent = Intent(context, AddEditPriceActivity::class.java)
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject)
                    intent.putExtra(IdenediEnums.KEY_PRODUCT_PRICE_OBJECT, viewModel)
                    context.startActivity(intent)
                } else if (clickedItem.tag.equals("delete")) {
                    // The delete goes to the shared helper with the product's topicId and the
                    // tapped row's offerId.
                    executedeleteTopicPrice(
                        productObject.topicId,
                        viewModel.offerId,
                        apiService,
                        commonActions,
                        context
                    )
                }
            }
        }
    }
}

/**
 * Shows a progress indicator, then asks the server to delete one offer of a topic. topicId is
 * passed as both the first and the third argument.
 */
fun executedeleteTopicPrice(
    topicId: String,
    offerId: String,
    apiService: StemAPIs,
    ca: CommonActions,
    context: BaseActivity
) {
    ca.showProgress(context)
    apiService.deleteTopicPrice(topicId, offerId, topicId).enqueue(object : Callback<Any> {
        // The status code is not inspected, so any HTTP response hides the progress and posts
        // "refreshEvent" with a null payload and position -1 for a subscriber to reload.
        override fun onResponse(
            call: Call<Any>,
            response: Response<Any>
        ) {
            ca.hideProgress()
            EventBus.getDefault()
                .post(
                    StemEventTriggers.CustomEvent(
                        null, -1, "refreshEvent"
                    )
                )
        }

        // On a transport failure, the progress is hidden and a generic server-error alert is
        // shown. No refresh event is posted, so the list stays as it was.
        override fun onFailure(
            call: Call<Any>,
            t: Throwable
        ) {
            ca.hideProgress()
            ca.showAlertMessage(
                ca.getResourceString(R.string.error),
                ca.getResourceString(R.string.error_message_failure_server), context
            )
        }
    })
}
