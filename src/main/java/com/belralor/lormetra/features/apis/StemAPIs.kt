/*
 * Declares the Retrofit endpoints for members, event attendees and sharing, topic slides, prices,
 * ratings, related links, blogs and group settings. Each method returns an unexecuted Call, and
 * the caller chooses the base URL it runs against. Path placeholders are filled from the @Path
 * arguments, and @Query arguments become query parameters, which Retrofit leaves out when their
 * value is null.
 */
package com.belralor.lormetra.features.apis

import com.belralor.lormetra.core.ion.responsebeans.members.Member
import com.belralor.lormetra.core.ion.responsebeans.members.UserProfileBean
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptRelatedTopicResponseBean
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicMaterialsCountResponseBean
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicPriceModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingResponseBean
import com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner.GetTopicDetailModelResponseBean
import com.belralor.lormetra.features.main.blog.Blog
import com.belralor.lormetra.features.main.blog.BlogsDAO
import com.belralor.lormetra.features.main.events.EventAttendiesDAO
import com.belralor.lormetra.features.main.events.EventShareDAO

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/* Retrofit interface */
interface StemAPIs {

    /**
     * The entire relative path is the idenedi value, so the base URL alone decides which resource
     * it lands on.
     */
    @GET("{idenedi}")
    fun getMemberByIdenedi(@Path("idenedi") idenedi: String): Call<Member>

    /**
     * The email list travels as the request body; onlyNonMembers is dropped from the query when
     * null.
     */
    @POST("reverselookup/byemailaddresses")
    fun getAttendies(@Query("onlyNonMembers") onlyNonMembers: Boolean?, @Body attendeesArrayList: ArrayList<String>): Call<EventAttendiesDAO>

    @POST("card/email_share_link")
    fun postShareCard(
        @Body body: EventShareDAO
    ): Call<Any>

    /**
     * The categoryId placeholder is filled from the argument named productId.
     */
    @GET("api/Category/{categoryId}/Slide")
    fun getProductSlidesDetail(
        @Path("categoryId") productId: String
    ): Call<List<TechnadoptTopicSlideModel>>


    /**
     * Sends the slide model as the body while the path identifies it; isActive is omitted when
     * null.
     */
    @PUT("api/Category/{categoryId}/Slide/{slideId}/ActiveStatus")
    fun putSwitchUpdateCall(@Path("categoryId") categoryId: String, @Path("slideId") slideId: String,
                            @Query("isActive") isEnabled: Boolean?, @Body technadoptTopicSlideModel: TechnadoptTopicSlideModel): Call<Any>

    @GET("api/Category/GetCategoryDetailModel?")
    fun getTopicFullInfoById(@Query("CategoryID") CategoryID: String): Call<GetTopicDetailModelResponseBean>

    /**
     * The leading slash makes this resolve from the host root and ignore any path in the base URL,
     * unlike the other relative paths here.
     */
    @GET("/webapi/api/category/{categoryId}/offer")
    fun getAllProductPrices(@Path("categoryId") categoryId: String): Call<ArrayList<TechnadoptTopicPriceModel>>


    /**
     * Removes a single offer, identified by the two path values, from a topic.
     */
    @DELETE("api/category/{topicId}/offer/{offerId}")
    fun deleteTopicPrice(@Path("topicId") topicId: String, @Path("offerId") offerId: String, @Query("categorydId") categoryId: String): Call<Any>

    @GET("api/lormetra/topic-channels-count/{topicId}")
    fun getEducationMaterialsCount(@Path("topicId") topicId: String): Call<TechnadoptTopicMaterialsCountResponseBean>

    /**
     * Paged listing where startRowIndex and maximumRows are required non-null ints.
     */
    @GET("api/Category/Rating/GetAll")
    fun getProductRatingByProductId(@Query("categoryId") categoryId: String,@Query("startRowIndex") startRowIndex: Int,@Query("maximumRows") maximumRows: Int): Call<TopicRatingResponseBean>

    /**
     * Returns a single rating model rather than a page of ratings.
     */
    @GET("api/Category/Rating/GetMine")
    fun getMineProductRatingByProductId(@Query("categoryId") categoryId: String): Call<TopicRatingModel>

    /**
     * Uses the same paging names as the ratings call, but every paging and search value is
     * nullable and left out when null.
     */
    @GET("api/Category/Link/GetAll")
    fun getRelatedProductsByProductId(@Query("categoryId") categoryId: String,
                                      @Query("startRowIndex") startRowIndex: Int?, @Query("maximumRows") maximumRows: Int?,
                                      @Query("search") search: String?): Call<TechnadoptRelatedTopicResponseBean>


    /**
     * Unlike most queries here, idenedis is a non-null String and is always sent.
     */
    @GET("member")
    fun getProfileMemberInfo(
        @Query("idenedis") idenedis: String,
    ): Call<UserProfileBean>




    /**
     * All access list ids are sent as one string parameter.
     */
    @GET("api/Category/Blog/GetAll")
    fun getBlogs(@Query("filterAccessListIds") filterAccessListIds: String): Call<BlogsDAO>

    @GET("api/Category/Blog/GetDetail")
    fun getBlogsDetail(@Query("blogId") blogId: String): Call<Blog>

    /**
     * This is the only endpoint here that takes the Authorization header per call; the group and
     * instance path values come from arguments named topicId and offerId.
     */
    @DELETE("group/{groupIdenedi}/announcement/{instanceId}")
    fun deleteBlog(
        @Header("Authorization") authorizationv2: String,
        @Path("groupIdenedi") topicId: String,
        @Path("instanceId") offerId: String,
    ): Call<Any>

    /**
     * PUT call to enable or disable members sync for a group.
     */
    @PUT("group/{groupIdenedi}/members_sync")
    fun putPhoneBookSyncCall(@Path("groupIdenedi") groupIdenedi: String, @Query("enabled") enabled: Boolean?, @Query("removeOnUnSync") removeOnUnSync: Boolean?): Call<Any>

    /**
     * Each nullable option that is null is left out of the query; for example, if only
     * membershipOption is set, one parameter is sent.
     */
    @PUT("group/{groupIdenedi}/membership/option")
    fun putAllowedCountriesCall(
        @Path("groupIdenedi") groupIdenedi: String,
        @Query("membershipOption") membershipOption: String?,
        @Query("groupJoinByInvitationOnly") groupJoinByInvitationOnly: Boolean?,
        @Query("allowedCountries") allowedCountries: String?
    ): Call<Any>
}
