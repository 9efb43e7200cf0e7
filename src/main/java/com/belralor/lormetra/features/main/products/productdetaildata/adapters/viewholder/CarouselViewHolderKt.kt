/*
 * Binds a carousel row: the slide name goes into the count text, the switch shows and toggles the
 * slide's active state through a shared API helper, and tapping the card opens the group slides
 * screen for that slide. The product type decides whether the switch is shown.
 */
@file:JvmName("CarouselViewHolderKt")

package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.content.Intent
import android.view.View
import android.widget.CompoundButton

import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.main.products.details.slides.ProductsGroupSlidesListActivity
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.OperationOnProductSlidesData

fun configureCarouselViewHolder(
    carouselViewHolder: CarouselViewHolder,
    position: Int,
    simpleSlideList: List<TechnadoptTopicSlideModel>,
    productType: Int,
    context: BaseActivity,
    apiService: StemAPIs?,
    productObject: TechnadoptTopicModel?
) {
    val slideModel = simpleSlideList[position]
    carouselViewHolder.tvMoreSlidesCount.text = slideModel.getSlideName()
    // The old listener is cleared before setting isChecked, so restoring the state of a recycled
    // row does not send an API call for the new slide.
    carouselViewHolder.switchslides.setOnCheckedChangeListener(null)
    carouselViewHolder.switchslides.isChecked = slideModel.getActive()
    if (productType == 0 && !slideModel.getActive()) carouselViewHolder.switchslides.visibility =
        View.GONE //product type 0 hides the switch of an inactive slide
    carouselViewHolder.switchslides.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
        OperationOnProductSlidesData.executeSwitchCheckApiCall(
            apiService,
            productObject,
            context,
            slideModel,
            isChecked
        )
    }

    // Type 1 always shows the switch, whatever the slide's active state.
    if (productType == 1) carouselViewHolder.switchslides.visibility =
        View.VISIBLE

    carouselViewHolder.cvGroupSlide.setOnClickListener(View.OnClickListener { view: View? ->
        val mapData = simpleSlideList[position].getMapData()
        carouselViewHolder.itemView.tag = mapData
        val intent = Intent(context, ProductsGroupSlidesListActivity::class.java)
        intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject)
        intent.putExtra(IdenediEnums.KEY_PRODUCT_GROUP_SLIDES, mapData)
        intent.putExtra(
            "productType",
            productType
        )
        context.startActivity(intent)
    })
}
