/*
 * Binds a footer row from the slide at position. It shows the card, hides the arrow, puts the
 * slide name in the count text and shows the slide's active flag on the switch. The switch is
 * visible only for productType 1. Each toggle passes the new checked value, the slide, the API
 * service and the topic to executeSwitchCheckApiCall. The JvmName sets the JVM class for these
 * top-level functions to TopicFooterViewHolderKt instead of the default taken from the file name.
 */
@file:JvmName("TopicFooterViewHolderKt")

package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import com.valrelia.common.setVisible
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.OperationOnProductSlidesData

fun configureTopicFooterViewHolder(
    topicFooterViewHolder: TopicFooterViewHolder,
    position: Int,
    simpleSlideList: List<TechnadoptTopicSlideModel>,
    productType: Int,
    context: BaseActivity,
    apiService: StemAPIs?,
    productObject: TechnadoptTopicModel?
) {
    // position must be a valid index into simpleSlideList. The listener below captures model, so
    // each toggle refers to the slide bound here.
    val model = simpleSlideList[position]
    topicFooterViewHolder.cvGroupSlide.setVisible(true)
    topicFooterViewHolder.ivrightarrow.setVisible(false)
    topicFooterViewHolder.tvMoreSlidesCount.text = model.slideName
    // isChecked is set before the listener below is attached. Any listener left from an earlier
    // bind is cleared first, so setting the state here does not fire it.
    topicFooterViewHolder.switchslides.setOnCheckedChangeListener(null)
    topicFooterViewHolder.switchslides.isChecked = model.active
    if (productType == 1) {
        topicFooterViewHolder.switchslides.setVisible(true)
    } else {
        topicFooterViewHolder.switchslides.setVisible(false)
    }
    topicFooterViewHolder.switchslides.setOnCheckedChangeListener { buttonView, isChecked ->
        OperationOnProductSlidesData.executeSwitchCheckApiCall(
            apiService,
            productObject,
            context,
            model,
            isChecked
        )
    }
}
