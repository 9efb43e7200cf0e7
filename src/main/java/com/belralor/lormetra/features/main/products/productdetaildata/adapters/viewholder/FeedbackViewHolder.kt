/*
 * Binds the feedback card of the product detail list and loads its ratings over two chained
 * network calls. The first call fetches the current user's own rating and stores it in a
 * file-level variable that the leave-feedback button reads later. The second call fetches the
 * product's ratings, sorts them newest first and shows at most three of them. It also posts an
 * EventBus event with the full response. When the screen was opened for sharing product materials,
 * the card is hidden and an event asks for the row to be removed, and no request is made.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.belralor.lormetra.R
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.valrelia.common.setVisible
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.helper.utils.DateTimeUtils
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingResponseBean
import com.belralor.lormetra.core.managers.ProductsManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.auth.RequiresLoginAction
import com.belralor.lormetra.features.main.products.feedback.LeaveFeedbackActivity
import com.belralor.lormetra.features.main.products.feedback.ProductFeedbackListRecyclerAdapter
import com.belralor.lormetra.features.main.products.feedback.ProductsAllFeedbackListActivity
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.OperationOnProductSlidesData
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers
import java.util.Date
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each field casts a view found in the inflated layout, so the layout must contain every id with
 * the matching view type.
 */
class FeedbackViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    var cvFeedback: CardView = v.findViewById(R.id.cvFeedback) as CardView
    var btnLeaveFeedBack: FrameLayout = v.findViewById(R.id.btnLeaveFeedBack) as FrameLayout
    var btnReadAllFeedback: AppCompatButton = v.findViewById(R.id.btnReadAllFeedback) as AppCompatButton
    var pbLoadingFeedback: ProgressBar = v.findViewById(R.id.pbLoadingFeedback) as ProgressBar
    var rvFeedback: RecyclerView = v.findViewById(R.id.rvFeedback) as RecyclerView
    var switchslidesfeedback: SwitchCompat = v.findViewById(R.id.switchslidesfeedback) as SwitchCompat
    var tvBtnLeaveFeedback: TextView = v.findViewById(R.id.tvBtnLeaveFeedback) as TextView
}

fun configureFeedbackViewHolder(
    feedbackViewHolder: FeedbackViewHolder, position: Int,
    simpleSlideList: List<TechnadoptTopicSlideModel>,
    productType: Int, context: BaseActivity,
    apiService: StemAPIs?,
    productObject: TechnadoptTopicModel?,
    isCameForSharingProductMaterials: Boolean
) {
    val slidesFeedBackModel = simpleSlideList[position]
    val commonActionMAnager = CommonActions(context)

    // The return skips every listener and both network calls, so in sharing mode the row does
    // nothing beyond hiding itself and posting the removal event with the slide model and position
    // -1.
    if (isCameForSharingProductMaterials) {
        feedbackViewHolder.cvFeedback.setVisible(false)
        EventBus.getDefault().post(
            StemEventTriggers.CustomEvent(
                slidesFeedBackModel,
                -1,
                "removeItemByType"
            )
        )

        return
    } else {
        feedbackViewHolder.cvFeedback.setVisible(true)
    }

    // Starts hidden on every bind; only populateRatingResponse shows it again, when more than
    // three ratings come back.
    feedbackViewHolder.btnReadAllFeedback.setVisible(false)
    feedbackViewHolder.btnReadAllFeedback.setOnClickListener {
        val intent = Intent(context, ProductsAllFeedbackListActivity::class.java)
        intent.putExtra(
            IdenediEnums.KEY_PRODUCT_OBJECT,
            productObject
        )
        context.startActivity(intent)
    }

    feedbackViewHolder.btnLeaveFeedBack.setOnClickListener {
        // Guests get the login prompt instead of the feedback form.
        if (UserConfig.getInstance().isGuestLogIn) {
            context.onLoginRequiredActionPerformed(RequiresLoginAction.DEFAULT)
        } else {
            val mintent = Intent(context, LeaveFeedbackActivity::class.java)
            mintent.putExtra(
                IdenediEnums.KEY_PRODUCT_OBJECT,
                productObject
            )

            // The rating here is whatever the latest rating response stored, which may still be
            // null if that request has not answered yet.
            if (topicRatingModel != null) {
                mintent.putExtra(
                    IdenediEnums.KEY_MINE_PRODUCT_RATING_OBJECT,
                    topicRatingModel
                )
            }
            context.startActivity(mintent)
        }
    }
    // The listener is cleared first so that restoring isChecked on a recycled holder does not
    // trigger executeSwitchCheckApiCall.
    feedbackViewHolder.switchslidesfeedback.setOnCheckedChangeListener(null)
    feedbackViewHolder.switchslidesfeedback.isChecked = slidesFeedBackModel.active
    if (productType == 1) {
        feedbackViewHolder.switchslidesfeedback.setVisible(true)
    } else {
        feedbackViewHolder.switchslidesfeedback.setVisible(false)
    }
    feedbackViewHolder.switchslidesfeedback.setOnCheckedChangeListener { compoundButton, isChecked ->
        OperationOnProductSlidesData.executeSwitchCheckApiCall(
            apiService,
            productObject, context, slidesFeedBackModel, isChecked
        )
    }
    /**
     * PROCESS ON FETCH MY RATING FOR PRODUCT*/
    startFetchRattingProcess(productObject, feedbackViewHolder, apiService, true, commonActionMAnager, context, slidesFeedBackModel)
}

