/*
 * Binds one RecyclerView row that shows how many educational materials (videos, documents, blog
 * links, webinars) a topic has, and opens a materials list screen when a count is tapped.
 * configureMaterialsViewHolder resets the card, wires the tap listeners and the active switch, and
 * then starts executeEducationMaterialsCount. That function shows a progress bar and requests the
 * counts through Retrofit. With a response body it passes the data to renderMaterialsInfo; with no
 * body, or on failure, it hides the card and posts a "removeItemByType" event for the row's slide
 * model. The Retrofit callback changes the views of the holder that was passed in once the request
 * completes, after binding has already returned.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.belralor.lormetra.R
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.valrelia.common.setVisible
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicMaterialsCountResponseBean
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialType
import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialsListActivity
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.OperationOnProductSlidesData
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers
import com.belralor.lormetra.features.main.products.productslist.java.TechnadoptProductsListFragment
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the row's views, looked up once when the holder is created. Each lookup is cast with `as`,
 * so a missing id or a view of another type throws while the holder is being built.
 */
class MaterialsViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    var cvEducationalMaterials: CardView = v.findViewById<View>(R.id.cvEducationalMaterials) as CardView
    var llMaterialsCont: LinearLayoutCompat = v.findViewById<View>(R.id.llMaterialsCont) as LinearLayoutCompat
    var tvMaterialWebinar: AppCompatTextView = v.findViewById<View>(R.id.tvMaterialWebinar) as AppCompatTextView
    var tvMaterialVideos: AppCompatTextView = v.findViewById<View>(R.id.tvMaterialVideos) as AppCompatTextView
    var tvMaterialDocuments: AppCompatTextView = v.findViewById<View>(R.id.tvMaterialDocuments) as AppCompatTextView
    var tvMaterialBlogLinks: AppCompatTextView = v.findViewById<View>(R.id.tvMaterialBlogLinks) as AppCompatTextView
    var tvMaterialTraining: AppCompatTextView = v.findViewById<View>(R.id.tvMaterialTraining) as AppCompatTextView
    var tvMaterialTutorials: AppCompatTextView = v.findViewById<View>(R.id.tvMaterialTutorials) as AppCompatTextView
    var pbLoadingMaterials: ProgressBar = v.findViewById<View>(R.id.pbLoadingMaterials) as ProgressBar
    var switchslideseducationmaterial: SwitchCompat = v.findViewById<View>(R.id.switchslideseducationmaterial) as SwitchCompat
    var llEmptyView: LinearLayout =
        v.findViewById<View>(com.lormetra.stemexe.R.id.llEmptyView) as LinearLayout
    var ivEmpty: AppCompatImageView = v.findViewById<View>(com.valrelia.R.id.ivEmpty) as AppCompatImageView
    var tvEmptyMsg: AppCompatTextView = v.findViewById<View>(com.valrelia.R.id.tvEmptyMsg) as AppCompatTextView
    var tvEmptyDesc: AppCompatTextView = v.findViewById<View>(com.lormetra.stemexe.R.id.tvEmptyDesc) as AppCompatTextView
    var btnEmptyAction: AppCompatButton = v.findViewById<View>(R.id.btnEmptyAction) as AppCompatButton

}

/**
 * Binds the slide at position in simpleSlideList. productObject must be non-null, because the `!!`
 * on the render-type check throws otherwise. When productType is 1, the switch is shown and the
 * owner flag is added for some material types.
 */
