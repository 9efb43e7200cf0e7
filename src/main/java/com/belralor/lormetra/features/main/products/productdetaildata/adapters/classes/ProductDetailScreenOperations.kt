/*
 * Loads a product's slides and shows them in a RecyclerView, keeping all screen state in fields of
 * a singleton object. initializeObjects must run first, because callApi and the helpers
 * force-unwrap several of the fields it stores. callApi checks Wi-Fi, then executeGetSlidesApiCall
 * enqueues a Retrofit request for productObject's topicId. The response is copied into
 * simpleSlidesList and sorted by order, then reshaped by getAllSlideTypeLists into carousel,
 * carousel-card, simple and section slides. The result is bound through a newly built
 * ProductDetailAdapter. The fields persist across screens until the next initializeObjects call
 * overwrites them.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes

import android.content.Context
import android.util.ArrayMap

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.valrelia.common.setVisible
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.StemAPIs

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ProductDetailScreenOperations {

    var ca: CommonActions? = null
    var apiService: StemAPIs? = null
    var productObject: TechnadoptTopicModel? = null
    /**
     * Stays -1 until initialized; a value of 0 makes getAllSlideTypeLists drop inactive slides.
     */
    var productType: Int = -1
    /**
     * Holds the same list object the caller passed in, so clearing and refilling it here also
     * changes the caller's list.
     */
    var simpleSlidesList: ArrayList<TechnadoptTopicSlideModel>? = null
    var mBaseActivity: BaseActivity? = null
    var rvproductslist: RecyclerView? = null
    /**
     * Replaced by a new adapter on every response that yields at least one slide.
     */
    var productDetailAdapter: ProductDetailAdapter? = null
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    var isCameForAttachingProductFromCreateAPost = false
    var isCameForSharingProductMaterials = false
    var isComingFromCustomTab = false

    /**
     * Stores references only and makes no calls; later callApi calls use whatever values were
     * stored last.
     */
    fun initializeObjects(
        ca: CommonActions,
        apiService: StemAPIs,
        productObject: TechnadoptTopicModel?,
        productType: Int,
        simpleSlidesList: ArrayList<TechnadoptTopicSlideModel>,
        mBaseActivity: BaseActivity,
        rvproductslist: RecyclerView,
        productDetailAdapter: ProductDetailAdapter?,
        mSwipeRefreshLayout: SwipeRefreshLayout,
        isCameForSharingProductMaterials: Boolean,
        isCameForAttachingProductFromCreateAPost: Boolean,
        isComingFromCustomTab: Boolean
    ) {
        this.ca = ca
        this.apiService = apiService
        this.productObject = productObject
        this.productType = productType
        this.simpleSlidesList = simpleSlidesList
        this.mBaseActivity = mBaseActivity
        this.rvproductslist = rvproductslist
        this.productDetailAdapter = productDetailAdapter
        this.mSwipeRefreshLayout = mSwipeRefreshLayout
        this.isCameForSharingProductMaterials = isCameForSharingProductMaterials
        this.isCameForAttachingProductFromCreateAPost =
            isCameForAttachingProductFromCreateAPost
        this.isComingFromCustomTab = isComingFromCustomTab

    }


    /**
     * A lastVisiblePosition of -1 means no scroll position is restored after loading. Without
     * Wi-Fi, only the network error alert is shown.
     */
    fun callApi(lastVisiblePosition: Int) {
        if (ca?.isWifiConnected(mBaseActivity!!)!!) {
            executeGetSlidesApiCall(lastVisiblePosition)
        } else {
            ca?.showAlertMessage(
                ca?.getResourceString(R.string.error),
                ca?.getResourceString(R.string.error_message_failure_network_connection),
                mBaseActivity!!
            )
        }
    }

    private fun executeGetSlidesApiCall(lastVisiblePosition: Int) {
        mBaseActivity?.showProgress()
        // The old slides are cleared before the request is sent, so they are already gone when the
        // response or failure arrives.
        simpleSlidesList?.clear()
        val call = apiService?.getProductSlidesDetail(productObject?.topicId!!)
        call?.enqueue(object : Callback<List<TechnadoptTopicSlideModel>> {
            override
            fun onResponse(
                call: Call<List<TechnadoptTopicSlideModel>>,
                response: Response<List<TechnadoptTopicSlideModel>>
            ) {
                // With a null body nothing is rebound, but the refresh indicator and progress are
                // still cleared below.
                if (response.body() != null) {
                    simpleSlidesList?.addAll(response.body()!!)
                    // Sorts ascending by order; for example, orders 3, 1, 2 become 1, 2, 3.
                    simpleSlidesList?.sortWith { lhs, rhs -> lhs.order - rhs.order }

                    val simpleSlidesListFinal: ArrayList<TechnadoptTopicSlideModel>? =
                        simpleSlidesList?.let { getAllSlideTypeLists(it) }

                    val data =
                        simpleSlidesListFinal?.size

                    // An empty processed list hides the RecyclerView instead of binding an
                    // adapter.
                    if (data!! > 0) {
                        rvproductslist?.setVisible(true)
                        productDetailAdapter =
                            mBaseActivity?.let { ProductDetailAdapter(simpleSlidesListFinal, it) }
                        productDetailAdapter?.context = mBaseActivity!!
                        // The adapter also gets the raw sorted list, whose slides
                        // getAllSlideTypeLists may already have retyped in place.
                        simpleSlidesList?.let { productDetailAdapter?.setDefaultResponse(it) }
                        productDetailAdapter?.productType = productType
                        productDetailAdapter?.setProjectObject(productObject)
                        productDetailAdapter?.setIsComingFromCustomTab(isComingFromCustomTab)
                        productDetailAdapter?.setIsCameForSharingProductMaterials(
                            isCameForSharingProductMaterials
                        )
                        productDetailAdapter?.setIsCameForAttachingProductFromCreateAPost(
                            isCameForAttachingProductFromCreateAPost
                        )
                        apiService?.let { productDetailAdapter?.setApiService(it) }
                        // The owner flag is true only when ca reports an admin and the product's
                        // isCanEdit is true.
                        productDetailAdapter?.setIsCameAsProductOwner(
                            ca?.isAdmin() == true && productObject?.isCanEdit!!
                        )
                        rvproductslist?.adapter = productDetailAdapter
                        if (lastVisiblePosition != -1) {
                            rvproductslist?.scrollToPosition(lastVisiblePosition)
                        }
                    } else {
                        rvproductslist?.setVisible(false)
                    }
                }
                mSwipeRefreshLayout?.isRefreshing = false
                mBaseActivity?.hideProgress()
            }

            override
            fun onFailure(call: Call<List<TechnadoptTopicSlideModel>>, t: Throwable) {
                mBaseActivity?.hideProgress()
                ca?.showAlertMessage(
                    ca?.getResourceString(R.string.error),
                    ca?.getResourceString(R.string.error_message_failure_server),
                    mBaseActivity!!
                )
            }
        })
    }

    /**
     * Builds the list in this order: carousel slides, carousel-card slides, simple slides, then
     * section slides. It then removes duplicates, filters for productType 0, and sorts by order.
     */
    private fun getAllSlideTypeLists(simpleSlidesList: ArrayList<TechnadoptTopicSlideModel>): ArrayList<TechnadoptTopicSlideModel> {
        val simpleSlidesListFinal: ArrayList<TechnadoptTopicSlideModel> = ArrayList()
        val list: List<TechnadoptTopicSlideModel> = simpleSlidesList
        val simpleSlides: ArrayList<TechnadoptTopicSlideModel> =
            OperationOnProductSlidesData.populateSimpleSlideViewHolder(
                list,
                productType,
                false,
                mBaseActivity!!
            )

        val sectionSlides: ArrayList<TechnadoptTopicSlideModel> =
            OperationOnProductSlidesData.populateOtherSlidesViewHolder(
                list,
            )

        // Both carousel helpers change slideType and mapData on the input slides themselves rather
        // than on copies.
        getCarouselTypeSlides(
            simpleSlidesList,
            simpleSlidesListFinal, mBaseActivity!!
        )

        getCarouselCardTypeSlides(simpleSlidesList, simpleSlidesListFinal)

        simpleSlidesListFinal.addAll(simpleSlides)
        simpleSlidesListFinal.addAll(sectionSlides)

        // remove duplicates
        val hashSetVal: HashSet<TechnadoptTopicSlideModel> =
            HashSet<TechnadoptTopicSlideModel>(simpleSlidesListFinal)
        // HashSet iteration order is unspecified, so the list order is lost here and restored only
        // by the sort at the end. Duplicates are judged by the model's own equals and hashCode.
        simpleSlidesListFinal.clear()
        simpleSlidesListFinal.addAll(hashSetVal)

        val simpleSlidesListFinal1: ArrayList<TechnadoptTopicSlideModel> = ArrayList()
        for (simpleSlides in simpleSlidesListFinal) {
            if (productType == 0) {
                // For productType 0, a slide is kept if it is active or its type is exactly
                // "TopicHeader" (case-sensitive). An inactive "TopicHeader" slide is kept; an
                // inactive "Section" slide is dropped.
                if (simpleSlides.active!! || simpleSlides.slideType.equals("TopicHeader"))
                    simpleSlidesListFinal1.add(simpleSlides)
            } else {
                simpleSlidesListFinal1.add(simpleSlides)
            }

        }
        simpleSlidesListFinal1.sortWith { lhs, rhs -> lhs.order - rhs.order }
        return simpleSlidesListFinal1
    }


    /**
     * For each key in the map returned with the card flag false, finds the first slide whose
     * slideId equals the key, ignoring case, and whose type is "Section", also ignoring case. That
     * slide gets the key's list as mapData, is retyped "Carousel" and is appended to
     * simpleSlidesListFinal.
     */
    private fun getCarouselTypeSlides(
        simpleSlidesList: ArrayList<TechnadoptTopicSlideModel>,
        simpleSlidesListFinal: ArrayList<TechnadoptTopicSlideModel>,
        context: Context
    ) {
        val list: List<TechnadoptTopicSlideModel> = simpleSlidesList
        val carouselHashMap: ArrayMap<String?, ArrayList<TechnadoptTopicSlideModel>> =
            OperationOnProductSlidesData.populateCarasoulSlideViewHolder(
                list,
                productType,
                false,
                context

            )


        if (carouselHashMap.size > 0) {
            // The range 0..size-1 walks the ArrayMap by index so keyAt can be used.
            for (i in 0..carouselHashMap.size - 1) {
                val key = carouselHashMap.keyAt(i)
                val simpleCarouselSlides: java.util.ArrayList<TechnadoptTopicSlideModel>? =
                    carouselHashMap[key]
                for (simpleSlide in simpleSlidesList) {
                    if (key.equals(simpleSlide.slideId, true) && simpleSlide.slideType.equals(
                            "Section",
                            true
                        )
                    ) {
                        simpleSlide.mapData = simpleCarouselSlides
                        simpleSlide.slideType = "Carousel"
                        simpleSlidesListFinal.add(simpleSlide)
                        // Only the first matching slide per key is converted; later slides with
                        // the same id are left unchanged.
                        break
                    }
                }
            }
        }
    }

    /**
     * Does the same as getCarouselTypeSlides but passes the card flag as true and matches on
     * slideId alone, whatever the slide's type. A slide already retyped "Carousel" whose id is
     * also a key here is therefore retyped "CarouselCard" and appended a second time.
     */
    private fun getCarouselCardTypeSlides(
        simpleSlidesList: ArrayList<TechnadoptTopicSlideModel>,
        simpleSlidesListFinal: ArrayList<TechnadoptTopicSlideModel>
    ) {
        val list: List<TechnadoptTopicSlideModel> = simpleSlidesList
        val carouselHashMap: ArrayMap<String?, ArrayList<TechnadoptTopicSlideModel>> =
            OperationOnProductSlidesData.populateCarasoulSlideViewHolder(
                list,
                productType,
                true,
                mBaseActivity!!
            )


        if (carouselHashMap.size > 0) {
            for (entry in carouselHashMap.entries) {
                val key = entry.key
                val value = entry.value
                carouselHashMap[key]
            }
            for (i in 0..carouselHashMap.size - 1) {
                val key = carouselHashMap.keyAt(i)
                val simpleCarouselSlides: java.util.ArrayList<TechnadoptTopicSlideModel>? =
                    carouselHashMap[key]
                for (simpleSlide in simpleSlidesList) {
                    if (key.equals(simpleSlide.slideId, true)
                    ) {
                        // Because the slide is shared with simpleSlidesList, this assignment
                        // overwrites any mapData set by the carousel pass.
                        simpleSlide.mapData = simpleCarouselSlides
                        simpleSlide.slideType = "CarouselCard"
                        simpleSlidesListFinal.add(simpleSlide)
                        break
                    }
                }
            }
        }
    }

}
