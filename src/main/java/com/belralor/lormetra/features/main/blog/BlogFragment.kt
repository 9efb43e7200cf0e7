/*
 * Shows a searchable, tag-filtered list of blog posts built from group announcements, and lets the
 * user like them and share them to social media. On start, onActivityCreated reads GROUP_ID and
 * the page position and wires the views. populateData then fetches the group's tags, and only a
 * successful tag response starts executeGetBlogListApiCall. That call turns each announcement that
 * has socialMetaData into a Blog in blogList and installs a fresh adapter. The tags are loaded
 * first because each blog's tag objects are picked from announcementsTagsArrayList. Otto
 * @Subscribe handlers start refresh, like and share flows. Sharing first creates a Firebase short
 * link, then hands off by medium to the Facebook dialog, a LinkedIn or Twitter composer after
 * sign-in, the chat list or the system share sheet.
 */
package com.belralor.lormetra.features.main.blog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.android.jmaxime.adapter.RecyclerAdapter
import com.valrelia.common.ESP_LIB_CustomLogs
import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.AppLogger
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.CommonObjects.getEditTextValue
import com.belralor.lormetra.core.helper.utils.CommonObjects.testEmpty
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.helper.utils.IntentUtils
import com.belralor.lormetra.core.helper.utils.ToastUtils
import com.belralor.lormetra.core.ion.IdenediApiException
import com.belralor.lormetra.core.ion.NetworkManager
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.ion.requests.groups.announcements.DeleteAnnouncementLikeNetworkRequest
import com.belralor.lormetra.core.ion.requests.groups.announcements.GetGroupAnnouncementsBySearchNetworkRequest
import com.belralor.lormetra.core.ion.requests.groups.announcements.GetTagsNetworkRequest
import com.belralor.lormetra.core.ion.requests.groups.announcements.PutGroupAnnouncementLikeNetworkRequest
import com.belralor.lormetra.core.ion.requests.groups.announcements.PutGroupAnnouncementSharedOnNetworkRequest
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementResponseBean
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTag
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementTagsResponseBean
import com.belralor.lormetra.core.ion.responsebeans.linkedin.ShareResponseBean
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.managers.ChatManager
import com.belralor.lormetra.core.managers.FireBaseManager
import com.belralor.lormetra.core.managers.FireBaseManager.DynamicLinkGenerationListener
import com.belralor.lormetra.core.managers.FireBaseManager.DynamicLinkMedium
import com.belralor.lormetra.core.managers.FireBaseManager.DynamicLinkSource
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.managers.ProductsManager
import com.belralor.lormetra.core.managers.RemoteConfigManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.core.platform.BaseMainFragment
import com.belralor.lormetra.features.apis.ApiURLs
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.auth.RequiresLoginAction
import com.belralor.lormetra.features.main.news.AnnouncementFilterActivity
import com.belralor.lormetra.features.main.news.SocialShareMessageComposerDialogFragment
import com.belralor.lormetra.features.main.news.createpost.CreatePostActivity
import com.belralor.lormetra.features.others.busevents.LikeClickEvent
import com.belralor.lormetra.features.others.busevents.PostUpdateCallEvent
import com.belralor.lormetra.features.others.busevents.ShareClickEvent
import com.belralor.lormetra.features.others.busevents.SocialShareClicked
import com.belralor.lormetra.features.others.dynamicfilter.FilterItem
import com.belralor.lormetra.features.others.dynamicfilter.SelectedFiltersChipsAdapter
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInHelper
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInResponse
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInUser
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterHelper
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterResponse
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterUser
import com.belralor.lormetra.features.singlecontroller.StemCompRoot
import com.belralor.lormetra.features.viewholders.BlogsViewHolderStem
import com.belralor.lormetra.features.viewholders.StemBaseViewHolder
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.dynamiclinks.DynamicLink
import com.squareup.otto.Subscribe

import java.io.Serializable

/**
 * mBaseActivity, showProgress and hideProgress come from BaseMainFragment. Each request below that
 * shows the loader hides it again in its completion callback.
 */