fun configureMaterialsViewHolder(materialsViewHolder: MaterialsViewHolder, position: Int, simpleSlideList: List<TechnadoptTopicSlideModel>, productType: Int, context: BaseActivity, apiService: StemAPIs?, productObject: TechnadoptTopicModel?, isCameForSharingProductMaterials: Boolean, isCameForAttachingProductFromCreateAPost: Boolean) {
    val model = simpleSlideList.get(position)
    // The tap listeners share this captured variable. Each listener sets it just before calling
    // callIntent, so it only ever holds the most recently tapped type.
    var materialType: MaterialType? = null

    // Made visible first because holders are reused, and an earlier bind may have hidden the card.
    materialsViewHolder.cvEducationalMaterials.setVisible(true)
    // topics rendered by slides don't show the materials card
    if (!CommonObjects.testEmpty(productObject!!.topicRenderType) && productObject.topicRenderType == "BySlides") {
        materialsViewHolder.cvEducationalMaterials.setVisible(false)
        // Binding continues after this event: the listeners are still attached and the count
        // request is still sent for slide-rendered topics.
        EventBus.getDefault()
            .post(StemEventTriggers.CustomEvent(model, -1, "removeItemByType"))
    }

    materialsViewHolder.tvMaterialVideos.setOnClickListener {
        materialType = MaterialType.VIDEOS
        callIntent(materialType, productType, context, productObject, isCameForSharingProductMaterials, isCameForAttachingProductFromCreateAPost)
    }

    materialsViewHolder.tvMaterialDocuments.setOnClickListener {
        materialType = MaterialType.DOCUMENTS
        callIntent(materialType, productType, context, productObject, isCameForSharingProductMaterials, isCameForAttachingProductFromCreateAPost)
    }

    materialsViewHolder.tvMaterialBlogLinks.setOnClickListener {
        materialType = MaterialType.BLOG_LINKS
        callIntent(materialType, productType, context, productObject, isCameForSharingProductMaterials, isCameForAttachingProductFromCreateAPost)
    }

    materialsViewHolder.tvMaterialTraining.setOnClickListener {
    }

    materialsViewHolder.tvMaterialTutorials.setOnClickListener {
    }

    materialsViewHolder.tvMaterialWebinar.setOnClickListener {
        materialType = MaterialType.WEBINAR
        callIntent(materialType, productType, context, productObject, isCameForSharingProductMaterials, isCameForAttachingProductFromCreateAPost)
    }

    // The old listener is cleared and the switch state is set before the new listener is attached,
    // so rebinding does not fire executeSwitchCheckApiCall with the old listener.
    materialsViewHolder.switchslideseducationmaterial.setOnCheckedChangeListener(null)
    // The switch state comes from the slide's active flag. The listener was detached just above,
    // so this assignment triggers no API call.
    materialsViewHolder.switchslideseducationmaterial.isChecked = model.active
    // Only productType 1 shows the switch. For other types it is hidden but still gets its state
    // and listener.
    if (productType == 1) {
        materialsViewHolder.switchslideseducationmaterial.setVisible(true)
    } else {
        materialsViewHolder.switchslideseducationmaterial.setVisible(false)
    }

    // Each toggle sends the new checked state for this bind's model to executeSwitchCheckApiCall.
    materialsViewHolder.switchslideseducationmaterial.setOnCheckedChangeListener { compoundButton, ischecked ->
        OperationOnProductSlidesData.executeSwitchCheckApiCall(apiService, productObject, context, model, ischecked)
    }

    // A new count request is started on every bind of this row.
    executeEducationMaterialsCount(productObject, context, materialsViewHolder, model, apiService, isCameForSharingProductMaterials, productType)
}

/**
 * Launches MaterialsListActivity for the tapped material type. The owner flag is added only for
 * VIDEOS, DOCUMENTS or BLOG_LINKS when productType is 1, so a WEBINAR tap never carries it.
 */
private fun callIntent(
    materialType: MaterialType?,
    productType: Int,
    context: BaseActivity,
    productObject: TechnadoptTopicModel?,
    isCameForSharingProductMaterials: Boolean,
    isCameForAttachingProductFromCreateAPost: Boolean
) {
    val intent = Intent(context, MaterialsListActivity::class.java)
    when (materialType) {
        MaterialType.VIDEOS, MaterialType.DOCUMENTS, MaterialType.BLOG_LINKS -> {
            if (productType == 1) {
                intent.putExtra(IdenediEnums.KEY_IS_CAME_FROM_PRODUCT_OWNER, true)
            }
        }
        else -> {
        }
    }
    // If materialType is null, nothing is launched. The callers in this file always set it before
    // calling.
    if (materialType != null) {
        intent.putExtra(
            IdenediEnums.KEY_PRODUCT_MATERIAL_TYPE,
            materialType
        )
        intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject)
        intent.putExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_MATERIAL_ATTACHMENT, isCameForSharingProductMaterials)
        intent.putExtra(TechnadoptProductsListFragment.KEY_EXTRA_FOR_PRODUCTS_ATTACHMENT_FROM_CREATE_A_POST, isCameForAttachingProductFromCreateAPost)
        // The chosen material is returned to the hosting activity's onActivityResult under this
        // request code.
        context.startActivityForResult(
            intent,
            IdenediEnums.REQ_PICK_PRODUCT_MATERIAL_ACTIVITY
        )
    }
}

