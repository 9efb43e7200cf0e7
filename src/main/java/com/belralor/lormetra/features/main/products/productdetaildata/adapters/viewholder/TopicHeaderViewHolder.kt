/*
 * Binds the header row of a topic's slide list. TopicHeaderViewHolder caches the row's views.
 * configureTopicHeaderViewHolder fills them from the slide at position and from productObject: the
 * status badge, options button, product image, video thumbnail, expandable summary, active switch
 * and tags. It then calls setupProductRating, which may start getTopicFullInfoById. That request
 * runs asynchronously and, on response, fills the rating bar and possibly a cover image. A tag
 * stored on itemView under R.id.llAverageRating ties each request to the topicId the holder was
 * last bound to. This lets responses that arrive after the holder is rebound be ignored.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.view.RatingBarSvg
import com.makeramen.roundedimageview.RoundedImageView
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.valrelia.common.setVisible
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTopicDetailModelResponseBean
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.managers.ProductsManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.auth.RequiresLoginAction
import com.belralor.lormetra.features.main.products.details.ProductsTagsHRVAdapter
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.OperationOnHeaderBottomSheet
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.OperationOnProductSlidesData
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.ProductDetailScreen
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers
import com.belralor.lormetra.features.others.VideoPlayerActivity
import com.facebook.CallbackManager
import com.facebook.share.widget.ShareDialog
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Caches every view of the header row once per holder. Each cast throws if an id resolves to a
 * view of another type, so the inflated layout must match these types.
 */
class TopicHeaderViewHolder (v: View) : RecyclerView.ViewHolder(v) {

    var txtstatus: AppCompatTextView = v.findViewById(R.id.txtstatus) as AppCompatTextView
    var ibMoreProductDetail: ImageButton = v.findViewById(R.id.ibMoreProductDetail) as ImageButton
    var rlstatus: RelativeLayout = v.findViewById(R.id.rlstatus) as RelativeLayout
    var switchslidesheadericon: SwitchCompat =
        v.findViewById(R.id.switchslidesheadericon) as SwitchCompat
    var rlproductoptionheader: RelativeLayout =
        v.findViewById(R.id.rlproductoptionheader) as RelativeLayout
    var cvProductInfo: CardView = v.findViewById(R.id.cvProductInfo) as CardView
    var ivProduct: RoundedImageView = v.findViewById(R.id.ivProduct) as RoundedImageView
    /**
     * ivVideo and tvName are looked up through the R class of com.lormetra.stemexe, not the app R
     * used for the other views. Both R classes must resolve these ids to the views in this layout.
     */
    var ivVideo: RoundedImageView = v.findViewById(com.lormetra.stemexe.R.id.ivVideo) as RoundedImageView
    var tvName: AppCompatTextView = v.findViewById(com.lormetra.stemexe.R.id.tvName) as AppCompatTextView
    var tvProviderName: AppCompatTextView = v.findViewById(R.id.tvProviderName) as AppCompatTextView
    var llAverageRating: LinearLayout = v.findViewById(R.id.llAverageRating) as LinearLayout
    var rbRating: RatingBarSvg = v.findViewById(R.id.rbRating) as RatingBarSvg
    var tvAvgRatingCount: AppCompatTextView =
        v.findViewById(R.id.tvAvgRatingCount) as AppCompatTextView
    var tvSubTitle: AppCompatTextView = v.findViewById(R.id.tvSubTitle) as AppCompatTextView
    var tvSummery: AppCompatTextView = v.findViewById(R.id.tvSummery) as AppCompatTextView
    var rvTags: RecyclerView = v.findViewById(R.id.rvTags) as RecyclerView
    var flVideoCont: FrameLayout = v.findViewById(R.id.flVideoCont) as FrameLayout
    var ivvideoicon: AppCompatImageView = v.findViewById(R.id.ivvideoicon) as AppCompatImageView
}

/**
 * Fills the header from simpleSlideList[position] and from productObject. The slide supplies the
 * rating count, the active switch and the removal check; the topic supplies everything else.
 * productObject is read with !! from the admin check onward, so it is expected to be non-null.
 * position must index simpleSlideList.
 */