/**
 * This is a single top-level value shared by every FeedbackViewHolder. Each rating response
 * overwrites it, and every leave-feedback click reads it, so it holds the result of the most
 * recent request.
 */
var topicRatingModel: TopicRatingModel? = null
/**
 * Shows the loader in place of the leave button, then asks for the user's own rating. Whether that
 * call succeeds or fails, it goes on to fetchFeedbackFromServer, which restores the button.
 */
private fun startFetchRattingProcess(
    productObject: TechnadoptTopicModel?,
    feedbackViewHolder: FeedbackViewHolder, stemAPIServices: StemAPIs?,
    showloader: Boolean, commonActionMAnager: CommonActions, context: Context, model: TechnadoptTopicSlideModel
) {
    // The loader is hidden first and shown only when showloader is true. The only caller passes
    // true, so the loader is shown and the leave button is hidden.
    feedbackViewHolder.pbLoadingFeedback.setVisible(false)
    if (showloader) {
        feedbackViewHolder.pbLoadingFeedback.setVisible(true)
        feedbackViewHolder.btnLeaveFeedBack.setVisible(false)
    }
    // With a null service no request is made, so the loader and the hidden button set above stay
    // as they are.
    if (stemAPIServices != null) {
        val callD =
            stemAPIServices.getMineProductRatingByProductId(productObject?.getTopicId()!!)
        callD?.enqueue(object : Callback<TopicRatingModel?> {
            override fun onResponse(
                call: Call<TopicRatingModel?>,
                response: Response<TopicRatingModel?>
            ) {
                // The list request starts only from this callback, so the two calls always run in
                // sequence. It is sent even when the body is null, and also when the call fails.
                fetchFeedbackFromServer(
                    productObject, feedbackViewHolder, stemAPIServices, commonActionMAnager, context, model
                )
                // A null body (no rating of mine) clears the cached rating of an earlier product,
                // so the form opens to leave new feedback.
                topicRatingModel = response.body()
                if (topicRatingModel != null) {
                    // A found rating turns the button into an update action, so the form opens
                    // with the existing rating.
                    feedbackViewHolder.tvBtnLeaveFeedback.text =
                        commonActionMAnager.getResourceString(
                            R.string.btn_product_update_feedback
                        )
                } else {
                    feedbackViewHolder.tvBtnLeaveFeedback.text =
                        commonActionMAnager.getResourceString(
                            R.string.btn_product_leave_feedback
                        )
                }
            }

            override fun onFailure(call: Call<TopicRatingModel?>, t: Throwable) {
                fetchFeedbackFromServer(
                    productObject, feedbackViewHolder, stemAPIServices, commonActionMAnager, context, model
                )
            }
        })
    }
}

/**
 * Fetches the product's ratings and always ends the loading state, whether the call succeeds or
 * fails.
 */
private fun fetchFeedbackFromServer(
    productObject: TechnadoptTopicModel?,
    feedbackViewHolder: FeedbackViewHolder,
    stemAPIServices: StemAPIs?,
    commonActionMAnager: CommonActions,
    context: Context,
    model: TechnadoptTopicSlideModel
) {
    if (stemAPIServices != null) {
        val callD =
            stemAPIServices.getProductRatingByProductId(productObject?.getTopicId()!!, 0, 20)
        callD?.enqueue(object : Callback<TopicRatingResponseBean?> {
            override fun onResponse(
                call: Call<TopicRatingResponseBean?>,
                response: Response<TopicRatingResponseBean?>
            ) {
                // The loader is swapped back for the leave button before the body is checked, so a
                // null or empty response still re-enables feedback.
                feedbackViewHolder.pbLoadingFeedback.setVisible(false)
                feedbackViewHolder.btnLeaveFeedBack.setVisible(true)
                if (response.body() != null) {
                    val getRattingsList = response.body()
                    // An empty list leaves the feedback area unchanged; a null topicRatingList
                    // makes the !! throw.
                    if (getRattingsList!!.topicRatingList!!.size > 0) {
                        populateRatingResponse(
                            getRattingsList, commonActionMAnager, feedbackViewHolder,
                            context
                        )
                    }
                }
            }

            override fun onFailure(call: Call<TopicRatingResponseBean?>, t: Throwable) {
                feedbackViewHolder.pbLoadingFeedback.setVisible(false)
                feedbackViewHolder.btnLeaveFeedBack.setVisible(true)
            }
        })
    }
}

