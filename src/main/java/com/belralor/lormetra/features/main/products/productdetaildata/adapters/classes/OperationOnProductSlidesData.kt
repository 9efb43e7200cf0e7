/*
 * Turns a topic's flat slide list into the lists and groups that a product detail screen renders,
 * and sends one slide's switch change to the server. Slides are first split by whether they have a
 * parent section id. For product type 0 they are also filtered by activity and by ESP
 * configuration, then ordered and de-duplicated. populateCarasoulSlideViewHolder reuses the
 * carousel branch of that split, groups the children by parent section and sorts the groups by the
 * RenderType of their Section slide. The functions keep no state of their own; the only shared
 * state they read is the ESP add-on flag on the RequestsManager singleton.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes

import android.app.Activity
import android.content.Context
import android.util.ArrayMap

import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.managers.RequestsManager
import com.belralor.lormetra.features.apis.StemAPIs

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no fields; all work is done in companion functions called without an instance.
 */
class OperationOnProductSlidesData {
    companion object {
        /**
         * Returns the top-level slides (empty parent section id) sorted by order, or, when
         * isComingFromCarousel is true, the child slides that have a parent section id, kept in
         * input order. For product type 0, an ESP request slide is kept when its configuration
         * check reports neither not-configured string, or when the ESP add-on is configured. Any
         * other product type keeps every collected slide.
         */
        fun populateSimpleSlideViewHolder(
            allSlides: List<TechnadoptTopicSlideModel>,
            productType: Int,
            isComingFromCarousel: Boolean,
            context: Context,
        ): ArrayList<TechnadoptTopicSlideModel> {
            // Used only for the ESP configuration check and for reading the two not-configured
            // resource strings.
            val actions = CommonActions(context)
            val filteredSimpleSlides = ArrayList<TechnadoptTopicSlideModel>()
            val allSimpleSlidesIncludingChildrenSections = ArrayList<TechnadoptTopicSlideModel>()
            val filterListComingFromOneSlideToAnother = ArrayList<TechnadoptTopicSlideModel>()
            val filteredSimpleSlidesComingFromCarousel = ArrayList<TechnadoptTopicSlideModel>()
            /*first inner loop
                1. split slides according to their types to different  mutable list
                a. TopicFooter (only for product type 1) goes to non carousel list
                b. SimpleSlide, RelatedTopic & ESPRequest without parent section go to non carousel list, with parent section to carousel list
                2. for product type 0 only active slides are kept
            */
            for (slide in allSlides) {
                // Inactive slides of product type 0 are skipped before bucketing, so they never
                // reach either result.
                if (productType == 0 && !slide.active) continue
                when {
                    // For any product type other than 1, a TopicFooter matches no branch and is
                    // dropped, as is every slide type not named here.
                    slide.slideType == "TopicFooter" && productType == 1 -> {
                        allSimpleSlidesIncludingChildrenSections.add(slide)
                    }
                    slide.slideType == "SimpleSlide" || slide.slideType == "RelatedTopic" || slide.slideType == "ESPRequest" -> {
                        // An empty parent section id marks a top-level slide; any other value
                        // marks a carousel child.
                        if (CommonObjects.testEmpty(slide.parentSectionId)) {
                            allSimpleSlidesIncludingChildrenSections.add(slide)
                        } else {
                            filteredSimpleSlidesComingFromCarousel.add(slide)
                        }
                    }
                }
            }

            if (productType == 0) {
                for (i in allSimpleSlidesIncludingChildrenSections.indices) {
                    if (allSimpleSlidesIncludingChildrenSections[i].slideType == "ESPRequest") {
                        // The returned string is compared, ignoring case, with two not-configured
                        // resource strings; any other result counts as price available.
                        val isPriceAvailable = actions.checkESPConfiguratiobns(allSimpleSlidesIncludingChildrenSections[i])
                        if (!isPriceAvailable.equals(actions.getResourceString(R.string.espisnotconfiguredconfiguration), true) && !isPriceAvailable.equals(
                                actions.getResourceString(R.string.espisnotconfigured), true)
                        ) {
                            filterListComingFromOneSlideToAnother.add(allSimpleSlidesIncludingChildrenSections[i])
                        }

                    } else {
                        filterListComingFromOneSlideToAnother.add(allSimpleSlidesIncludingChildrenSections[i])
                    }
                    // This is a second check, independent of the first: with the add-on flag set
                    // every ESP slide passes, and non-ESP slides always pass. The same slide
                    // object can therefore be added twice, and removeDuplication collapses the
                    // repeat at the end.
                    if (RequestsManager.getInstance().isEspAddOnConfigured || allSimpleSlidesIncludingChildrenSections[i].slideType != "ESPRequest") {
                        filterListComingFromOneSlideToAnother.add(allSimpleSlidesIncludingChildrenSections[i])
                    }
                }
                // The same two checks are applied to the carousel children, which feed the
                // isComingFromCarousel result.
                for (j in filteredSimpleSlidesComingFromCarousel.indices) {
                    if (filteredSimpleSlidesComingFromCarousel[j].slideType == "ESPRequest") {
                        val isPriceAvailable = actions.checkESPConfiguratiobns(filteredSimpleSlidesComingFromCarousel[j])
                        if (!isPriceAvailable.equals(actions.getResourceString(R.string.espisnotconfiguredconfiguration), true) && !isPriceAvailable.equals(
                                actions.getResourceString(R.string.espisnotconfigured), true)
                        ) {
                            filteredSimpleSlides.add(filteredSimpleSlidesComingFromCarousel[j])
                        }

                    } else {
                        filteredSimpleSlides.add(filteredSimpleSlidesComingFromCarousel[j])
                    }
                    if (RequestsManager.getInstance().isEspAddOnConfigured || filteredSimpleSlidesComingFromCarousel[j].slideType != "ESPRequest") {
                        filteredSimpleSlides.add(filteredSimpleSlidesComingFromCarousel[j])
                    }
                }
            } else {
                // These product types skip ESP filtering entirely.
                filterListComingFromOneSlideToAnother.addAll(allSimpleSlidesIncludingChildrenSections)
                filteredSimpleSlides.addAll(filteredSimpleSlidesComingFromCarousel)
            }
            /*
            second inner loop
             1. sort non carousel data according to their order
             2. store the slides that don't have a parent section in one collection "simpleSlides",
             for product type 0 only the active ones
             */
            filterListComingFromOneSlideToAnother.sortWith { o1, o2 -> o1.order - o2.order }

            val simpleSlides: ArrayList<TechnadoptTopicSlideModel> = ArrayList()
            for (slide in filterListComingFromOneSlideToAnother) {
                if (productType == 0) {
                    if (!slide.active!!) continue
                }

                if (CommonObjects.testEmpty(slide.parentSectionId)) {
                    simpleSlides.add(slide)
                }
            }
            // The flag picks one of the two lists; the other is built and discarded.
            return if (isComingFromCarousel) removeDuplication(filteredSimpleSlides) else removeDuplication(simpleSlides)
        }

        /**
         * Changes and returns the very list instance passed in rather than a new one.
         */
        private fun removeDuplication(filteredSimpleSlides: ArrayList<TechnadoptTopicSlideModel>): ArrayList<TechnadoptTopicSlideModel> {
            // Passing through a LinkedHashSet drops equal slides and keeps each one at its first
            // place, so the result stays in the order built above.
            val hashSet: Set<TechnadoptTopicSlideModel> = LinkedHashSet(filteredSimpleSlides)
            filteredSimpleSlides.clear()
            filteredSimpleSlides.addAll(hashSet)
            return filteredSimpleSlides
        }

        /**
         * Returns child slides grouped under their parent section id. isCardTypeCarousel chooses
         * between groups whose Section slide has RenderType Carousel or Card and groups whose
         * Section slide has any other RenderType.
         */
        fun populateCarasoulSlideViewHolder(
            allSlides: List<TechnadoptTopicSlideModel>,
            productType: Int,
            isCardTypeCarousel: Boolean,
            context: Context,
        ): ArrayMap<String?, ArrayList<TechnadoptTopicSlideModel>> {
            // Passing true returns the carousel branch, so these slides already carry a parent
            // section id and, for product type 0, have passed the active and ESP filters.
            val filteredCarouselSlides = populateSimpleSlideViewHolder(allSlides,productType,true,context)
            val filterListComingFromOneSlideToAnother = ArrayList<TechnadoptTopicSlideModel>()

            /*first inner loop
            1. keep only the slides that have a parent section
            2. for product type 0 only active slides are kept
    */for (slide in filteredCarouselSlides) {
                if (productType == 0 && !slide.active) continue
                if (!CommonObjects.testEmpty(slide.parentSectionId)) {
                    filterListComingFromOneSlideToAnother.add(slide)
                }
            }
            val carouselViewHolderSectionsChildSlides = ArrayMap<String?, ArrayList<TechnadoptTopicSlideModel>>()
            //group child slides by their parent section
            for (carouselSlide in filterListComingFromOneSlideToAnother) {
                // Each new parent id triggers a full rescan that collects every slide with that
                // id, so a group keeps input order; later slides with the same id are skipped by
                // this containsKey check. The work grows with the square of the slide count.
                if (!carouselViewHolderSectionsChildSlides.containsKey(carouselSlide.parentSectionId)) {
                    val associatedCarouselTopicId = carouselSlide.parentSectionId
                    val carouselSlides = ArrayList<TechnadoptTopicSlideModel>()
                    for (carouselSlide1 in filterListComingFromOneSlideToAnother) {
                        if (carouselSlide1.parentSectionId != null && carouselSlide1.parentSectionId == associatedCarouselTopicId) {
                            carouselSlides.add(carouselSlide1)
                        }
                    }
                    if (carouselSlides.size > 0) {
                        carouselViewHolderSectionsChildSlides[associatedCarouselTopicId] = carouselSlides
                    }
                }
            }
            val carouselCards = ArrayMap<String?, ArrayList<TechnadoptTopicSlideModel>>()
            val renderCarousel = ArrayMap<String?, ArrayList<TechnadoptTopicSlideModel>>()
            for ((key, value) in carouselViewHolderSectionsChildSlides) {
                // Scans the full unfiltered input for the Section slide whose slideId matches the
                // group key ignoring case, since Section slides never enter the filtered lists. If
                // several match, the last one decides.
                for (slide in allSlides) {
                    if (productType == 0 && !slide.active) continue
                    if (key.equals(slide.slideId, ignoreCase = true) && slide.slideType.equals(
                            "Section",
                            ignoreCase = true,
                        )
                    ) {
                        try {
                            val json = JSONObject(slide.slideContentJson)
                            val renderType = json.getString("RenderType")
                            // Example: RenderType "card" matches ignoring case, so each child's
                            // slideShowIn becomes "card" and the group goes to carouselCards;
                            // "Grid" would send the group to renderCarousel unchanged.
                            if (renderType.equals("Carousel", ignoreCase = true) || renderType.equals("Card", ignoreCase = true)) {
                                for (i in value.indices) {
                                    // This writes into the slide objects themselves, so the new
                                    // value is seen through every list that holds them.
                                    value[i].slideShowIn = renderType
                                }
                                carouselCards[key] = value
                            } else {
                                renderCarousel[key] = value
                            }
                        } catch (e: JSONException) {
                            // A Section slide whose content is not JSON or lacks RenderType leaves
                            // its group out of both maps. A group with no matching Section slide
                            // is likewise absent.
                            e.printStackTrace()
                        }
                    }
                }
            }
            return if (isCardTypeCarousel) carouselCards else renderCarousel
        }

        /**
         * Picks slides of five fixed types by exact, case-sensitive match, in input order, with no
         * activity or product type filtering.
         */
        fun populateOtherSlidesViewHolder(allSlides: List<TechnadoptTopicSlideModel>): ArrayList<TechnadoptTopicSlideModel> {
            val otherSlides = ArrayList<TechnadoptTopicSlideModel>()

            //Populate Other slideViewHolder
            for (slide in allSlides) {
                if (slide.slideType == "Owner" || slide.slideType == "TopicHeader" || slide.slideType == "Feedback" || slide.slideType == "Materials" ||
                    slide.slideType == "Offers"
                ) {
                    otherSlides.add(slide)
                }
            }
            return otherSlides
        }

        /**
         * Sends the slide's new switch state for the topic. The progress indicator is hidden
         * whether the call succeeds or fails; only failure shows an error alert, and the response
         * body is not used.
         */
        fun executeSwitchCheckApiCall(
            apiService: StemAPIs?,
            productObject: TechnadoptTopicModel?,
            context: Context,
            slideModel: TechnadoptTopicSlideModel,
            isChecked: Boolean,
        ) {
            val actions = CommonActions(context)
            // context must be an Activity; otherwise the cast throws ClassCastException.
            actions.showProgress(context as Activity)
            // When apiService is non-null, quote characters are stripped from the slide id, so
            // "\"42\"" becomes 42, and the !! operators throw if the topic id or slide id is null.
            val call: Call<Any>? = apiService?.putSwitchUpdateCall(
                    productObject?.topicId!!,
                    slideModel.slideId?.replace(Regex("\""), "")!!,
                    isChecked,
                    slideModel
                )
            // enqueue runs the request asynchronously; on Android, Retrofit delivers these
            // callbacks on the main thread, which lets them update the progress indicator and show
            // dialogs.
            call?.enqueue(object : Callback<Any> {
                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        response.body()
                        actions.hideProgress()
                    }

                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        actions.hideProgress()
                        actions.showAlertMessage(actions.getResourceString(R.string.error),actions.getResourceString(R.string.error_message_something_went_wrong),context)
                    }
                })
        }


    }
}