fun configureTopicHeaderViewHolder(
        topicHeaderViewHolder: TopicHeaderViewHolder,
        position: Int,
        simpleSlideList: List<TechnadoptTopicSlideModel>,
        productType: Int,
        context: BaseActivity,
        apiService: StemAPIs?,
        productObject: TechnadoptTopicModel?,
        isCameForSharingProductMaterials: Boolean,
        isComingFromCustomTab: Boolean
) {
    val slideObject = simpleSlideList[position]
    // Shared by this bind for resource strings and drawables, the share objects and the summary
    // ellipsizing.
    val commonActions = CommonActions(context)

    // For productType 1 the options header and the switch are shown here. The switch's visibility
    // is decided again further down for every type.
    if (productType == 1) {
        topicHeaderViewHolder.rlproductoptionheader.setVisible(true)
        topicHeaderViewHolder.switchslidesheadericon.setVisible(true)
    }

    // The count comes from the first paging entry. Singular or plural wording is chosen by the
    // count. For example, 1 gives "1 " plus format_rating_count, and 3 gives "3 " plus
    // format_ratings_count. 0 also takes the singular branch because only counts above 1 use the
    // plural string.
    if (slideObject.ratingdata != null && slideObject.ratingdata.getPaging() != null && slideObject.ratingdata.getPaging().size > 0) {
        val totalRating: Int = slideObject.ratingdata.getPaging().get(0).getOriginalCount()
        val format = "$totalRating ${commonActions.getResourceString(R.string.format_rating_count)}"
        val format1 = if (totalRating > 1) {
            "$totalRating ${commonActions.getResourceString(R.string.format_ratings_count)}"
        } else format

        topicHeaderViewHolder.tvAvgRatingCount.setVisible(true)
        topicHeaderViewHolder.tvAvgRatingCount.text = format1
    }

    // Sets the status badge text and colours from the topic's locked and active flags.
    setStatus(productObject, topicHeaderViewHolder, context)

    topicHeaderViewHolder.cvProductInfo.setVisible(true)
    // Used both as placeholder and error image when the product image loads below.
    val defaultHolderIconDrawable: Drawable? =
            commonActions.getResourceDrawable(R.drawable.ic_technadopt)
    // Does nothing without a topic. A guest login gets the login-required action instead of the
    // menu. Otherwise the Facebook share objects are obtained and the product bottom sheet opens
    // with them.
    topicHeaderViewHolder.ibMoreProductDetail.setOnClickListener {
        if (productObject == null) return@setOnClickListener
        if (UserConfig.getInstance().isGuestLogIn()) {
            context.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT)
            return@setOnClickListener
        }
        // getFacebookSocialObject is called with true for the share dialog and false for the
        // callback manager. Each cast throws if another type comes back.
        val shareDialog: ShareDialog =
                commonActions.getFacebookSocialObject(context, true) as ShareDialog
        val callbackManager: CallbackManager =
                commonActions.getFacebookSocialObject(context, false) as CallbackManager
        val inflater: LayoutInflater? = LayoutInflater.from(context)
        if (inflater != null) {
            OperationOnHeaderBottomSheet.bottomSheetOfProducts(
                    productObject!!, productType, commonActions, context, inflater,
                    shareDialog, callbackManager
            )
        }
    }

    // Admin status is a case-insensitive match of the group membership status against "admin".
    val isAdmin = GroupsManager.getInstance().getLormetraGroupObject()
            .GroupMembershipStatus
            .equals("admin", true)
    // The options button is shown only for productType 1, and then only when the topic is editable
    // or the user is a group admin.
    if ((productObject!!.isCanEdit() || isAdmin) && productType == 1) {
        topicHeaderViewHolder.ibMoreProductDetail.setVisible(true)
    }
    GlideApp.with(context)
            .load(productObject!!.getImageUrl())
            .error(defaultHolderIconDrawable)
            .placeholder(defaultHolderIconDrawable)
            .into(topicHeaderViewHolder.ivProduct)

    // Hidden first so a recycled holder does not keep an earlier topic's video. It is shown with
    // the play icon only when a default video URL exists.
    topicHeaderViewHolder.flVideoCont.setVisible(false)
    if (!CommonObjects.testEmpty(productObject!!.getDefaultVideoURL())) {
        topicHeaderViewHolder.flVideoCont.setVisible(true)
        topicHeaderViewHolder.ivvideoicon.setVisible(true)
        setVideoImage(topicHeaderViewHolder.ivVideo, productObject!!.getDefaultVideoURL())
    }

    topicHeaderViewHolder.tvName.text = productObject!!.getTopicName()

    topicHeaderViewHolder.tvProviderName.setVisible(false)
    if (productObject!!.getTopicCategory() != null) {
        topicHeaderViewHolder.tvProviderName.setVisible(true)
        topicHeaderViewHolder.tvProviderName.text = productObject.getTopicCategory()!!.getTopicCategoryName()
    }

    topicHeaderViewHolder.tvSummery.text = productObject.getTopicDescription()

    // Captured by the click listener, so the expanded state persists across taps for this bind. It
    // starts collapsed on every bind.
    var isSummeryExpanded = false
    commonActions.applyCustomEllipsizeSpanningWithExpandCollapse(
            8,
            " " + commonActions.getResourceString(R.string.label_read_more), topicHeaderViewHolder.tvSummery, false, "",
            1
    )
    // Each tap restores the full description and flips the state. The ellipsizing is then
    // reapplied, with the first argument switching between 1000 when expanded and 8 when
    // collapsed, so every toggle starts from the same full text.
    topicHeaderViewHolder.tvSummery.setOnClickListener {
        topicHeaderViewHolder.tvSummery.text = productObject.getTopicDescription()
        isSummeryExpanded = !isSummeryExpanded
        commonActions.applyCustomEllipsizeSpanningWithExpandCollapse(
                if (isSummeryExpanded) 1000 else 8,
                " " + commonActions.getResourceString(R.string.label_read_more),
                topicHeaderViewHolder.tvSummery, false, "", 1
        )
    }

    // Opens the player only while the play icon is visible. A container showing just a cover image
    // from the full-info response has the icon hidden, so tapping it does nothing.
    topicHeaderViewHolder.flVideoCont.setOnClickListener {
        if (topicHeaderViewHolder.ivvideoicon.visibility == View.VISIBLE) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra("videoUrl", productObject!!.getDefaultVideoURL())
            context.startActivity(intent)
        }
    }

    // The listener is cleared before setChecked, so restoring the slide's state on bind does not
    // call the API. The new listener is attached only after the state is set.
    topicHeaderViewHolder.switchslidesheadericon.setOnCheckedChangeListener(null)
    topicHeaderViewHolder.switchslidesheadericon.setChecked(slideObject.active!!)
    if (productType == 1) {
        topicHeaderViewHolder.switchslidesheadericon.setVisible(true)
    } else {
        topicHeaderViewHolder.switchslidesheadericon.setVisible(false)
    }
    topicHeaderViewHolder.switchslidesheadericon.setOnCheckedChangeListener { compoundButton, b ->
        OperationOnProductSlidesData.executeSwitchCheckApiCall(
                apiService, productObject!!, context, slideObject, b
        )
    }

    // For productType 0 opened from the custom tab, an inactive slide hides its card. It also
    // posts a removeItemByType CustomEvent carrying the slide and -1 on the default EventBus for
    // subscribers to handle.
    if (productType == 0 && isComingFromCustomTab && !slideObject.active!!) {
        topicHeaderViewHolder.cvProductInfo.setVisible(false)
        EventBus.getDefault().post(
                StemEventTriggers.CustomEvent(
                        slideObject,
                        -1,
                        "removeItemByType"
                )
        )
    }

    // load tags
    topicHeaderViewHolder.rvTags.setVisible(false)
    // The tag list gets a new flexbox layout manager and adapter on each bind that has tags. The
    // manager lays tags out in a row direction from the start edge. With no tags the list stays
    // hidden.
    if (productObject!!.getTopicTags().size > 0) {
        topicHeaderViewHolder.rvTags.setVisible(true)
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.setFlexDirection(FlexDirection.ROW)
        layoutManager.setJustifyContent(JustifyContent.FLEX_START)
        topicHeaderViewHolder.rvTags.setLayoutManager(layoutManager)
        var productTagsListAdapter: ProductsTagsHRVAdapter = ProductsTagsHRVAdapter()
        topicHeaderViewHolder.rvTags.adapter = productTagsListAdapter
        productTagsListAdapter!!.setRefreshList(productObject.getTopicTags())
    }

    setupProductRating(
            topicHeaderViewHolder, productObject, isCameForSharingProductMaterials, context, apiService
    )
}

