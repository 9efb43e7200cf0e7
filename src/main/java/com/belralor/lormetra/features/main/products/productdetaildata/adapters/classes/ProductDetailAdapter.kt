/*
 * Displays a product's slides in a RecyclerView, picking one of ten holder types per slide.
 * getItemViewType turns each slide's slideType text (and, for two types, its parentSectionId) into
 * an integer; onCreateViewHolder inflates the layout and holder class for that integer;
 * onBindViewHolder casts the holder back and passes it to the matching configure function with the
 * slide list, position and the adapter's shared state. That state (context, apiService,
 * productObject, productType and several entry flags) is set from outside through public fields
 * and setters and is read only at bind time, so it must be in place before rows are bound.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.configureCarouselCardViewHolder
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.configureCarouselViewHolder
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.configureFeedbackViewHolder
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.configureMaterialsViewHolder
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.configureOffersViewHolder
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.configureOwnerViewHolder
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.configureRelatedTopicViewHolder
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.configureSimpleSlideViewHolder
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.configureTopicFooterViewHolder
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.configureTopicHeaderViewHolder

/**
 * The list passed in is kept by reference in init, so outside changes to it change what the
 * adapter shows; such changes need a notify call, because getItemCount reads the list size
 * directly.
 */
class ProductDetailAdapter(slidesList: ArrayList<TechnadoptTopicSlideModel>, con: Context) :
    RecyclerView.Adapter<ViewHolder>() {
    /**
     * Passed to every configure function; it must be assigned by the caller before the first bind,
     * since reading an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var context: BaseActivity
    /**
     * View type ids returned by getItemViewType and matched again in onCreateViewHolder and
     * onBindViewHolder; they must stay distinct, or two layouts would share one recycled holder
     * pool and the casts in onBindViewHolder would fail.
     */
    private val RELATEDTOPICS = 1
    private val TOPICFOOTER = 2
    private val OWNER = 3
    private val TOPICHEADER = 4
    private val FEEDBACK = 5
    private val MATERIALS = 6
    private val OFFERS = 7
    private val CAROUSEL = 8
    /**
     * Zero is also what RecyclerView.Adapter.getItemViewType returns by default, so any slide that
     * getViewType does not map ends up with the simple slide layout.
     */
    private var SIMPLESLIDE = 0
    private val CAROUSELCARD = 9
    /**
     * Backing data for every row; the index passed to getViewType and to the configure functions
     * is the adapter position in this list.
     */
    val slidesList: ArrayList<TechnadoptTopicSlideModel>
    /**
     * Read only by the simple slide binder.
     */
    private var isCameAsProductOwner = false
    /**
     * Nullable and forwarded unchanged to every configure function, so each binder sees null until
     * setProjectObject is called.
     */
    private var productObject: TechnadoptTopicModel? = null
    /**
     * Starts at -1 and is forwarded as-is to every binder; callers set it directly because it has
     * no setter.
     */
    var productType = -1
    private var slideResponse: ArrayList<TechnadoptTopicSlideModel>? = null
    private var isCameForSharingProductMaterials = false
    private var isCameForAttachingProductFromCreateAPost = false
    private var isComingFromCustomTab = false
    inner class ViewHolderCarasoul(itemView: View) : ViewHolder(itemView) {

    }





    /**
     * Stays null unless setApiService is called, and every binder receives it in that nullable
     * form.
     */
    private var apiService: StemAPIs? = null

    fun setDefaultResponse(slideResponse: ArrayList<TechnadoptTopicSlideModel>) {
        this.slideResponse = slideResponse
    }

    /**
     * Takes effect only for rows bound after the call; rows already on screen keep their old state
     * until they are rebound.
     */
    fun setProjectObject(productObject: TechnadoptTopicModel?) {
        this.productObject = productObject
    }

    /**
     * Forwarded to the header, feedback and materials binders only.
     */
    fun setIsCameForSharingProductMaterials(isCameForSharingProductMaterials: Boolean) {
        this.isCameForSharingProductMaterials = isCameForSharingProductMaterials
    }

    /**
     * Forwarded only to the header binder.
     */
    fun setIsComingFromCustomTab(isComingFromCustomTab: Boolean) {
        this.isComingFromCustomTab = isComingFromCustomTab
    }

    /**
     * Forwarded only to the materials binder.
     */
    fun setIsCameForAttachingProductFromCreateAPost(isCameForAttachingProductFromCreateAPost: Boolean) {
        this.isCameForAttachingProductFromCreateAPost = isCameForAttachingProductFromCreateAPost
    }

    fun setIsCameAsProductOwner(isCameAsProductOwner: Boolean) {
        this.isCameAsProductOwner = isCameAsProductOwner
    }

    fun setApiService(apiService: StemAPIs) {
        this.apiService = apiService
    }

    /**
     * removeAt throws IndexOutOfBoundsException for a position outside 0 until size. Every later
     * position then shifts down by one, and notifyDataSetChanged rebinds all rows so none keeps a
     * stale position.
     */
    fun removeItemByPosition(adapterPosition: Int) {
        slidesList.removeAt(adapterPosition)
        this.notifyDataSetChanged()
    }


    /**
     * Each branch builds the holder class that onBindViewHolder later casts to for the same
     * viewType, so the layout and holder pairs here must match the casts there.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder: ViewHolder
        val inflater: LayoutInflater = LayoutInflater.from(viewGroup.context)
        when {
            viewType == SIMPLESLIDE -> {
                val v: View = inflater.inflate(R.layout.row_product_slides, viewGroup, false)
                viewHolder = com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.SimpleSlideViewHolder(v)
            }

            viewType == RELATEDTOPICS -> {
                val v1: View = inflater.inflate(
                    R.layout.layout_product_related_products,
                    viewGroup,
                    false
                )
                viewHolder =
                    com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.RelatedTopicViewHolder(
                        v1
                    )
            }

            // Uses the same layout file as the CAROUSEL branch, but it is wrapped in a different
            // holder class and bound by a different configure function.
            viewType == TOPICFOOTER -> {
                val v1: View = inflater.inflate(R.layout.row_product_carosul_cards, viewGroup, false)
                viewHolder =
                    com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.TopicFooterViewHolder(
                        v1
                    )
            }

            viewType == OWNER -> {
                val v1: View = inflater.inflate(R.layout.acitivity_owner_layout, viewGroup, false)
                viewHolder = com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.OwnerViewHolder(v1)
            }

            viewType == TOPICHEADER -> {
                val v: View = inflater.inflate(R.layout.activity_topic_header_layout, viewGroup, false)
                viewHolder = com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.TopicHeaderViewHolder(v)
            }

            viewType == FEEDBACK -> {
                val v: View = inflater.inflate(R.layout.layout_product_feedback_card, viewGroup, false)
                viewHolder = com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.FeedbackViewHolder(v)
            }

            viewType == MATERIALS -> {
                val v: View = inflater.inflate(R.layout.layout_education_materials_card, viewGroup, false)
                viewHolder =
                    com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.MaterialsViewHolder(
                        v
                    )
            }

            viewType == OFFERS -> {
                val v: View = inflater.inflate(R.layout.layout_product_prices_card, viewGroup, false)
                viewHolder = com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.OffersViewHolder(v)
            }

            viewType == CAROUSEL -> {
                val v: View = inflater.inflate(R.layout.row_product_carosul_cards, viewGroup, false)
                viewHolder = com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.CarouselViewHolder(v)

            }

            viewType == CAROUSELCARD -> {
                val v: View = inflater.inflate(R.layout.row_product_group_slides, viewGroup, false)
                viewHolder =
                    com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.CarouselCardTypeViewHolder(
                        v
                    )

            }

            else -> {
                val v: View = inflater.inflate(R.layout.row_product_slides, viewGroup, false)
                viewHolder = com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.SimpleSlideViewHolder(v)
            }
        }
        return viewHolder
    }

    /**
     * The cast in each branch is sound only because itemViewType was set from getItemViewType when
     * onCreateViewHolder built the holder. A viewType with no branch here is left unbound.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            SIMPLESLIDE -> configureSimpleSlideViewHolder(
                viewHolder as com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.SimpleSlideViewHolder,
                position,
                slidesList,
                productType,
                context,
                isCameAsProductOwner,
                apiService,
                productObject
            )
            // Unlike the other branches, this configure function is called as an extension on the
            // holder instead of taking it as the first argument.
            RELATEDTOPICS -> (
                viewHolder as com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.RelatedTopicViewHolder).configureRelatedTopicViewHolder(
                position,
                slidesList,
                productType,
                context,
                apiService,
                productObject
            )
            TOPICFOOTER -> configureTopicFooterViewHolder(
                viewHolder as com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.TopicFooterViewHolder,
                position,
                slidesList,
                productType,
                context,
                apiService,
                productObject
            )
            OWNER -> configureOwnerViewHolder(
                viewHolder as com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.OwnerViewHolder,
                position,
                slidesList,
                productType,
                context,
                apiService,
                productObject
            )
            // The header binder is the only one that also receives isComingFromCustomTab.
            TOPICHEADER -> configureTopicHeaderViewHolder(
                viewHolder as com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.TopicHeaderViewHolder,
                position,
                slidesList,
                productType,
                context,
                apiService,
                productObject,
                isCameForSharingProductMaterials,
                isComingFromCustomTab
            )
            FEEDBACK -> configureFeedbackViewHolder(
                viewHolder as com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.FeedbackViewHolder,
                position,
                slidesList,
                productType,
                context,
                apiService,
                productObject,
                isCameForSharingProductMaterials
            )
            // Only this binder receives isCameForAttachingProductFromCreateAPost.
            MATERIALS -> configureMaterialsViewHolder(
                viewHolder as com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.MaterialsViewHolder,
                position,
                slidesList,
                productType,
                context,
                apiService,
                productObject,
                isCameForSharingProductMaterials,
                isCameForAttachingProductFromCreateAPost
            )
            OFFERS -> configureOffersViewHolder(
                viewHolder as com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.OffersViewHolder,
                position,
                slidesList,
                productType,
                context,
                apiService,
                productObject
            )
            CAROUSEL -> configureCarouselViewHolder(
                viewHolder as com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.CarouselViewHolder,
                position,
                slidesList,
                productType,
                context,
                apiService,
                productObject
            )
            CAROUSELCARD -> configureCarouselCardViewHolder(
                viewHolder as com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder.CarouselCardTypeViewHolder,
                position,
                slidesList,
                productType,
                context,
                apiService,
                productObject
            )
        }
    }

    override fun getItemCount(): Int {
        // An empty slidesList gives zero rows, so no holders are created or bound.
        return slidesList.size
    }

    /**
     * Delegates to the default, which returns RecyclerView.NO_ID, so rows have no stable ids.
     */
    override fun getItemId(position: Int): Long {
        return super.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return getViewType(position)
    }

    init {
        this.slidesList = slidesList
    }

    // Maps the slide type to a view type; unmatched slides keep the adapter's default type.
    private fun getViewType(position: Int): Int {
        // Starts from the default type 0 (the same value as SIMPLESLIDE), which is returned when
        // no branch below assigns a type.
        var viewType = super.getItemViewType(position)
        // Matches are case-insensitive and exact, so "Carousel" and "CarouselCard" cannot match
        // each other whatever their order.
        if (slidesList[position].slideType.equals("SimpleSlide", ignoreCase = true)) {
            // A SimpleSlide row gets SIMPLESLIDE only when testEmpty reports its parentSectionId
            // empty. Otherwise it keeps the default 0, which is the same value, so it still shows
            // as a simple slide.
            if (CommonObjects.testEmpty(slidesList[position].parentSectionId)){
                viewType= SIMPLESLIDE
            }
        } else if (slidesList[position].slideType.equals(
                "RelatedTopic",
                ignoreCase = true
            )
        ) {
            // A RelatedTopic slide whose parentSectionId is not reported empty keeps the default
            // 0. For example, a RelatedTopic row with a parent section is drawn with
            // row_product_slides and the simple slide binder, not the related topics card.
            if (CommonObjects.testEmpty(slidesList[position].parentSectionId)) {
                viewType = RELATEDTOPICS
            }
        } else if (slidesList[position].slideType.equals("TopicFooter", ignoreCase = true)) {
            viewType = TOPICFOOTER
        } else if (slidesList[position].slideType.equals("owner", ignoreCase = true)) {
            viewType = OWNER
        } else if (slidesList[position].slideType.equals("TopicHeader", ignoreCase = true)) {
            viewType = TOPICHEADER
        } else if (slidesList[position].slideType.equals("Feedback", ignoreCase = true)) {
            viewType = FEEDBACK
        } else if (slidesList[position].slideType.equals("Materials", ignoreCase = true)) {
            viewType = MATERIALS
        } else if (slidesList[position].slideType.equals("Offers", ignoreCase = true)) {
            viewType = OFFERS
        } else if (slidesList[position].slideType.equals("Carousel", ignoreCase = true)) {
            viewType = CAROUSEL
        } else if (slidesList[position].slideType.equals("CarouselCard", ignoreCase = true)) {
            viewType = CAROUSELCARD
        } else if (slidesList[position].slideType.equals("ESPRequest", ignoreCase = true)) {
            viewType = SIMPLESLIDE
        }
        return viewType
    }


    companion object {
        /**
         * Log tag naming this adapter.
         */
        private const val LOG_TAG = "ProductDetailAdapter"
    }
}