/**
 * Posts the response on the EventBus as "ratingResponse", then fills the card's inner list with
 * the three newest ratings.
 */
private fun populateRatingResponse(
    getRattingsList: TopicRatingResponseBean, commonActionMAnager: CommonActions,
    feedbackViewHolder: FeedbackViewHolder, context: Context
) {
    if (getRattingsList!!.topicRatingList!!.size > 0) {

        EventBus.getDefault().post(
            StemEventTriggers.CustomEvent(
                getRattingsList,
                -1,
                "ratingResponse"
            )
        )

        if (getRattingsList!!.paging != null && getRattingsList!!.paging.size > 0) {
            val page: TopicRatingResponseBean.Paging =
                getRattingsList!!.paging[0] as TopicRatingResponseBean.Paging
            val productTotalFeedBack: Int = page.getOriginalCount()
            var productRat = commonActionMAnager.getResourceString(R.string.format_rating_count)
            if (productTotalFeedBack > 1) {
                productRat = commonActionMAnager.getResourceString(R.string.format_ratings_count)
            }
        }

        // Adding ratings
        if (getRattingsList.topicRatingList!!.size > 3) {
            feedbackViewHolder.btnReadAllFeedback.setVisible(true)
        }
        feedbackViewHolder.rvFeedback.layoutManager = LinearLayoutManager(context)
        (feedbackViewHolder.rvFeedback.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(
            false
        )
        val productFeedbackListRecyclerAdapter =
            ProductFeedbackListRecyclerAdapter()
        productFeedbackListRecyclerAdapter.setFromProductDetails(true)
        // A row tap opens a bottom sheet with one edit action. Choosing it clicks the first
        // btnLeaveFeedBack in the activity's view tree, which reuses the listener set in
        // configureFeedbackViewHolder and opens the form with the stored rating.
        productFeedbackListRecyclerAdapter.setAdapterListener { pos: Int, model: TopicRatingModel? ->
            val sheetView =
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_bottomsheet_single_action, null)
            val btnDeleteEditPost =
                sheetView.findViewById<Button>(R.id.btnSingleAction)
            btnDeleteEditPost.text = commonActionMAnager.getResourceString(R.string.bottom_sheet_btn_product_owner_edit)
            ProductsManager.getInstance()
                .showOptionsBottomSheet(
                    sheetView,
                    context as BaseActivity
                ) { bottomSheetButtonType ->
                    if (bottomSheetButtonType == ProductsManager.BottomSheetButtonType.SINGLE_ACTION) {
                        context.findViewById<View>(R.id.btnLeaveFeedBack)
                            .performClick()
                    }
                }
        }
        feedbackViewHolder.rvFeedback.adapter = productFeedbackListRecyclerAdapter
        val feedbackList = getRattingsList.topicRatingList
        // The list is sorted in place, and feedbackList is the same object as topicRatingList, so
        // the loop below reads it newest first.
        sortFeedbackListByLastDate(feedbackList)
        // Copies at most the first three sorted ratings; a list of two yields two rows.
        val checkedListVariable: ArrayList<TopicRatingModel> = ArrayList()
        for (model in getRattingsList.topicRatingList!!) {
            if (checkedListVariable.size == 3) {
                break
            }
            checkedListVariable.add(model)
        }
        productFeedbackListRecyclerAdapter.setRefreshList(checkedListVariable)
        return
    }
    //disable edit or add feedback
    feedbackViewHolder.btnReadAllFeedback.setVisible(false)
}

private fun sortFeedbackListByLastDate(serverFeedbackList: ArrayList<TopicRatingModel>): Int {
    // Each rating's key is its update date when that is present and non-empty, otherwise its
    // create date, parsed from ISO 8601 and converted to local time.
    serverFeedbackList.sortWith { object1: TopicRatingModel, object2: TopicRatingModel ->
        val obj1: Date? =
            if (object1.updateDate != null && !CommonObjects.testEmpty(object1.updateDate)) {
                DateTimeUtils.UTCDateToLocal(
                    DateTimeUtils.iso8601ToJavaDate(
                        object1.updateDate
                    )
                )
            } else {
                DateTimeUtils.UTCDateToLocal(
                    DateTimeUtils.iso8601ToJavaDate(
                        object1.createDate
                    )
                )
            }
        val obj2: Date? =
            if (object2.updateDate != null && !CommonObjects.testEmpty(object2.updateDate)) {
                DateTimeUtils.UTCDateToLocal(
                    DateTimeUtils.iso8601ToJavaDate(
                        object2.updateDate
                    )
                )
            } else {
                DateTimeUtils.UTCDateToLocal(
                    DateTimeUtils.iso8601ToJavaDate(
                        object2.createDate
                    )
                )
            }
        if (obj1 == null || obj2 == null) {
            return@sortWith 1
        }
        // The operands are reversed to give descending order, so a rating edited later sorts ahead
        // of one only created earlier.
        obj2.compareTo(obj1)
    }
    return 1
}