/**
 * Loads the material counts for the topic and updates the holder's views when the answer arrives.
 * When apiService is null, no request is made and nothing hides the progress bar shown here.
 */
fun executeEducationMaterialsCount(
    productObject: TechnadoptTopicModel?,
    context: Context,
    materialsViewHolder: MaterialsViewHolder,
    slideModel: TechnadoptTopicSlideModel,
    apiService: StemAPIs?,
    isCameForSharingProductMaterials: Boolean,
    productType: Int
) {
    materialsViewHolder.pbLoadingMaterials.setVisible(true)
    if (apiService != null) {
        // `topicId!!` throws if productObject or its topicId is null. If
        // getEducationMaterialsCount returns null, the safe call skips enqueue and the callback
        // never runs.
        apiService.getEducationMaterialsCount(productObject?.topicId!!)?.enqueue(object :
            Callback<TechnadoptTopicMaterialsCountResponseBean> {

            override fun onResponse(
                call: Call<TechnadoptTopicMaterialsCountResponseBean>,
                response: Response<TechnadoptTopicMaterialsCountResponseBean>
            ) {
                // Retrofit leaves body() null for non-2xx responses, so an error status takes the
                // same hide-and-remove path as a failure.
                if (response.body() != null) {
                    renderMaterialsInfo(
                        response.body()!!,
                        materialsViewHolder,
                        context,
                        isCameForSharingProductMaterials,
                        productType,
                        slideModel
                    )
                } else {
                    EventBus.getDefault()
                        .post(StemEventTriggers.CustomEvent(slideModel, -1, "removeItemByType"))
                    materialsViewHolder.cvEducationalMaterials.setVisible(false)
                }
                // Hidden after either branch, so the spinner stops whether the counts were
                // rendered or the card was removed.
                materialsViewHolder.pbLoadingMaterials.setVisible(false)
            }

            // Runs on network or conversion errors. The row is removed the same way as for an
            // empty body.
            override fun onFailure(
                call: Call<TechnadoptTopicMaterialsCountResponseBean>,
                t: Throwable
            ) {
                materialsViewHolder.pbLoadingMaterials.setVisible(false)
                EventBus.getDefault()
                    .post(StemEventTriggers.CustomEvent(slideModel, -1, "removeItemByType"))
                materialsViewHolder.cvEducationalMaterials.setVisible(false)
            }
        })
    }
}

/**
 * Each label's format string is built at runtime by appending " (%d)" to a singular or plural
 * resource string.
 */