class BlogFragment : BaseMainFragment() {
    /**
     * Assigned in initViews. Because it is lateinit, reading it before onActivityCreated has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var apiService: StemAPIs
    /**
     * Read from remote config in onActivityCreated, after a filter result and whenever the page
     * becomes visible. Every request uses it, either directly or as the prefix built by
     * getFinalGroupId.
     */
    private var GROUP_ID: String = ""
    /**
     * Set from the "position" argument, with 0 as the default. 0 hides the create-post button. 1
     * makes the search request send null instead of a language code.
     */
    var pos = 0
    /**
     * Replaced by a new adapter on every successful non-empty load in setBlogData. It stays null
     * until then, so the like, share and detail-return paths only notify it when it exists.
     */
    var blogsAdapter: RecyclerAdapter<Blog?>? = null
    /**
     * Passed unchanged to every search request as its skip argument.
     */
    var skip = 0
    /**
     * The text last typed into the search box. It is only updated while the network is connected.
     */
    var searchValue = ""
    private var commonActions: CommonActions? = null
    /**
     * Sent with every search request. executeGetBlogListApiCall recomputes it from the selected
     * tag ids just before building the request.
     */
    var isPublic = false
    /**
     * All tags of the group from the tags request. It is null until the first tag response, and
     * each later response replaces it, with an empty list when the response has none. It is used
     * to map announcement tagIds to tag objects, to feed the filter and create-post screens, and
     * to check that selected filters still exist.
     */
    private var announcementsTagsArrayList: ArrayList<AnnouncementTag>? = null
    /**
     * Ids chosen on the filter screen, plus any post-enabled sub-group ids it returns. It can hold
     * duplicates and the "Public" pseudo-tag. The request code and the chip-removal listener
     * deduplicate it before use.
     */
    private var selectedFilteredTagIds: ArrayList<String> = ArrayList()
    private var selectedFiltersChipsAdapter: SelectedFiltersChipsAdapter? = null
    /**
     * Feeds results back to the Facebook share callback. onActivityResult passes every activity
     * result to it, which is how the callback registered in onSocialShareClicked gets called.
     */
    private var mFacebookCallbackManager: CallbackManager? = null
    private var mFacebookShareDialog: ShareDialog? = null
    /**
     * Both helpers are rebuilt on each LinkedIn or Twitter share, so their callbacks always refer
     * to the composer created for that share.
     */
    private var mLinkedInHelper: LinkedInHelper? = null
    private var mTwitterInHelper: TwitterHelper? = null
    /**
     * Filled in initViews from R.string.blog and inserted into the search hint. setupSearchView
     * must therefore run after initViews.
     */
    var screenTitle = ""
    /**
     * A member function, not a companion one, so it needs an existing BlogFragment to call it. The
     * position it stores is read back in onActivityCreated.
     */
    fun newInstance(position: Int): BlogFragment {
        val args = Bundle()
        args.putInt("position", position)
        val fragment = BlogFragment()
        fragment.arguments = args
        return fragment
    }
    /**
     * The list the adapter is built from. setBlogData receives this same list. Update paths
     * replace an entry at its index and then call notifyDataSetChanged.
     */
    val blogList: ArrayList<Blog> = ArrayList()
    @Subscribe
    fun onpostUpdateCallEvent(postUpdateCallEvent: PostUpdateCallEvent) {
        Log.d(ESP_LIB_CustomLogs.TAG, "onpostUpdateCallEvent: ")
        val eventStatus = postUpdateCallEvent.eventStatus
        // contentEquals compares characters, so any other status string is ignored.
        if (eventStatus.contentEquals("refresh")) {
            Log.d("Blog Fragment", "onpostUpdateCallEvent: Refresh Data...")
            if (mBaseActivity.isNetworkConnected) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshView).isRefreshing = true
                Handler().postDelayed({ populateData() }, (500).toLong())
            } else {
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshView).isRefreshing = true
            }
        }
    }
    /**
     * All views looked up with requireView() in this class come from this layout.
     */
    override fun layoutId(): Int = R.layout.fragment_blog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(ESP_LIB_CustomLogs.TAG, "onViewCreated: ")
    }

    /**
     * The order matters. GROUP_ID and pos must be set before populateData builds requests.
     * initViews must run before setupSearchView, because it sets commonActions and screenTitle,
     * which the hint uses.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d(ESP_LIB_CustomLogs.TAG, "onActivityCreated: ")
        GROUP_ID = RemoteConfigManager.getInstance().groupSettings.idenedi
        arguments?.let {
            pos = it.getInt("position", 0)
        }
        // Position 0 hides the create-post button; every other position shows it.
        if (pos == 0) {
            requireView().findViewById<AppCompatButton>(R.id.btnCreatePost).visibility = View.GONE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.btnCreatePost).visibility = View.VISIBLE
        }
        initViews()
        setupSearchView()
        populateData()
        setupSelectedFiltersAdapter()
        // A pull-to-refresh reloads the tags first and then the list, the same as the first load.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshView).setOnRefreshListener { populateData() }
        // Created only while both are still null, so a repeat call keeps the existing callback
        // manager and dialog.
        if ((mFacebookCallbackManager == null && mFacebookShareDialog == null)) {
            mFacebookCallbackManager = CallbackManager.Factory.create()
            mFacebookShareDialog = ShareDialog(this)
        }
    }

    /**
     * Each keystroke while online starts a new list request. Empty text reloads the full list with
     * the loader; any other text searches without it. The clear button's setText("") also ends up
     * here, which is how clearing reloads the list.
     */
    private fun setupSearchView() {
        Log.d(ESP_LIB_CustomLogs.TAG, "setupSearchView: ")
        requireView().findViewById<AppCompatEditText>(R.id.etSearch).hint =
            commonActions?.getResourceString(R.string.hint_news_search)?.format(screenTitle)
        requireView().findViewById<AppCompatEditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Returning before the assignment means offline typing leaves searchValue at the
                // older text.
                if (!mBaseActivity.isNetworkConnected) return
                searchValue = s.toString()
                // Empty text hides the clear button. The empty string is turned into "*" by
                // executeGetBlogListApiCall.
                if (testEmpty(searchValue)) {
                    requireView().findViewById<ImageButton>(R.id.ibClear).visibility = View.GONE
                    executeGetBlogListApiCall("")
                } else {
                    requireView().findViewById<ImageButton>(R.id.ibClear).visibility = View.VISIBLE
                    // Tag 78 is the id the search request is created with, so an earlier search
                    // still in flight is cancelled before the newer one starts. The empty-text
                    // branch does not cancel.
                    NetworkManager.getInstance().cancelRequestByTag(78)
                    executeGetBlogListApiCall(searchValue, false)
                }
            }
        })
    }

    /**
     * Must run before anything that touches commonActions or apiService. It also sets the initial
     * filter state, the list's layout manager, the spinner colour and the click handlers.
     */
    private fun initViews() {
        commonActions = mBaseActivity.ca
        screenTitle = commonActions?.getResourceString(R.string.blog).toString()
        // The filter indicator starts hidden and the filter icon gray. checkAndUpdateFilterView
        // applies the same reset later.
        requireView().findViewById<ImageView>(R.id.ivFilterActiveIndicator).visibility = View.GONE
        val filterImageButton = requireView().findViewById<AppCompatImageButton>(R.id.ibFilter)
        filterImageButton.setImageDrawable(commonActions?.getResourceDrawable(R.drawable.ic_filter_gray))
        val stemCompRoot = StemCompRoot()
        apiService = stemCompRoot.getService(requireContext(), ApiURLs.technaDoptBaseURL, "")
        val linearLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvblogs)?.layoutManager =
            linearLayoutManager
        commonActions?.let {
            // The refresh spinner takes the theme's colorPrimary attribute value.
            val colorAccent = it.getResourceColorByAttr(R.attr.colorPrimary)
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshView)?.setColorSchemeColors(colorAccent)
        }
        // The post screen receives this group object, the blog screen name and the current tag
        // list. The tag list can still be null if tags have not loaded yet.
        requireView().findViewById<AppCompatButton>(R.id.btnCreatePost).setOnClickListener {
            val intent = Intent(mBaseActivity, CreatePostActivity::class.java)
            val lormetraGroupObject = GroupsManager.getInstance().lormetraGroupObject
            intent.putExtra(IdenediEnums.KEY_SCREEN_NAME, IdenediEnums.KEY_BLOG)
            intent.putExtra(IdenediEnums.KEY_GROUP_OBJECT, lormetraGroupObject as Parcelable?)
            intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_TAGS_LIST, announcementsTagsArrayList as Serializable?)
            startActivityForResult(intent, 1238)
        }
        requireView().findViewById<ImageButton>(R.id.ibClear).setOnClickListener {
            Log.d(ESP_LIB_CustomLogs.TAG, "initViews: clearText clicked...")
            // Only clears when there is text, so tapping an already-empty box does not start
            // another reload.
            if (!testEmpty(getEditTextValue(requireView().findViewById(R.id.etSearch)))) {
                requireView().findViewById<AppCompatEditText>(R.id.etSearch).setText("")
            }
        }

        // Started from the activity, not the fragment. The result goes to the activity first, so
        // this fragment's handling of REQ_ANNOUNCEMENT_FILTER_FRAGMENT only runs if the activity
        // passes it on.
        requireView().findViewById<AppCompatImageButton>(R.id.ibFilter).setOnClickListener {
            Log.d(ESP_LIB_CustomLogs.TAG, "initViews: FIlter Clicked..")
            mBaseActivity.startActivityForResult(
                AnnouncementFilterActivity.callingIntent(
                    mBaseActivity,
                    announcementsTagsArrayList,
                    selectedFilteredTagIds,
                    null,
                    true
                ),
                IdenediEnums.REQ_ANNOUNCEMENT_FILTER_FRAGMENT
            )
        }
    }

    private fun populateData() {
        // Loads when a network connection is available. Otherwise the network error alert is
        // shown instead.
        if (mBaseActivity.isNetworkConnected) {
            // The list request is only started from the tag callback's success branch. A tag
            // failure therefore leaves the current list as it is.
            callGetTagsApi()
        }else {
            commonActions?.showAlertMessage(
                commonActions?.getResourceString(R.string.error),
                commonActions?.getResourceString(R.string.error_message_failure_network_connection),
                requireActivity()
            )
        }
    }

    private fun callGetTagsApi() {
        if (!mBaseActivity.isNetworkConnected) return
        // Request id 108 is only used to build this request; the callback does not check it.
        val request = GetTagsNetworkRequest(108, GROUP_ID)
        NetworkManager.getInstance().execute(request) { requestId, error, response ->
            if (error != null) {
                // A search text of exactly "*" suppresses the error dialog. Any other text shows
                // it while the fragment is attached.
                if (!testEmpty(searchValue) && searchValue == "*") return@execute
                if (isAdded) commonActions?.getResourceString(R.string.error_message_failure_server)?.let { message ->
                    commonActions?.showMaterialErrorDialog(
                        "Error",
                        message,
                        commonActions?.getResourceString(R.string.dialog_btn_positive_ok)!!,
                        ""
                    )
                }
            } else {
                if (response != null) {
                    val responseBean = response as AnnouncementTagsResponseBean
                    // A fresh list is assigned on every non-null response, so tags from a previous
                    // load are dropped even when the new response has none.
                    announcementsTagsArrayList = ArrayList()
                    if (responseBean.announcementTagsArrayList != null && responseBean.announcementTagsArrayList.size > 0) {
                        announcementsTagsArrayList = ArrayList(responseBean.announcementTagsArrayList)
                    }
                }
                // Runs even when the response was null, using whatever tag list is already held.
                executeGetBlogListApiCall("")
            }
        }
    }

    /**
     * Builds the search from the text, the selected tags, the language and GROUP_ID. It rebuilds
     * blogList from the response and shows either the list or the empty state. showLoader is false
     * only for typed searches, so the keyboard path does not block the screen.
     */
    fun executeGetBlogListApiCall(text: String, showLoader: Boolean = true) {
        if (showLoader)
            showProgress()
        val accessListIds = RemoteConfigManager.getInstance().technadoptSettings.accessListIds
        // Example: "" becomes "*", while "ai" is sent as "ai".
        val finalSearchText = if (testEmpty(text)) "*" else text
        // The language comes from GroupsManager: "ar" for Arabic, "en" otherwise.
        val lang =
            if (GroupsManager.getInstance().isLanguageAr) "ar" else "en"
        val filterTagIds: java.util.ArrayList<String?> = arrayListOf<String?>()
        if (selectedFilteredTagIds != null) {
            filterTagIds.addAll(selectedFilteredTagIds)
            // Deduplicated through a HashSet, so ["t1","t2","t1"] becomes two ids. The HashSet
            // does not keep the original order.
            val uniqueTagIds: java.util.HashSet<String?> =
                java.util.HashSet<String?>(filterTagIds)
            filterTagIds.clear()
            filterTagIds.addAll(uniqueTagIds.toList())

            // "Public" is a pseudo-tag: it is removed from the ids and turns on isPublic. Without
            // it, isPublic is turned off.
            if (filterTagIds.contains("Public")) {
                if (filterTagIds.contains("Public")) {
                    filterTagIds.remove("Public")
                }
                isPublic = true
            } else {
                isPublic = false
            }
        }
        // The arguments are positional: id 78 (the tag the search box cancels), group, search
        // text, skip, tag ids, language, isPublic and a final true.
        val request = GetGroupAnnouncementsBySearchNetworkRequest(
            78, GROUP_ID, finalSearchText, skip, filterTagIds,
            if (pos == 1) null else lang, isPublic, true
        )
        // On error the loader and refresh spinner are hidden and an error message is shown.
        NetworkManager.getInstance().execute(request) { requestId, error, response ->
            if (view == null) {
                hideProgress()
                return@execute
            }
            if (error == null) {
                if (response != null) {
                    val responseBean = response as AnnouncementResponseBean
                    // Cleared before refilling, so the list only ever holds the latest response.
                    blogList.clear()
                    if (responseBean.announcementDataArrayList != null && responseBean.announcementDataArrayList.size > 0) {
                        (0 until responseBean.announcementDataArrayList.size).forEach { i ->
                            val announcementData = responseBean.announcementDataArrayList.get(i)
                            // Announcements without socialMetaData are skipped. If every one is
                            // skipped, blogList is empty, but the list area is still shown instead
                            // of the empty state.
                            if (announcementData.socialMetaData != null) {
                                // A blog's tags are the group tags whose instanceId is in the
                                // announcement's tagIds, in group-tag order. Example: group tags
                                // [A,B,C] and tagIds [C,A] give tags [A,C]. Ids with no matching
                                // group tag are dropped.
                                val tags: java.util.ArrayList<AnnouncementTag> = arrayListOf<AnnouncementTag>()
                                if (announcementsTagsArrayList != null) {
                                    if (announcementsTagsArrayList!!.size > 0 && announcementData.tagIds != null && announcementData.tagIds.size > 0) {
                                        (0 until announcementsTagsArrayList!!.size).forEach { j: Int ->
                                            if (announcementData.tagIds.contains(
                                                    announcementsTagsArrayList!!.get(j).instanceId
                                                )
                                            ) {
                                                (tags.add(announcementsTagsArrayList!!.get(j)))
                                            }
                                        }
                                    }
                                }
                                val blogDescription = announcementData.message
                                val blogDesc = announcementData.socialMetaData.description
                                val blogImage = announcementData.socialMetaData.imageUrl
                                val blogTitle = announcementData.socialMetaData.title
                                val blogLikes = announcementData.likes
                                val blogComments = announcementData.numberOfComments
                                val blogLikedByMe = announcementData.isLikedByMe
                                val blogId = announcementData.instanceId
                                val blogGroupId = announcementData.subGroupId
                                val socialMedia = announcementData.sharedByMeOn

                                // The arguments are positional, so their order must match Blog's
                                // constructor.
                                val blog = Blog(
                                    blogDescription, "", blogDesc, blogImage, blogTitle, "",
                                    "", tags, blogLikes, blogComments, blogLikedByMe, blogId,
                                    blogGroupId, socialMedia
                                )
                                blogList.add(blog)
                            }
                        }
                        // Switches from the empty state to the list and stops the spinner before
                        // the new adapter is installed.
                        requireView().findViewById<View>(R.id.emptylayout)?.visibility = View.GONE
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshView)?.visibility = View.VISIBLE
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshView)?.isRefreshing = false
                        setBlogData(blogList)
                    } else {
                        // Reached when the response holds no announcements at all; a null response
                        // is handled the same way just below.
                        emptyScreenView()
                    }
                } else {
                    emptyScreenView()
                }
                // Runs after both success outcomes. The error branch below hides the loader and
                // spinner the same way.
                hideProgress()
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshView)?.isRefreshing = false
            } else {
                hideProgress()
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshView)?.isRefreshing = false
                // The dialog is only shown while the fragment is attached, because
                // showGeneralErrorDialog needs its activity.
                if (isAdded) showGeneralErrorDialog()
            }
        }
    }

    /**
     * Needs commonActions set by initViews, since it is dereferenced with !!. The
     * SwipeRefreshLayout itself is hidden, so pull-to-refresh is unavailable until a later
     * non-empty load shows it again.
     */
    private fun emptyScreenView() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshView)?.visibility = View.GONE
        requireView().findViewById<View>(R.id.emptylayout)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.ivEmpty)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(R.id.ivEmpty)
            ?.setImageDrawable(commonActions!!.getResourceDrawable(R.drawable.ic_empty_state))
        requireView().findViewById<AppCompatTextView>(R.id.tvEmptyDesc)?.visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tvEmptyMsg)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvEmptyMsg)?.text =
            commonActions!!.getResourceString(R.string.banner_msg_no_data_found)
    }

    /**
     * Builds a new adapter on every call instead of updating the old one. A tap stores the chosen
     * blog in AndroidApplication.blogData and opens BlogDetails with request code 1158.
     * onActivityResult later reads the same holder back to update that row.
     */
    fun setBlogData(blogsList: ArrayList<Blog>) {
        blogsAdapter = RecyclerAdapter(blogsList, BlogsViewHolderStem::class,
            object : StemBaseViewHolder.ItemListener() {
                override fun onClick(view: View, position: Int) {
                    val intent = Intent(requireContext(), BlogDetails::class.java)
                    // position indexes blogsList, the list this adapter was built with.
                    AndroidApplication.blogData = blogsList.get(position)
                    startActivityForResult(intent, 1158)
                }
            })
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvblogs)?.adapter =
            blogsAdapter
    }

    @Subscribe
    fun onShareEvent(onShareEvent: ShareClickEvent) {
        val productObject = onShareEvent.productObject
        val blog = onShareEvent.blog
        showSocialShareActionSheet(productObject, blog)
    }

    @Subscribe
    fun onSocialShareClick(onSocialShareClicked: SocialShareClicked) {
        Log.d(BlogFragment::class.simpleName, "onSocialShareClick: ")
        if (UserConfig.getInstance().isGuestLogIn) {
            mBaseActivity.onLoginRequiredActionPerformed(RequiresLoginAction.NEWS)
            return
        }
        when (onSocialShareClicked.socialType) {
            0 -> {
                val medium = FireBaseManager.DynamicLinkMedium.FACEBOOK
                val productObject = onSocialShareClicked.productObject
                val blog = onSocialShareClicked.blog
                createDynamicLinkByMedium(medium, productObject, blog)
            }
            1 -> {
                val medium = FireBaseManager.DynamicLinkMedium.LINKED_IN
                val productObject = onSocialShareClicked.productObject
                val blog = onSocialShareClicked.blog
                createDynamicLinkByMedium(medium, productObject, blog)
            }
            2 -> {
                val medium = FireBaseManager.DynamicLinkMedium.TWITTER
                val productObject = onSocialShareClicked.productObject
                val blog = onSocialShareClicked.blog
                createDynamicLinkByMedium(medium, productObject, blog)
            }
        }
    }

    @Subscribe
    fun likeClickEvent(likeClickEvent: LikeClickEvent) {
        Log.d(BlogFragment::class.simpleName, "likeClickEvent: ${likeClickEvent.blog.blogId}")

        if (UserConfig.getInstance().isGuestLogIn) {
            mBaseActivity.onLoginRequiredActionPerformed(
                RequiresLoginAction.NEWS
            )
            return
        }
        if (!likeClickEvent.blog.likedByMe) {
            val blog = likeClickEvent.blog
            callLikeApi(blog)
        } else {
            val blog = likeClickEvent.blog
            callDisLikeApi(blog)
        }
    }

    /**
     * Example: GROUP_ID "g1" and subGroupId "s2" give "g1_s2". An empty subGroupId gives plain
     * "g1".
     */
    private fun getFinalGroupId(blog: Blog): String {
        return if (!testEmpty(blog.subGroupId)) "${GROUP_ID}_${blog.subGroupId}" else GROUP_ID
    }

    /**
     * Each of the five medium buttons starts link creation and then dismisses the sheet; Cancel
     * only dismisses it.
     */
    private fun showSocialShareActionSheet(productObject: TechnadoptTopicModel, blog: Blog) {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val itemView = layoutInflater.inflate(R.layout.layout_bottomsheet_social_share, null)
        bottomSheetDialog.setContentView(itemView)
        // Making design_bottom_sheet transparent lets the inflated layout's own background show
        // through.
        val bottomSheet = bottomSheetDialog.window?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundResource(android.R.color.transparent)
        itemView.findViewById<View>(R.id.btnFb).setOnClickListener {
            createDynamicLinkByMedium(DynamicLinkMedium.FACEBOOK, productObject, blog)
            bottomSheetDialog.dismiss()
        }
        itemView.findViewById<View>(R.id.btnLinkedIn).setOnClickListener {
            createDynamicLinkByMedium(DynamicLinkMedium.LINKED_IN, productObject, blog)
            bottomSheetDialog.dismiss()
        }
        itemView.findViewById<View>(R.id.btnTwitter).setOnClickListener {
            createDynamicLinkByMedium(DynamicLinkMedium.TWITTER, productObject, blog)
            bottomSheetDialog.dismiss()
        }
        // The in-app share button is forced visible here, whatever the layout declares.
        itemView.findViewById<View>(R.id.btnShareInStemeXe).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.btnShareInStemeXe).setOnClickListener {
            createDynamicLinkByMedium(DynamicLinkMedium.CHAT, productObject, blog)
            bottomSheetDialog.dismiss()
        }
        itemView.findViewById<View>(R.id.btnMore).setOnClickListener {
            createDynamicLinkByMedium(DynamicLinkMedium.OTHER, productObject, blog)
            bottomSheetDialog.dismiss()
        }
        itemView.findViewById<View>(R.id.btnCancel).setOnClickListener { bottomSheetDialog.dismiss() }
        bottomSheetDialog.show()
    }

    /**
     * Builds the share URL from the product's web URL and the blog slug, then asks Firebase for a
     * short link. Example with webAppURL "W", slug "p" and identity "u":
     * "Wp/?referuseridenedi=u&blogid=p". The link preview uses the product's title, description
     * and image, not the blog's. The loader stays up until onShortLinkSuccess or onFailed runs.
     */
    private fun createDynamicLinkByMedium(
        medium: DynamicLinkMedium,
        productObject: TechnadoptTopicModel,
        blog: Blog
    ) {
        Log.d(BlogFragment::class.simpleName, "createDynamicLinkByMedium: ")
        val webAppURL =
            ProductsManager.getInstance().getFlavorWebAppFormattedUrlForProducts(productObject.topicId, true)
        val appURL =
            "$webAppURL${blog.slug}/?referuseridenedi=${UserConfig.getInstance().identity}&blogid=${blog.slug}"
        showProgress()
        val socialMetaTagParameters: DynamicLink.SocialMetaTagParameters =
            DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(productObject.topicName)
                .setDescription(productObject.topicDescription)
                .setImageUrl(Uri.parse(productObject.imageUrl))
                .build()
        /*
         * Generating Dynamic Link and Based on the medium doing Respected Actions.
         * */
        FireBaseManager.getInstance().generateDynamicShortLinkBySource(
            appURL, socialMetaTagParameters,
            DynamicLinkSource.BLOG, medium,
            object : DynamicLinkGenerationListener {
                // OTHER and CHAT are fully handled here and recorded to Firebase at once.
                // Facebook, LinkedIn and Twitter are passed on as codes 0, 1 and 2 to
                // onSocialShareClicked, which does the platform-specific share.
                override fun onShortLinkSuccess(shortLink: String) {
                    Log.d(BlogFragment::class.simpleName, "onShortLinkSuccess: ")
                    hideProgress()
                    // Holds the int code for onSocialShareClicked, despite its name. -1 matches
                    // none of that method's branches, so the call below does nothing more for
                    // those media.
                    val sharedUrl: Int
                    var shareMessage: String? = null
                    when (medium) {
                        DynamicLinkMedium.FACEBOOK -> {
                            sharedUrl = 0
                        }
                        DynamicLinkMedium.LINKED_IN -> {
                            sharedUrl = 1
                        }
                        DynamicLinkMedium.TWITTER -> {
                            sharedUrl = 2
                        }
                        DynamicLinkMedium.OTHER -> {
                            // The message fills the product_detail_share_product_others format
                            // with the topic name and then the short link.
                            shareMessage =
                                commonActions?.getResourceString(R.string.product_detail_share_product_others)
                                    ?.format(productObject.topicName, shortLink)
                            startActivity(IntentUtils.shareText(productObject.topicName, shareMessage))
                            // OTHER is recorded twice: as a product share date here, and as a
                            // Firebase dynamic-link entry just below.
                            ProductsManager.getInstance()
                                .saveOrUpdateProductShareDateByProductId(
                                    productObject.topicId,
                                    com.belralor.lormetra.features.others.socialshare.SocialMediaType.OTHER
                                )
                            addUserDataToFireBaseByMedium(shortLink, medium, productObject)
                            sharedUrl = -1
                        }
                        DynamicLinkMedium.CHAT -> {
                            shareMessage =
                                commonActions?.getResourceString(R.string.product_detail_share_product_others)
                                    ?.format(productObject.topicName, shortLink)
                            // The same formatted message is handed to the chat conversation list
                            // with the type "product".
                            ChatManager.getInstance()
                                .openConversationListForSharing(
                                    requireActivity() as BaseActivity?,
                                    shareMessage,
                                    "product"
                                )
                            addUserDataToFireBaseByMedium(shortLink, medium, productObject)
                            sharedUrl = -1
                        }
                        else -> {
                            sharedUrl = -1
                        }
                    }
                    onSocialShareClicked(sharedUrl, shortLink, productObject, blog)
                }

                // Only shows a toast; nothing is retried.
                override fun onFailed() {
                    Log.d(BlogFragment::class.simpleName, "onFailed: ")
                    hideProgress()
                    ToastUtils.showToast(
                        requireContext(), "Error occurred while creating Invite URL. "
                    )
                }
            })
    }

    /**
     * Records a generated link in Firestore with source BLOG and the product's topicId.
     * callUpdateShareOnSocialMediaAli instead records source ANNOUNCEMENT with the blog's
     * instanceId.
     */
    private fun addUserDataToFireBaseByMedium(
        shortLink: String,
        medium: DynamicLinkMedium,
        productObject: TechnadoptTopicModel
    ) {
        val params: MutableMap<String, Any?> = HashMap()
        params[IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK] = shortLink
        params[IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM] = medium.medium
        params[IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE] = DynamicLinkSource.BLOG.source
        params[IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID] = productObject.topicId
        FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(params)
    }

    /**
     * Runs the actual platform share once a short link exists. Facebook uses the SDK dialog and
     * records its success locally and in Firebase. LinkedIn and Twitter open a message composer.
     * Its listener calls callUpdateShareOnSocialMediaAli. The composer is shown at once if the
     * helper's session is active, or after a fresh sign-in delivers the profile.
     */
    private fun onSocialShareClicked(
        socialType: Int,
        shareLink: String,
        productObject: TechnadoptTopicModel,
        blog: Blog
    ) {
        Log.d(BlogFragment::class.simpleName, "onSocialShareClicked: ")
        // Example: description "D" and the Facebook string "F" give the quote "D\n\nF".
        val shareQuote = String.format(
            "%s\n\n%s", productObject.topicDescription,
            commonActions?.getResourceString(R.string.product_detail_share_product_facebook)
        )
        val productsTagsAsHashTags =
            ProductsManager.getInstance().getProductsTagsAsHashTags(productObject)
        when (socialType) {
            0 -> {
                val shareDialog = ShareLinkContent.Builder().setContentUrl(Uri.parse(shareLink))
                    .setQuote(shareQuote)
                    .setShareHashtag(
                        ShareHashtag.Builder().setHashtag(productsTagsAsHashTags)
                            .build()
                    ).build()
                // The callback is registered again on each share. Its events arrive through
                // mFacebookCallbackManager, which onActivityResult feeds.
                mFacebookShareDialog!!.registerCallback(
                    mFacebookCallbackManager,
                    object : FacebookCallback<Sharer.Result> {
                        override fun onSuccess(stringObjectMap: Sharer.Result) {
                            AppLogger.d(
                                "FB Sharing Success",
                                stringObjectMap.toString()
                            )
                            ToastUtils.showToast(
                                requireContext(), "Facebook Sharing Successfully"
                            )
                            ProductsManager.getInstance()
                                .saveOrUpdateProductShareDateByProductId(
                                    productObject.topicId,
                                    com.belralor.lormetra.features.others.socialshare.SocialMediaType.FACEBOOK
                                )
                            addUserDataToFireBaseByMedium(
                                shareLink, DynamicLinkMedium.FACEBOOK,
                                productObject
                            )
                            // sharedByMeOn is nullable; when it is null the Facebook share is not
                            // added to the blog.
                            blog.sharedByMeOn?.add(AnnouncementData.SocialMediaType.Facebook)
                            if (blogsAdapter != null) {
                                // Puts blog at the index of the entry with the same instanceId.
                                // The row therefore shows the event's object even if it is a
                                // different instance from the one in blogList.
                                for (i in 0 until blogList.size) {
                                    val i1 = blogList[i]
                                    if (i1.instanceId == blog.instanceId) {
                                        blogList.removeAt(i)
                                        blogList.add(i, blog)
                                        blogsAdapter?.notifyDataSetChanged()
                                        break
                                    }
                                }
                                // Runs after the list update so the chip row reflects the current
                                // selection against the loaded tags.
                                checkAndUpdateFilterView()
                            }
                        }

                        override fun onCancel() {
                            ToastUtils.showToast(
                                requireContext(),
                                getString(R.string.sharing_cancel_facebook)
                            )
                        }

                        override fun onError(error: FacebookException) {
                            AppLogger.d("FB Sharing Error", error.toString())
                            ToastUtils.showToast(
                                requireContext(),
                                getString(R.string.share_unable_facebook)
                            )
                        }
                    })
                mFacebookShareDialog!!.show(shareDialog)
            }
            1 -> {
                val socialShareMessageComposer =
                    SocialShareMessageComposerDialogFragment.newInstance(requireActivity() as BaseActivity)
                socialShareMessageComposer.setProductObject(productObject)
                socialShareMessageComposer.setSocialMediaType(AnnouncementData.SocialMediaType.LinkedIn)
                socialShareMessageComposer.setShareLink(shareLink)
                // Only the LinkedIn composer receives the blog's tags; the Twitter composer below
                // does not.
                socialShareMessageComposer.setAnnouncementTagsArrayList(blog.tags)
                socialShareMessageComposer.setSocialShareListener { message, socialMediaType ->
                    Log.d(BlogDetails::class.simpleName, "onSocialShareClicked: Success")
                    callUpdateShareOnSocialMediaAli(socialMediaType, shareLink, blog)
                }
                // The helper's callbacks hold this share's composer. onLinkedInProfileReceived is
                // where the composer is shown after a fresh sign-in.
                mLinkedInHelper =
                    LinkedInHelper(requireActivity(), object : LinkedInResponse {
                        override fun onLinkedInSignInSuccess(accessToken: String) {
                            Log.d(
                                BlogFragment::class.simpleName,
                                "onLinkedInSignInSuccess: "
                            )
                        }

                        override fun onLinkedInSignInFail() {
                            Log.d(BlogFragment::class.simpleName, "onLinkedInSignInFail: ")
                            hideProgress()
                            Toast.makeText(
                                requireContext(),
                                "LinkedIn sign in failed.",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }

                        override fun onLinkedInProfileReceived(linkedInUser: LinkedInUser) {
                            Log.d(
                                BlogFragment::class.simpleName,
                                "onLinkedInProfileReceived: "
                            )
                            hideProgress()
                            socialShareMessageComposer.show(
                                parentFragmentManager,
                                ""
                            )
                        }

                        override fun onLinkedInShareResponse(responseBean: ShareResponseBean) {
                            Log.d(
                                BlogFragment::class.simpleName,
                                "onLinkedInShareResponse: "
                            )
                        }

                        override fun onLinkedInShareFailed(errorMessage: String) {
                            Log.d(
                                BlogFragment::class.simpleName,
                                "onLinkedInShareFailed: "
                            )
                        }
                    })
                // With an active session the composer opens at once. Otherwise the helper logs
                // out, then signs in again.
                if (mLinkedInHelper!!.isSessionActive) {
                    Log.d(
                        BlogFragment::class.simpleName,
                        "onSocialShareClicked: SHow Dialog"
                    )
                    socialShareMessageComposer.show(parentFragmentManager, "")
                } else {
                    Log.d(BlogFragment::class.simpleName, "onSocialShareClicked: Logout")
                    mLinkedInHelper!!.logout()
                    mLinkedInHelper!!.performSignIn()
                }
            }
            2 -> {
                val socialShareMessageTwitterComposer =
                    SocialShareMessageComposerDialogFragment.newInstance(requireActivity() as BaseActivity)
                socialShareMessageTwitterComposer.setProductObject(productObject)
                socialShareMessageTwitterComposer.setSocialMediaType(AnnouncementData.SocialMediaType.Twitter)
                socialShareMessageTwitterComposer.setShareLink(shareLink)
                socialShareMessageTwitterComposer.setSocialShareListener { message, socialMediaType ->
                    Log.d(BlogDetails::class.simpleName, "onSocialShareClicked: Success")
                    callUpdateShareOnSocialMediaAli(socialMediaType, shareLink, blog)
                }
                mTwitterInHelper =
                    TwitterHelper(requireActivity(), object : TwitterResponse {
                        // Sign-in success only hides the loader and shows a toast. The composer
                        // waits for onTwitterProfileReceived.
                        override fun onTwitterSignIn(userId: String, userName: String) {
                            hideProgress()

                            Toast.makeText(
                                requireContext(),
                                "Twitter  sign in successful",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        override fun onTwitterError() {
                            Toast.makeText(
                                requireContext(),
                                "Twitter sign in failed.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        override fun onTwitterProfileReceived(twitterUser: TwitterUser) {
                            socialShareMessageTwitterComposer.show(
                                parentFragmentManager,
                                ""
                            )
                        }
                    })
                // The same session check as LinkedIn: show the composer now, or log out and sign
                // in again.
                if (mTwitterInHelper!!.isSessionActive) {
                    socialShareMessageTwitterComposer.show(parentFragmentManager, "")
                } else {
                    mTwitterInHelper!!.logout()
                    mTwitterInHelper!!.performSignIn()
                }
            }
        }
    }

    /**
     * Every result is first given to the Facebook callback manager, whatever its code. After that,
     * only RESULT_OK results for the filter screen and BlogDetails are handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mFacebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
        Log.d(ESP_LIB_CustomLogs.TAG, "onActivityResult: ")
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == IdenediEnums.REQ_ANNOUNCEMENT_FILTER_FRAGMENT) {
                val returnedAnnouncementTagsList =
                    data?.getStringArrayListExtra(IdenediEnums.KEY_ANNOUNCEMENT_SELECTED_TAGS_LIST)
                if (returnedAnnouncementTagsList != null) {
                    // The returned list replaces the selection outright, so filters removed on
                    // that screen are dropped here.
                    selectedFilteredTagIds = returnedAnnouncementTagsList
                    val postEnabledSubGroupsList =
                        data?.getStringArrayListExtra(IdenediEnums.KEY_POST_ENABLED_SUB_GROUPS_LIST)
                    GROUP_ID = RemoteConfigManager.getInstance().groupSettings.idenedi
                    if (postEnabledSubGroupsList != null) {
                        // Example: selected [a,b] and sub-groups [b,c] are not all present, so all
                        // are added, giving [a,b,b,c]. The request later deduplicates this to
                        // {a,b,c}.
                        if (!selectedFilteredTagIds.containsAll(postEnabledSubGroupsList)) selectedFilteredTagIds.addAll(
                            postEnabledSubGroupsList
                        )
                    }
                    checkAndUpdateFilterView()
                    // The filter reload always uses empty search text, whatever is in the search
                    // box.
                    executeGetBlogListApiCall("")
                }
            } else if (requestCode == 1158) {
                if (data != null) {
                    // A returned isDeleted extra reloads the list from the server. Any other data
                    // replaces the matching row with the object BlogDetails left in
                    // AndroidApplication.blogData.
                    if (data.hasExtra("isDeleted")) {
                        Log.d(BlogFragment::class.simpleName, "onActivityResult: Delete Blog")
                        executeGetBlogListApiCall("")
                    } else {
                        if (blogsAdapter != null) {
                            val blogData = AndroidApplication.blogData
                            for (i in 0 until blogList.size) {
                                val i1 = blogList[i]
                                if (i1.instanceId == blogData.instanceId) {
                                    blogList.removeAt(i)
                                    blogList.add(i, blogData)
                                    blogsAdapter?.notifyDataSetChanged()
                                    break
                                }
                            }
                            checkAndUpdateFilterView()
                        }
                    }
                } else {
                    // With no result data at all, both tags and list are reloaded.
                    callGetTagsApi()
                }
                // Every RESULT_OK return from BlogDetails also sets the host activity's result to
                // OK with refreshWithTags = true.
                val intent = Intent()
                intent.putExtra("refreshWithTags", true)
                mBaseActivity.setResult(android.app.Activity.RESULT_OK, intent)
            }
        }
    }

    /**
     * Starts from the gray, hidden state and only turns green with chips when at least one
     * selected id matches a loaded tag. Example: selected [x] with tags {a,b} clears the selection
     * and stays gray. Selected [a,x] shows a single chip for a, because ids with no matching tag
     * get no chip.
     */
    private fun checkAndUpdateFilterView() {
        requireView().findViewById<ImageView>(R.id.ivFilterActiveIndicator).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvSelectedFilters).visibility = View.GONE
        val filterImageButton = requireView().findViewById<AppCompatImageButton>(R.id.ibFilter)
        filterImageButton.setImageDrawable(
            commonActions?.getResourceDrawable(R.drawable.ic_filter_gray)
        )
        if (selectedFilteredTagIds != null && selectedFilteredTagIds.size > 0) {
            val tagExist = announcementsTagsArrayList?.any {
                selectedFilteredTagIds.contains(
                    it.instanceId
                )
            }
            // tagExist is null when tags are not loaded yet, which is treated the same as no
            // match.
            if (tagExist != true) {
                //if the selected tags no longer exist, clear the filter
                selectedFilteredTagIds.clear()
                return
            }
            filterImageButton.setImageDrawable(commonActions?.getResourceDrawable(R.drawable.ic_filter_green))
            val filterItems: java.util.ArrayList<FilterItem> = ArrayList()
            if (announcementsTagsArrayList != null) {
                for (item in announcementsTagsArrayList!!) {
                    if (selectedFilteredTagIds.contains(item.instanceId)) {
                        filterItems.add(FilterItem("Tags", item.instanceId, item.name))
                    }
                }
            }
            requireView().findViewById<RecyclerView>(R.id.rvSelectedFilters).visibility = View.VISIBLE
            if (selectedFiltersChipsAdapter != null) {
                // Chips are only pushed once setupSelectedFiltersAdapter has created the adapter.
                selectedFiltersChipsAdapter!!.setRefreshList(filterItems)
            }
        }
    }

    /**
     * Sets up the horizontal chip row. Removing a chip deduplicates the selection first, because
     * remove drops only the first occurrence. Example: [a,b,a] without deduplication would become
     * [b,a] and keep the filter; with it, removing a leaves [b]. The chips and the list are then
     * refreshed.
     */
    private fun setupSelectedFiltersAdapter() {
        selectedFiltersChipsAdapter = SelectedFiltersChipsAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvSelectedFilters).setLayoutManager(
            LinearLayoutManager(
                mBaseActivity, LinearLayoutManager.HORIZONTAL, false
            )
        )
        selectedFiltersChipsAdapter!!.setAdapterListener { item ->
            Log.d(ESP_LIB_CustomLogs.TAG, "setupSelectedFiltersAdapter: item Removed")
            val uniqueTagIds: java.util.HashSet<String> =
                java.util.HashSet<String>(selectedFilteredTagIds)
            selectedFilteredTagIds.clear()
            selectedFilteredTagIds.addAll(uniqueTagIds.toList())
            selectedFilteredTagIds.remove(item.id)
            checkAndUpdateFilterView()
            executeGetBlogListApiCall("")
        }
        requireView().findViewById<RecyclerView>(R.id.rvSelectedFilters).setAdapter(selectedFiltersChipsAdapter)
    }


    private fun callLikeApi(data: Blog) {
        // Request id 82 is checked again in the callback before the success branch applies local
        // changes.
        val request = PutGroupAnnouncementLikeNetworkRequest(
            82,
            getFinalGroupId(data),
            data.instanceId
        )
        showProgress()
        NetworkManager.getInstance().execute(request) { requestId, error, response ->
            hideProgress()
            if (error != null) {
                // This is an exact class comparison, so only IdenediApiException itself takes this
                // silent branch. Its subclasses and all other errors show the server-error dialog
                // while attached.
                if (error.javaClass == IdenediApiException::class.java) {
                    val apiException: IdenediApiException = error as IdenediApiException
                } else {
                    if (isAdded) commonActions?.getResourceString(R.string.dialog_title_error)?.let { title ->
                        commonActions?.showMaterialErrorDialog(
                            title,
                            commonActions?.getResourceString(R.string.error_message_failure_server)!!,
                            commonActions?.getResourceString(R.string.dialog_btn_positive_ok)!!, ""
                        )
                    }
                }
            } else {
                if (requestId == 82 && response != null) {
                    data.likedByMe = true
                    // The count is changed locally, not refetched. Example: 4 likes become 5.
                    data.likes = data.likes + 1
                    for (i in 0 until blogList.size) {
                        val i1 = blogList[i]
                        if (i1.instanceId == data.instanceId) {
                            blogList.removeAt(i)
                            blogList.add(i, data)
                            blogsAdapter?.notifyDataSetChanged()
                            break
                        }
                    }
                    // A successful like also triggers the social-score update and animation.
                    // Unliking does not.
                    GroupsManager.getInstance()
                        .getUpdatedSocialScoreAndDoAnimation(true)
                }
            }
        }
    }

    /**
     * Mirrors callLikeApi with request id 83, clearing likedByMe and lowering the local count, for
     * example from 5 to 4.
     */
    private fun callDisLikeApi(data: Blog) {
        val request = DeleteAnnouncementLikeNetworkRequest(
            83,
            getFinalGroupId(data),
            data.instanceId
        )
        showProgress()
        NetworkManager.getInstance().execute(request) { requestId, error, response ->
            hideProgress()
            if (error != null) {
                if (error.javaClass == IdenediApiException::class.java) {
                    val apiException: IdenediApiException = error as IdenediApiException
                } else {
                    if (isAdded) commonActions?.getResourceString(R.string.dialog_title_error)?.let { title ->
                        commonActions?.showMaterialErrorDialog(
                            title,
                            commonActions?.getResourceString(R.string.error_message_failure_server)!!,
                            commonActions?.getResourceString(R.string.dialog_btn_positive_ok)!!, ""
                        )
                    }
                }
            } else {
                if (requestId == 83 && response != null) {
                    data.likedByMe = false
                    data.likes = data.likes - 1
                    for (i in 0 until blogList.size) {
                        val i1 = blogList[i]
                        if (i1.instanceId == data.instanceId) {
                            blogList.removeAt(i)
                            blogList.add(i, data)
                            blogsAdapter?.notifyDataSetChanged()
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Records on the server that the blog was shared on socialMediaType, using request id 138. On
     * success it marks the blog locally, refreshes the row and filter chips, and updates the
     * social score. It then logs the share to Firestore.
     */
    private fun callUpdateShareOnSocialMediaAli(
        socialMediaType: AnnouncementData.SocialMediaType,
        shortLink: String,
        blog: Blog
    ) {
        val groupId = getFinalGroupId(blog)
        val announcementId = blog.instanceId
        val request = PutGroupAnnouncementSharedOnNetworkRequest(
            138,
            groupId, announcementId, socialMediaType
        )
        showProgress()
        NetworkManager.getInstance().execute(request) { requestId, error, response ->
            hideProgress()
            if (error != null) {
                showGeneralErrorDialog()
            } else {
                // Like the Facebook path, this is skipped when sharedByMeOn is null.
                blog.sharedByMeOn?.add(socialMediaType)
                if (blogsAdapter != null) {
                    for (i in 0 until blogList.size) {
                        val i1 = blogList[i]
                        if (i1.instanceId == blog.instanceId) {
                            blogList.removeAt(i)
                            blogList.add(i, blog)
                            blogsAdapter?.notifyDataSetChanged()
                            break
                        }
                    }
                    checkAndUpdateFilterView()
                }
                GroupsManager.getInstance().getUpdatedSocialScoreAndDoAnimation(true)

                //Saving user data to firebase for tracking
                val params: MutableMap<String, Any?> = HashMap()
                var medium = ""
                // Types other than Facebook, Twitter and LinkedIn leave the medium as an empty
                // string in the Firestore entry.
                when (socialMediaType) {
                    AnnouncementData.SocialMediaType.Facebook -> {
                        medium = DynamicLinkMedium.FACEBOOK.medium
                    }
                    AnnouncementData.SocialMediaType.Twitter -> {
                        medium = DynamicLinkMedium.TWITTER.medium
                    }
                    AnnouncementData.SocialMediaType.LinkedIn -> {
                        medium = DynamicLinkMedium.LINKED_IN.medium
                    }
                    else -> {}
                }
                params[IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK] = shortLink
                params[IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE] =
                    DynamicLinkSource.ANNOUNCEMENT.source
                params[IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID] = blog.instanceId
                params[IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM] = medium
                FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(params)
            }
        }
    }

    /**
     * The dialog is only shown while the host activity is not finishing.
     */
    private fun showGeneralErrorDialog() {
        if (!getActivity()?.isFinishing()!!) commonActions?.getResourceString(R.string.dialog_title_error)?.let { title ->
            commonActions?.showMaterialErrorDialog(
                title,
                commonActions?.getResourceString(R.string.error_message_failure_server)!!,
                commonActions?.getResourceString(R.string.dialog_btn_positive_ok)!!, ""
            )
        }
    }


    /**
     * Each time the page becomes visible, the tag filter is cleared, GROUP_ID is reset and the
     * list reloads. Nothing is done if this is called before the view exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(BlogFragment::class.simpleName, "setUserVisibleHint: ")
        if (isVisibleToUser && view != null) {
            // Clearing here does not refresh the chip row through checkAndUpdateFilterView; the
            // adapter is simply re-attached below.
            if (selectedFilteredTagIds != null) {
                selectedFilteredTagIds.clear()
                GROUP_ID = RemoteConfigManager.getInstance().groupSettings.idenedi
                executeGetBlogListApiCall("")
                requireView().findViewById<RecyclerView>(R.id.rvSelectedFilters).setAdapter(selectedFiltersChipsAdapter)
            } else Log.d(BlogFragment::class.simpleName, "setUserVisibleHint: Filter Tags")
        }
    }

    /**
     * Resuming reloads nothing. Reloads come from the visibility hint, the refresh event,
     * pull-to-refresh, the search box and activity results.
     */
    override fun onResume() {
        super.onResume()
        Log.d(BlogFragment::class.simpleName, "onResume: ")
    }

    companion object
}
