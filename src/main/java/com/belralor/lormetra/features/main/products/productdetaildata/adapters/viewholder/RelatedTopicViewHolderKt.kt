/*
 * Binds a related-topic slide row in the product detail list and fills its nested list of related
 * products. configureRelatedTopicViewHolder sets up the active switch and the section title, then
 * hands off to executeRelatedProductsByProductId. That function fires an asynchronous request for
 * the topic's related products. The row's frame stays hidden until a non-empty reply arrives; an
 * empty reply instead posts an EventBus event asking for the slide to be removed. The nested
 * list's tag is the shared marker: it is set to the bound slide before the request, and both
 * callbacks check it to ignore replies meant for an earlier binding of a recycled holder.
 */
@file:JvmName("RelatedTopicViewHolderKt")

package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.valrelia.common.setVisible
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptRelatedTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptRelatedTopicResponseBean
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.managers.ProductsManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.main.products.details.RelatedProductsListRecyclerAdapter
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.OperationOnProductSlidesData
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Precondition: position must be a valid index into simpleSlideList, or the list lookup throws.
 * Only productType 1 makes the switch visible here. For other types the switch keeps whatever
 * visibility it already had.
 */
fun com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.RelatedTopicViewHolder.configureRelatedTopicViewHolder(
    position : Int,
    simpleSlideList : List<TechnadoptTopicSlideModel>,
    productType: Int,
    context: BaseActivity,
    apiService: StemAPIs?,
    productObject: TechnadoptTopicModel?
){
    val model = simpleSlideList[position]
    if (productType == 1){
        switchslidesRelatedProducts.visibility = View.VISIBLE
    }
    // The old listener is detached before isChecked is set, so restoring this slide's state cannot
    // fire the previous row's listener and send an API call with stale data.
    switchslidesRelatedProducts.setOnCheckedChangeListener(null)
    switchslidesRelatedProducts.isChecked = model.active
    // A user toggle sends this slide's model and the new checked state to
    // executeSwitchCheckApiCall.
    switchslidesRelatedProducts.setOnCheckedChangeListener { buttonView, isChecked ->
        OperationOnProductSlidesData.executeSwitchCheckApiCall(apiService, productObject, context , model , isChecked)

    }
    tvRelatedTopicSectionTitle.text = model.slideContentObject.title
    //set up the product list
    executeRelatedProductsByProductId(productObject, context , this , model , apiService)
}

fun executeRelatedProductsByProductId(
    productObject: TechnadoptTopicModel?,
    context: Context,
    relatedTopicViewHolder: RelatedTopicViewHolder,
    technadoptTopicSlideModel: TechnadoptTopicSlideModel,
    apiService: StemAPIs?
){
    // Both steps run before the early return, so every rebind hides the previous slide's products
    // and makes any in-flight reply for the old slide fail the tag check.
    relatedTopicViewHolder.flRelatedProduct.setVisible(false)
    relatedTopicViewHolder.rvRelatedProducts.tag = technadoptTopicSlideModel
    // With no topic id, no request is made: the frame stays hidden and the loading bar is left
    // untouched.
    if (productObject?.topicId == null){
        return
    }
    relatedTopicViewHolder.pbLoadingRelatedProducts.setVisible(true)
    // If apiService is null, the safe call yields null and the enqueue below is skipped.
    val allRelatedTopicsLoginCall: Call<TechnadoptRelatedTopicResponseBean>? = apiService?.getRelatedProductsByProductId(productObject?.topicId!!,  0,1000, null)

    allRelatedTopicsLoginCall?.enqueue(object : Callback<TechnadoptRelatedTopicResponseBean> {
        override fun onResponse(
            call: Call<TechnadoptRelatedTopicResponseBean>,
            response: Response<TechnadoptRelatedTopicResponseBean>
        ) {
            // Uses a reference comparison, not equals: the reply is applied only if this exact
            // slide object is still the one bound to the holder.
            if (relatedTopicViewHolder.rvRelatedProducts.tag !== technadoptTopicSlideModel) return
            // A null or empty list falls through to removing the slide.
            if (response.body() != null && !response.body()?.allRelatedTopicsList.isNullOrEmpty()) {
                relatedTopicViewHolder.flRelatedProduct.setVisible(true)
                val layoutManager: RecyclerView.LayoutManager
                val relatedProductList: ArrayList<TechnadoptRelatedTopicModel>? = response.body()?.allRelatedTopicsList
                // The comparison is case-sensitive. Only the exact string "Vertical" selects a
                // vertical list; any other value, including null, gives a horizontal list with
                // snapping.
                val isVertical = technadoptTopicSlideModel.slideContentObject.orientation == "Vertical"
                
                // Configure nested scroll settings
                relatedTopicViewHolder.rvRelatedProducts.isNestedScrollingEnabled = false

                if (isVertical) {
                    // Vertical orientation setup
                    layoutManager = LinearLayoutManager(context)
                    relatedTopicViewHolder.rvRelatedProducts.setPadding(0, 0, 0, 0)
                } else {
                    // Horizontal orientation setup
                    val snapHelper: SnapHelper = LinearSnapHelper()
                    // A snap helper sets itself as the fling listener, and attaching a second one
                    // to the same RecyclerView throws IllegalStateException. A recycled list that
                    // already has one therefore keeps its existing helper.
                    if (relatedTopicViewHolder.rvRelatedProducts.onFlingListener == null) {
                        snapHelper.attachToRecyclerView(relatedTopicViewHolder.rvRelatedProducts)
                    }
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                }
                
                relatedTopicViewHolder.rvRelatedProducts.layoutManager = layoutManager
                
                // Set up the adapter with orientation info
                val relatedProductsAdapter = RelatedProductsListRecyclerAdapter()
                relatedProductsAdapter.setVerticalOrientation(isVertical)
                
                // Tapping a related product opens its detail screen by fetching it from the server
                // by topic id and name. This casts the context to BaseActivity.
                relatedProductsAdapter.setAdapterListener { _, technadoptRelatedTopicModel ->
                    ProductsManager.getInstance().openProductDetailsScreenByFetchingFromServer(context as BaseActivity?, technadoptRelatedTopicModel.topicId, technadoptRelatedTopicModel.topicName)
                }
                
                relatedTopicViewHolder.rvRelatedProducts.adapter = relatedProductsAdapter
                relatedProductsAdapter.setRefreshList(relatedProductList)
                
                relatedTopicViewHolder.pbLoadingRelatedProducts.setVisible(false)
            } else {
                // If no related products exist, remove the item
                EventBus.getDefault().post(StemEventTriggers.CustomEvent(technadoptTopicSlideModel, -1, "removeItemByType"))
                relatedTopicViewHolder.pbLoadingRelatedProducts.setVisible(false)
            }
        }
        // On failure only the loading bar is hidden: the frame stays hidden and no removal event
        // is posted, so the row remains as an empty section.
        override fun onFailure(
            call: Call<TechnadoptRelatedTopicResponseBean>,
            t: Throwable
        ) {
            if (relatedTopicViewHolder.rvRelatedProducts.tag !== technadoptTopicSlideModel) return
            relatedTopicViewHolder.pbLoadingRelatedProducts.setVisible(false)
        }
    })
}