@SuppressLint("StringFormatMatches")//return different strings based on count
private fun renderMaterialsInfo(
    materialsInfo: TechnadoptTopicMaterialsCountResponseBean,
    materialsViewHolder: MaterialsViewHolder,
    context: Context,
    isCameForSharingProductMaterials: Boolean,
    productType: Int,
    slideModel: TechnadoptTopicSlideModel
) {
    val actions = CommonActions(context)
    // Every render first resets the label visibility, because a reused holder may still show
    // another topic's state. Training and tutorials stay hidden from here on, and webinar is shown
    // again only further down.
    materialsViewHolder.tvMaterialTraining.setVisible(false)
    materialsViewHolder.tvMaterialTutorials.setVisible(false)
    materialsViewHolder.tvMaterialWebinar.setVisible(false)
    materialsViewHolder.tvMaterialVideos.setVisible(true)
    materialsViewHolder.tvMaterialDocuments.setVisible(true)
    materialsViewHolder.tvMaterialBlogLinks.setVisible(true)
    // When all four counts are zero, the sharing flow shows the empty view instead. Outside
    // sharing, productType 0 hides and removes the card, and any other type keeps it. The early
    // return comes before any label text is set, so the labels keep their earlier text.
    if (materialsInfo.linksCount == 0 && materialsInfo.webinarsCount == 0 && materialsInfo.documentsCount == 0 && materialsInfo.videosCount == 0) {
        if (isCameForSharingProductMaterials) {
            materialsViewHolder.llEmptyView.setVisible(true)
            materialsViewHolder.tvEmptyDesc.setVisible(false)
            materialsViewHolder.tvEmptyMsg.setVisible(true)
            materialsViewHolder.ivEmpty.setVisible(true)
            materialsViewHolder.llEmptyView.setBackgroundColor(actions.getResourceColor(R.color.white))
            materialsViewHolder.tvEmptyMsg.text = actions.getResourceString(R.string.banner_msg_products_no_materials_yet)
            materialsViewHolder.ivEmpty.setImageDrawable(actions.getResourceDrawable(R.drawable.ic_icons_empty_general))
        } else {
            if (productType == 0) {
                materialsViewHolder.cvEducationalMaterials.setVisible(false)
                EventBus.getDefault().post(StemEventTriggers.CustomEvent(slideModel, -1, "removeItemByType"))
            }
        }
        return
    }
    // A zero count hides the label only for productType 0. For other types the label stays visible
    // and reads, for example, "(0)" after the singular label.
    if (materialsInfo.videosCount == 0) {
        if (productType == 0) {
            materialsViewHolder.tvMaterialVideos.setVisible(false)
        }
    }
    // The plural resource is used only when the count is above 1. For example, 3 videos give
    // label_videos + " (3)", while 1 or 0 give label_video + " (1)" or " (0)".
    var strTemp = actions.getResourceString(R.string.label_video)
    strTemp = if (materialsInfo.videosCount > 1) {
        actions.getResourceString(R.string.label_videos)
    } else {
        strTemp
    }
    strTemp += " (%d)"
    materialsViewHolder.tvMaterialVideos.text = String.format(strTemp, materialsInfo.videosCount)
    // Same visibility and singular/plural rule as for videos, applied to documentsCount.
    if (materialsInfo.documentsCount == 0) {
        if (productType == 0) {
            materialsViewHolder.tvMaterialDocuments.setVisible(false)
        }
    }
    strTemp = actions.getResourceString(R.string.label_document)
    strTemp = if (materialsInfo.documentsCount > 1) {
        actions.getResourceString(R.string.label_documents)
    } else {
        strTemp
    }
    strTemp += " (%d)"
    materialsViewHolder.tvMaterialDocuments.text = String.format(strTemp, materialsInfo.documentsCount)
    // Webinar is shown only when its count is positive, whatever the productType. Otherwise it
    // stays hidden from the reset above and its text is not updated.
    if (materialsInfo.webinarsCount > 0) {
        materialsViewHolder.tvMaterialWebinar.setVisible(true)
        strTemp = actions.getResourceString(R.string.label_webinar)
        strTemp = if (materialsInfo.webinarsCount > 1) {
            actions.getResourceString(R.string.label_webinars)
        } else {
            strTemp
        }
        strTemp += " (%d)"
        materialsViewHolder.tvMaterialWebinar.text = String.format(strTemp, materialsInfo.webinarsCount)
    }
    // Same rule as for videos, applied to linksCount. A single link gives label_blog_link + "
    // (1)".
    if (materialsInfo.linksCount == 0) {
        if (productType == 0) {
            materialsViewHolder.tvMaterialBlogLinks.setVisible(false)
        }
    }
    strTemp = actions.getResourceString(R.string.label_blog_link)
    strTemp = if (materialsInfo.linksCount > 1) {
        actions.getResourceString(R.string.label_blog_links)
    } else {
        strTemp
    }
    strTemp += " (%d)"
    materialsViewHolder.tvMaterialBlogLinks.text =
        String.format(strTemp, materialsInfo.linksCount)
}