/**
 * The tag is cleared before anything else. This means a response still in flight for the holder's
 * previous topic is discarded even when no new request is made. When sharing product materials,
 * the fetch is skipped, and the rating row is left as the layout or an earlier response set it.
 */
private fun setupProductRating(
        topicHeaderViewHolder: TopicHeaderViewHolder, productObject: TechnadoptTopicModel?,
        isCameForSharingProductMaterials: Boolean, context: Context, apiService: StemAPIs?
) {
    topicHeaderViewHolder.itemView.setTag(R.id.llAverageRating, null)
    if (isCameForSharingProductMaterials) return
    val topicId: String = productObject!!.getTopicId()
    getTopicFullInfoById(topicId, apiService, topicHeaderViewHolder)
}

/**
 * Does nothing when apiService is null. Otherwise topicId is stored as the holder's tag before the
 * request is enqueued, and the callback compares against that tag. Failures leave the row
 * unchanged.
 */
fun getTopicFullInfoById(
        topicId: String,
        apiService: StemAPIs?,
        topicHeaderViewHolder: TopicHeaderViewHolder
) {
    if (apiService != null) {
        topicHeaderViewHolder.itemView.setTag(R.id.llAverageRating, topicId)
        apiService!!.getTopicFullInfoById(topicId)
                ?.enqueue(object :
                        Callback<GetTopicDetailModelResponseBean> {
                    override fun onFailure(
                            call: Call<GetTopicDetailModelResponseBean>,
                            t: Throwable
                    ) {

                    }

                    override fun onResponse(
                            call: Call<GetTopicDetailModelResponseBean>,
                            response: Response<GetTopicDetailModelResponseBean?>
                    ) {
                        // Drops responses for a topic the holder no longer shows. For example, a
                        // holder bound to "A" sends a request, then is rebound to "B" and its tag
                        // becomes "B". When A's response arrives, the tag differs from "A", so the
                        // callback returns without touching the views.
                        if (topicHeaderViewHolder.itemView.getTag(R.id.llAverageRating) != topicId) return
                        // Hidden first, so it is visible only when this response carries a
                        // positive rating.
                        topicHeaderViewHolder.llAverageRating.setVisible(false)
                        if (response.body() != null) {
                            // The cover image fills the video container only when the container is
                            // GONE, which is the case when no default video was shown. Its play
                            // icon is hidden so the container click does not start the player.
                            if (topicHeaderViewHolder.flVideoCont.visibility == View.GONE) {
                                if (!CommonObjects.testEmpty(response.body()!!.getCoverImageURL())) {
                                    topicHeaderViewHolder.flVideoCont.setVisible(true)
                                    topicHeaderViewHolder.ivvideoicon.setVisible(false)
                                    setVideoImage(topicHeaderViewHolder.ivVideo, response.body()!!.getCoverImageURL())
                                }
                            }
                            // A rating of 0 or below keeps the row hidden. A positive value is set
                            // on the rating bar as a float.
                            if (response.body()!!.getRating() > 0) {
                                topicHeaderViewHolder.llAverageRating.setVisible(true)
                                topicHeaderViewHolder.rbRating.rating = response.body()!!.getRating().toFloat()
                            }
                        }
                    }

                })
    }
}

/**
 * Thumbnail loading is delegated to ProductsManager for both default video URLs and cover image
 * URLs.
 */
private fun setVideoImage(view: RoundedImageView, imageURL: String) {
    ProductsManager.getInstance().showProductsVideoThumbnail(
            view, imageURL
    )

}

/**
 * Chooses one of three badge states. Locked takes precedence over active, and a null topic or one
 * that is neither locked nor active shows as Hidden.
 */
private fun setStatus(
        productObject: TechnadoptTopicModel?,
        topicHeaderViewHolder: TopicHeaderViewHolder, context: Context
) {
    // The background resource is set again on every bind, then cast to GradientDrawable so its
    // fill colour can be changed. The resource must therefore inflate to a GradientDrawable, or
    // the cast throws.
    topicHeaderViewHolder.rlstatus.setBackgroundResource(R.drawable.esp_lib_drawable_status_background)
    val gridientDrawable = topicHeaderViewHolder.rlstatus.background as GradientDrawable
    val message: String
    if (productObject != null && productObject!!.isLocked()) {
        message = "Locked"
        topicHeaderViewHolder.txtstatus.setTextColor(ContextCompat.getColor(context, R.color.esp_lib_color_status_draft))
        gridientDrawable.setColor(ContextCompat.getColor(context, R.color.esp_lib_color_status_draft_background))
    } else if (productObject != null && productObject!!.isActive()) {
        message = "Visible"
        topicHeaderViewHolder.txtstatus.setTextColor(ContextCompat.getColor(context, R.color.esp_lib_color_status_accepted))
        gridientDrawable.setColor(ContextCompat.getColor(context, R.color.esp_lib_color_status_accepted_background))
    } else {
        message = "Hidden"
        topicHeaderViewHolder.txtstatus.setTextColor(ContextCompat.getColor(context, R.color.esp_lib_color_status_rejected))
        gridientDrawable.setColor(ContextCompat.getColor(context, R.color.esp_lib_color_status_rejected_background))
    }

    topicHeaderViewHolder.txtstatus.text = message

}

fun setRating() {
}
