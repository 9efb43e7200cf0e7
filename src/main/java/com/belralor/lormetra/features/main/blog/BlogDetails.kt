/*
 * Shows one blog entry (title, meta description, markdown body, tags, like count and comments) and
 * lets the user like or unlike it, post and delete comments, delete the blog, and share it through
 * generated short links. The blog comes from the static slot AndroidApplication.blogData, or, when
 * opened from a dynamic link, is fetched by the text after "blogid=" in that link. Either way
 * populateBlogData fills the views and starts the first comments fetch. Each successful like,
 * comment or share changes blogData, redraws through populateBlogData or
 * checkAndShowSocialShareFooter, writes blogData back to AndroidApplication.blogData and sets
 * RESULT_OK so the caller can refresh. Sharing runs createDynamicLinkByMedium, then
 * onSocialShareClicked for the chosen network, and for LinkedIn and Twitter also
 * callUpdateShareOnSocialMediaAli to record the share on the server.
 */
package com.belralor.lormetra.features.main.blog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.AppLogger
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.helper.utils.IntentUtils
import com.belralor.lormetra.core.helper.utils.ToastUtils
import com.belralor.lormetra.core.ion.IdenediApiException
import com.belralor.lormetra.core.ion.NetworkManager
import com.belralor.lormetra.core.ion.model.UnSeenAnnouncementCommentData
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.ion.requests.groups.announcements.DeleteAnnouncementLikeNetworkRequest
import com.belralor.lormetra.core.ion.requests.groups.announcements.DeleteGroupAnnouncementCommentNetworkRequest
import com.belralor.lormetra.core.ion.requests.groups.announcements.GetGroupAnnouncementsCommentsNetworkRequest
import com.belralor.lormetra.core.ion.requests.groups.announcements.PostGroupAnnouncementCommentNetworkRequest
import com.belralor.lormetra.core.ion.requests.groups.announcements.PutGroupAnnouncementLikeNetworkRequest
import com.belralor.lormetra.core.ion.requests.groups.announcements.PutGroupAnnouncementSharedOnNetworkRequest
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementCommentsResponseBean
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.CommentsData
import com.belralor.lormetra.core.ion.responsebeans.linkedin.ShareResponseBean
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.managers.ChatManager
import com.belralor.lormetra.core.managers.FireBaseManager
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.managers.ProductsManager
import com.belralor.lormetra.core.managers.RemoteConfigManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.ApiURLs
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.auth.RequiresLoginAction
import com.belralor.lormetra.features.main.news.SocialShareMessageComposerDialogFragment
import com.belralor.lormetra.features.main.news.details.AnnouncementsTagsHRVAdapter
import com.belralor.lormetra.features.main.news.details.CommentsRecyclerAdapter
import com.belralor.lormetra.features.others.socialshare.SocialMediaType
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInHelper
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInResponse
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInUser
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterHelper
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterResponse
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterUser
import com.belralor.lormetra.features.singlecontroller.StemCompRoot
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.dynamiclinks.DynamicLink
import com.mukesh.MarkdownView

import java.util.Objects

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Detail screen whose content view comes from layoutId. Most handlers dereference blogData with
 * !!, so they assume the blog has already been loaded by initViews or by the detail fetch.
 */
class BlogDetails : BaseActivity() {
    /**
     * Retrofit service on the technadopt base URL with an empty token. It is used only by
     * executeGetBlogDetailsApiCall.
     */
    lateinit var apiService: StemAPIs
    /**
     * Group id read from remote config in initViews and empty until then. It is the prefix for
     * getFinalGroupId and is passed as-is to the blog delete call.
     */
    private var GROUP_ID = ""
    /**
     * Retrofit service on ApiURLs.getBaseUrl(false) built with ApiURLs.idenediAccessToken. It is
     * used only by callDeleteBlogApi.
     */
    lateinit var apiServiceDelete: StemAPIs
    /**
     * Sharing model rebuilt from blogData on every populateBlogData. All share paths read topic
     * id, name, description and image from it. It stays null until the first populateBlogData.
     */
    var productObject: TechnadoptTopicModel? = null
    /**
     * The blog being shown. Likes, comments and shares change it in place after the server
     * confirms, and it is then copied to AndroidApplication.blogData for the calling screen.
     */
    var blogData: Blog? = null
    /**
     * Recreated on every populateBlogData, so any later call to populateBlogData replaces the
     * adapter and its list.
     */
    var commentsAdapter: CommentsRecyclerAdapter? = null
    var commentsLayoutManager: LinearLayoutManager? = null
    /**
     * Chooses how a comments response is applied: false replaces the adapter list, true appends
     * through loadMoreComments.
     */
    var isLoadMore = false
    /**
     * Page size for comment fetches, sent as a string, so 20 becomes "20".
     */
    var top = 20
    /**
     * One bottom sheet shared by the comment delete menu and the blog delete menu. It is created
     * lazily on first use, and each menu replaces its content view before showing it.
     */
    var singleNegativeActionBottomSheet: BottomSheetDialog? = null


    /**
     * Sets the status bar colour before super.onCreate; all view and data setup then happens in
     * initViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * Order matters here: GROUP_ID and both services are set before any data load, because
     * populateBlogData starts the comments request, which builds its group id from GROUP_ID.
     */
    private fun initViews() {
        GROUP_ID = RemoteConfigManager.getInstance().groupSettings.idenedi
        apiService = StemCompRoot().getService(this, ApiURLs.technaDoptBaseURL, "")
        apiServiceDelete = StemCompRoot().getService(this,ApiURLs.getBaseUrl(false), ApiURLs.idenediAccessToken)
        // The caller sets this extra to true when the screen comes from a dynamic link; in that
        // case the blog is fetched rather than read from AndroidApplication.
        val isDynamicLinkView: Boolean = intent.getBooleanExtra("isDynamicLinkView", false)
        if (isDynamicLinkView) {
            // The fetch runs only when Wi-Fi is reported connected. Otherwise a network alert is
            // shown, nothing is loaded and blogData stays null.
            if (ca?.isWifiConnected(this)!!) {
                executeGetBlogDetailsApiCall()
            } else {
                ca?.showAlertMessage(
                    ca?.getResourceString(R.string.error),
                    ca?.getResourceString(R.string.error_message_failure_network_connection),
                    this
                )
            }
        } else {
            // In-app navigation path: the caller has already placed the blog in
            // AndroidApplication.blogData, so both render steps run at once without a network
            // call.
            blogData = AndroidApplication.blogData
            populateBlogData()
            setTagsData()
        }


        val tvToolbarTitle = findViewById<AppCompatTextView>(R.id.tvToolbarTitle)
        tvToolbarTitle?.text = ca?.getResourceString(R.string.blog_detail)
        // The toolbar back button is made visible here; its click handler further down calls
        // onBackPressed.
        val ivSearch = findViewById<ImageButton>(R.id.ibToolbarBack)
        ivSearch?.visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.ibToolbarRight)?.visibility = View.VISIBLE
        // The right toolbar button gets the vertical-dots icon and opens the blog delete menu
        // through showActionDialogBlog.
        findViewById<ImageButton>(R.id.ibToolbarRight)?.setImageDrawable(ca.getResourceDrawable(R.drawable.esp_lib_drawable_ic_vertical_dots))
        // The send button starts hidden; the text watcher below shows it once the field has text.
        findViewById<ImageButton>(R.id.ib_send_comment).visibility = View.INVISIBLE
        findViewById<AppCompatEditText>(R.id.et_comment).setText("")
        // The share container does nothing until productObject exists. The three footer shortcuts
        // below skip the action sheet and go straight to link creation for one network.
        findViewById<FrameLayout>(R.id.flShareCont)?.setOnClickListener {
            productObject?.let { showSocialShareActionSheet(it) }
        }
        findViewById<FrameLayout>(R.id.flFacebookCont).setOnClickListener {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.FACEBOOK, productObject!!)
        }
        findViewById<FrameLayout>(R.id.flLinkedInCont).setOnClickListener {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.LINKED_IN, productObject!!)
        }
        findViewById<FrameLayout>(R.id.flTwitterCont).setOnClickListener {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.TWITTER, productObject!!)
        }
        findViewById<ImageButton>(R.id.ibToolbarRight)?.setOnClickListener {
            Log.d(BlogDetails::class.simpleName, "initViews: Show Options")
            showActionDialogBlog()
        }
        findViewById<ImageButton>(R.id.ibToolbarBack)?.setOnClickListener {
            onBackPressed()
        }
        // On finger release, the current field text is posted as a comment with notifyAllMembers
        // false. Returning false leaves the touch unconsumed, so the button's normal press
        // handling still runs.
        findViewById<ImageButton>(R.id.ib_send_comment).setOnTouchListener(View.OnTouchListener { v: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                val comment = CommonObjects.getEditTextValue(findViewById<AppCompatEditText>(R.id.et_comment))
                callPostCommentApi(comment, false)
            }
            false
        })
        // A guest tapping the comment field gets the login-required flow for
        // RequiresLoginAction.NEWS. Returning false still lets the field take focus as usual.
        findViewById<AppCompatEditText>(R.id.et_comment).setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (UserConfig.getInstance().isGuestLogIn){
                    onLoginRequiredActionPerformed(RequiresLoginAction.NEWS)
                }
            }
            false
        })
        // Send visibility follows the text on every change: text that CommonObjects.testEmpty
        // treats as empty makes the button INVISIBLE, which keeps its layout space; any other text
        // makes it VISIBLE.
        findViewById<AppCompatEditText>(R.id.et_comment).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (CommonObjects.testEmpty(CommonObjects.getEditTextValue(findViewById<AppCompatEditText>(R.id.et_comment)))) {
                    findViewById<ImageButton>(R.id.ib_send_comment).visibility = View.INVISIBLE
                } else {
                    findViewById<ImageButton>(R.id.ib_send_comment).visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        // like button clicked.
        findViewById<AppCompatTextView>(R.id.btn_like).setOnClickListener {
            Log.d(BlogDetails::class.simpleName, "initViews: Like Clicked..")
            if (blogData!!.likedByMe.not()) {
                callLikeApi(blogData!!)
            } else {
                callDisLikeApi(blogData!!)
            }
        }


        // The Facebook callback manager and share dialog are created only when both are still
        // null. Every Facebook share in onSocialShareClicked registers its callback on this one
        // dialog.
        if (mFacebookCallbackManager == null && mFacebookShareDialog == null) {
            mFacebookCallbackManager = CallbackManager.Factory.create()
            mFacebookShareDialog = ShareDialog(this as Activity)
        }
    }

    /**
     * Renders blogData into the views and rebuilds productObject. It then recreates the comments
     * adapter, requests the first comments page and refreshes the share ticks. Like, comment and
     * delete handlers call it after changing blogData, so each of those also refetches the first
     * comments page.
     */
    private fun populateBlogData() {
        findViewById<AppCompatTextView>(R.id.txtTitle)?.text = blogData?.blogTitle
        findViewById<AppCompatTextView>(R.id.txtdescription)?.text = blogData?.blogMetaDescription
        findViewById<MarkdownView>(R.id.markdown_view)?.setMarkDownText(blogData?.blogContent)
        // A fresh model each time, so sharing always uses the blog's current id, title, meta
        // description and meta image.
        productObject = TechnadoptTopicModel()
        productObject?.setTopicId(blogData?.blogId)
        productObject?.setTopicName(blogData?.blogTitle)
        productObject?.setTopicDescription(blogData?.blogMetaDescription)
        productObject?.setImageUrl(blogData?.blogMetaImage)

        // The count is shown only when positive: 0 likes gives an empty label, 5 gives "5".
        val likeCount = if (blogData?.likes!! > 0) blogData!!.likes.toString() else ""
        findViewById<AppCompatTextView>(R.id.btn_like).setText(likeCount)
        // A filled icon means the current user has liked the blog; an outlined icon means they
        // have not.
        if (blogData!!.likedByMe) {
            findViewById<AppCompatTextView>(R.id.btn_like)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_like_filled_green, 0, 0, 0)
        } else {
            findViewById<AppCompatTextView>(R.id.btn_like)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_like_outlined_green, 0, 0, 0)
        }
        // A positive comment count is shown as text, and the unread icon is used when a stored
        // unseen-comments record exists for this blog with a count above zero.
        if (blogData!!.numberOfComments > 0) {
            findViewById<AppCompatTextView>(R.id.btn_comment).setText(blogData!!.numberOfComments.toString())
            // The preferences key is the new-announcement-comment message type followed by the
            // blog's instanceId. For instanceId "42" the key is that constant immediately followed
            // by "42".
            val GUID: String =
                IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT_COMMENT + blogData!!.instanceId
            val data = preferencesHelper.getObjectByClass(GUID, UnSeenAnnouncementCommentData::class.java)
            if (data != null && data.getUnSeenAnnouncementCommentsCount() > 0) {
                findViewById<AppCompatTextView>(R.id.btn_comment)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_comment_green_unread, 0, 0, 0)
            }
        } else {
            findViewById<AppCompatTextView>(R.id.btn_comment).setText("")
        }
        // Tapping a comment item opens the delete sheet with that comment's id and its adapter
        // position; callDeleteCommentApi later uses the position to remove the row locally.
        commentsAdapter = CommentsRecyclerAdapter(this) { itemPosition: Int, commentsData ->
            showActionDialog(commentsData.commentId, itemPosition)
        }
        commentsLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_comments).layoutManager = commentsLayoutManager
        // Turns off nested scrolling for the comments list, so its scrolling is not passed on to a
        // scrolling parent.
        findViewById<RecyclerView>(R.id.rv_comments).setNestedScrollingEnabled(false)
        commentsAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {})
        findViewById<RecyclerView>(R.id.rv_comments).adapter = commentsAdapter
        // An empty afterObject requests the first page, with top as the page size.
        callGetCommentsApi("", true)
        // Runs after the views are filled, so the tick icons match blogData.sharedByMeOn on every
        // redraw.
        checkAndShowSocialShareFooter()
    }

    /**
     * Lays tags out in wrapping rows from the start edge and hands blogData.tags to a new
     * AnnouncementsTagsHRVAdapter on each call.
     */
    fun setTagsData() {
        var layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START
        findViewById<RecyclerView>(R.id.rvtags)?.layoutManager = layoutManager
        var mAdapter=AnnouncementsTagsHRVAdapter()
         findViewById<RecyclerView>(R.id.rvtags)?.adapter = mAdapter
        mAdapter.setRefreshList(blogData?.tags)

    }

    /**
     * Fetches the blog for a dynamic-link launch. The "dynamicLink" extra is required, and the id
     * is the text between the first and any second "blogid=". For
     * "...?referuseridenedi=u1&blogid=my-post" that is "my-post". Because
     * createDynamicLinkByMedium writes the slug after "blogid=", getBlogsDetail receives a slug.
     */
    private fun executeGetBlogDetailsApiCall() {
        showProgress()
        var dynamicLink: String? = intent.getStringExtra("dynamicLink")!!
        val lastSubfolder: String? = dynamicLink?.split("blogid=")?.get(1)
        // Asynchronous: the views are filled only if the response has a body. A response without a
        // body, such as an error status, just hides the progress and leaves the screen empty.
        apiService.getBlogsDetail(lastSubfolder.toString()).enqueue(object : Callback<Blog?> {
            override fun onResponse(call: Call<Blog?>, response: Response<Blog?>) {
                if(response.body()!=null) {
                    blogData = response.body()
                    populateBlogData()
                    setTagsData()
                }
                hideProgress()
            }

            // Transport-level failure, for example no connection or a parse error: the progress is
            // hidden and a server error alert is shown.
            override fun onFailure(call: Call<Blog?>, t: Throwable) {
                hideProgress()
                ca?.showAlertMessage(
                    ca?.getResourceString(R.string.error),
                    ca?.getResourceString(R.string.error_message_failure_server),
                    this@BlogDetails
                )
            }
        })
    }


    /**
     * Builds a fresh share sheet on each call. Each network button creates a short link for its
     * medium and closes the sheet, and Cancel only closes it.
     */
    private fun showSocialShareActionSheet(productObject: TechnadoptTopicModel) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val viewBottomsheet =
            layoutInflater.inflate(R.layout.layout_bottomsheet_social_share, null)
        bottomSheetDialog.setContentView(viewBottomsheet)
        // design_bottom_sheet is the Material container inside BottomSheetDialog. Making it
        // transparent lets the inflated layout's own background show.
        val bottomSheetInternal: View? = bottomSheetDialog.window?.findViewById(
            com.belralor.lormetra.R.id.design_bottom_sheet
        )
        bottomSheetInternal?.setBackgroundResource(android.R.color.transparent)
        viewBottomsheet.findViewById<View>(R.id.btnFb).setOnClickListener {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.FACEBOOK, productObject)
            bottomSheetDialog.dismiss()
        }
        viewBottomsheet.findViewById<View>(R.id.btnLinkedIn).setOnClickListener {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.LINKED_IN, productObject)
            bottomSheetDialog.dismiss()
        }
        viewBottomsheet.findViewById<View>(R.id.btnTwitter).setOnClickListener {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.TWITTER, productObject)
            bottomSheetDialog.dismiss()
        }
        // The in-app chat share button is always made visible here; it shares through the CHAT
        // medium.
        viewBottomsheet.findViewById<View>(R.id.btnShareInStemeXe).visibility = View.VISIBLE
        viewBottomsheet.findViewById<View>(R.id.btnShareInStemeXe).setOnClickListener {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.CHAT, productObject)
            bottomSheetDialog.dismiss()
        }
        viewBottomsheet.findViewById<View>(R.id.btnMore).setOnClickListener {
            createDynamicLinkByMedium(FireBaseManager.DynamicLinkMedium.OTHER, productObject)
            bottomSheetDialog.dismiss()
        }
        viewBottomsheet.findViewById<View>(R.id.btnCancel).setOnClickListener { bottomSheetDialog.dismiss() }
        bottomSheetDialog.show()
    }

    /**
     * Builds the deep link as products web URL, then slug, then "/?referuseridenedi=" plus the
     * user identity, then "&blogid=" plus the slug. With slug "my-post" and identity "u1", the
     * text after the base is "my-post/?referuseridenedi=u1&blogid=my-post". It then asks
     * FireBaseManager for a short link tagged with source BLOG and the chosen medium.
     */
    private fun createDynamicLinkByMedium(
        dynamicLinkMedium: FireBaseManager.DynamicLinkMedium,
        productObject: TechnadoptTopicModel
    ) {
        val productsWebUrl = ProductsManager.getInstance()
            .getFlavorWebAppFormattedUrlForProducts(productObject.getTopicId(), true)
        val deepLinkUrl: String =
            StringBuilder().append(productsWebUrl).append(blogData?.slug)
                .append("/?referuseridenedi=").append(UserConfig.getInstance().identity)
                .append("&blogid=")
                .append(blogData?.slug).toString()
        showProgress()
        // Preview metadata for the shared link comes from productObject, so it shows the blog
        // title, meta description and meta image.
        val socialMetaTagParameters = DynamicLink.SocialMetaTagParameters.Builder()
            .setTitle(productObject.getTopicName()).setDescription(productObject.getTopicDescription())
            .setImageUrl(Uri.parse(productObject.getImageUrl())).build()
        // On success the medium becomes socialType: FACEBOOK 0, LINKED_IN 1, TWITTER 2. CHAT and
        // OTHER are handled inline and leave socialType at -1.
        FireBaseManager.getInstance().generateDynamicShortLinkBySource(
            deepLinkUrl, socialMetaTagParameters,
            FireBaseManager.DynamicLinkSource.BLOG,
            dynamicLinkMedium,
            object : FireBaseManager.DynamicLinkGenerationListener {
                override fun onShortLinkSuccess(shortLink: String) {
                    hideProgress()
                    var socialType = -1
                    when (dynamicLinkMedium) {
                        FireBaseManager.DynamicLinkMedium.FACEBOOK -> socialType = 0
                        FireBaseManager.DynamicLinkMedium.TWITTER -> socialType = 2
                        FireBaseManager.DynamicLinkMedium.LINKED_IN -> socialType = 1
                        FireBaseManager.DynamicLinkMedium.CHAT -> {
                            // Chat share: the formatted message (topic name and short link) opens
                            // the in-app conversation list. The share is logged to Firestore
                            // straight away, without a server share record.
                            val chatInformationFormat = ca
                                .getResourceString(R.string.product_detail_share_product_others)
                            val chatMessage = String.format(chatInformationFormat, productObject.getTopicName(), shortLink)
                            ChatManager.getInstance().openConversationListForSharing(
                                this@BlogDetails, chatMessage,
                                "product"
                            )
                            addUserDataToFireBaseByMedium(shortLink, dynamicLinkMedium, productObject)
                        }
                        // Other apps: the system share intent gets the same formatted message. The
                        // share date is saved locally as SocialMediaType.OTHER and the share is
                        // logged to Firestore.
                        FireBaseManager.DynamicLinkMedium.OTHER -> {
                            val shareInformationFormat = ca
                                .getResourceString(R.string.product_detail_share_product_others)
                            val shareMessage = String.format(shareInformationFormat, productObject.getTopicName(), shortLink)
                            startActivity(
                                IntentUtils.shareText(
                                    productObject.getTopicName(),
                                    shareMessage
                                )
                            )
                            ProductsManager.getInstance()
                                .saveOrUpdateProductShareDateByProductId(
                                    productObject.getTopicId(),
                                    SocialMediaType.OTHER
                                )
                            addUserDataToFireBaseByMedium(shortLink, dynamicLinkMedium, productObject)
                        }
                        else -> {}
                    }
                    // Runs for every medium. With socialType -1 (CHAT, OTHER) no branch in
                    // onSocialShareClicked matches, so only its logging and hideProgress take
                    // effect.
                    onSocialShareClicked(socialType, shortLink, productObject)
                }

                // Link generation failed: the progress is hidden and only a toast is shown; no
                // share is attempted.
                override fun onFailed() {
                    hideProgress()
                    ToastUtils.showToast(
                        applicationContext, "Error occurred while creating Invite URL. "
                    )
                }
            }
        )
    }

    /**
     * Sends four fields to Firestore: short link, medium text, source BLOG, and the topic id as
     * source id. populateBlogData sets the topic id to blogData.blogId.
     */
    private fun addUserDataToFireBaseByMedium(
        shortLink: String,
        dynamicLinkMedium: FireBaseManager.DynamicLinkMedium, productObject: TechnadoptTopicModel
    ) {
        val dynamicLinkDataMap = HashMap<String, Any>()
        dynamicLinkDataMap[IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK] = shortLink
        dynamicLinkDataMap[IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM] = dynamicLinkMedium.medium
        dynamicLinkDataMap[IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE] = FireBaseManager.DynamicLinkSource.BLOG.source
        dynamicLinkDataMap[IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID] = productObject.getTopicId()
        FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(dynamicLinkDataMap)
    }

    /**
     * Shares the short link on one network by socialType: 0 Facebook, 1 LinkedIn, 2 Twitter. Any
     * other value does nothing.
     */
    private fun onSocialShareClicked(
        socialType: Int,
        shareLink: String,
        productObject: TechnadoptTopicModel
    ) {
        Log.d(BlogDetails::class.simpleName, "onSocialShareClicked: ")
        hideProgress()
        // The Facebook quote is the blog's meta description, a blank line, then the share text
        // from resources.
        val socialShareMessageForFacebook =
            String.format(
                "%s\n\n%s", productObject.getTopicDescription(),
                ca.getResourceString(R.string.product_detail_share_product_facebook)
            )
        // The blog's tags as hashtag text from ProductsManager, used only as the Facebook share
        // hashtag.
        val sharingTags = ProductsManager.getInstance().getProductsTagsAsHashTags(productObject)
        when (socialType) {
            0 -> {
                //Facebook
                val content = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareLink))
                    .setQuote(socialShareMessageForFacebook)
                    .setShareHashtag(
                        ShareHashtag.Builder()
                            .setHashtag(sharingTags)
                            .build()
                    )
                    .build()
                // A callback is registered on the shared dialog for each share. Success saves the
                // share date, logs to Firestore, adds Facebook to sharedByMeOn, refreshes the
                // ticks and publishes blogData. This path does not call
                // callUpdateShareOnSocialMediaAli.
                mFacebookShareDialog!!.registerCallback(
                    mFacebookCallbackManager,
                    object : FacebookCallback<Sharer.Result> {
                        override fun onSuccess(result: Sharer.Result) {
                            AppLogger.d("FB Sharing Success", result.toString())
                            ToastUtils.showToast(
                                applicationContext, "Facebook Sharing Successfully"
                            )
                            ProductsManager.getInstance().saveOrUpdateProductShareDateByProductId(
                                productObject.getTopicId(),
                                SocialMediaType.FACEBOOK
                            )
                            addUserDataToFireBaseByMedium(
                                shareLink, FireBaseManager.DynamicLinkMedium.FACEBOOK,
                                productObject
                            )

                            blogData?.sharedByMeOn?.add(AnnouncementData.SocialMediaType.Facebook)
                            checkAndShowSocialShareFooter()
                            val resultIntent = Intent()
                            // Publishing blogData with RESULT_OK lets the calling screen pick up
                            // the new shared state.
                            AndroidApplication.blogData = blogData!!
                            setResult(RESULT_OK, resultIntent)
                        }

                        override fun onCancel() {
                            ToastUtils.showToast(applicationContext,"Facebook Sharing Cancelled.")
                            hideProgress()
                        }

                        override fun onError(error: FacebookException) {
                            AppLogger.d("FB Sharing Error", error.toString())
                            ToastUtils.showToast(applicationContext,"Unable to share on Facebook")

                            hideProgress()
                        }
                    })

                mFacebookShareDialog!!.show(content)
            }
            // LinkedIn: the composer is prepared first, and its listener records the share on the
            // server once the user posts. An active session shows the composer at once. Otherwise
            // the helper logs out and signs in again, and the composer opens when the profile
            // arrives.
            1 -> {
                //LinkedIn
                val linkedInMessageComposer =
                    SocialShareMessageComposerDialogFragment.newInstance(this)
                linkedInMessageComposer.setProductObject(productObject)
                linkedInMessageComposer.setSocialMediaType(AnnouncementData.SocialMediaType.LinkedIn)
                linkedInMessageComposer.setShareLink(shareLink)
                linkedInMessageComposer.setSocialShareListener { socialMessage, socialMediaType ->
                    Log.d(BlogDetails::class.simpleName, "onSocialShareClicked: Success")
                    callUpdateShareOnSocialMediaAli(socialMediaType, shareLink)
                }
                // A new helper replaces mLinkedInHelper on every LinkedIn share, bound to this
                // share's composer.
                mLinkedInHelper = LinkedInHelper(this, object : LinkedInResponse {
                    override fun onLinkedInSignInFail() {
                        hideProgress()
                        Toast.makeText(applicationContext, "LinkedIn sign in failed.", Toast.LENGTH_SHORT).show()
                    }

                    override fun onLinkedInSignInSuccess(accessToken: String) {
                        Log.d(BlogDetails::class.simpleName, "onLinkedInSignInSuccess: ")
                    }

                    override fun onLinkedInProfileReceived(user: LinkedInUser) {
                        hideProgress()
                        linkedInMessageComposer.show(supportFragmentManager, "")
                    }

                    override fun onLinkedInShareFailed(errorMessage: String) {
                        Log.d(BlogDetails::class.simpleName, "onLinkedInShareFailed: ")
                        hideProgress()
                    }

                    override fun onLinkedInShareResponse(responseBean: ShareResponseBean) {
                        Log.d(BlogDetails::class.simpleName, "onLinkedInShareResponse: ")
                    }
                })

                if (mLinkedInHelper!!.isSessionActive) {
                    linkedInMessageComposer.show(supportFragmentManager, "")
                } else {
                    mLinkedInHelper!!.logout()
                    mLinkedInHelper!!.performSignIn()
                }
            }
            // Twitter follows the LinkedIn flow: the composer's listener records the share on the
            // server, and without an active session the composer opens only after the profile is
            // received, not on sign-in.
            2 -> {
                //Twitter
                val socialShareMessageTwitterComposer =
                    SocialShareMessageComposerDialogFragment.newInstance(this)
                socialShareMessageTwitterComposer.setProductObject(productObject)
                socialShareMessageTwitterComposer.setSocialMediaType(AnnouncementData.SocialMediaType.Twitter)
                socialShareMessageTwitterComposer.setShareLink(shareLink)
                socialShareMessageTwitterComposer.setSocialShareListener { socialMessage, socialMediaType ->
                    Log.d(BlogDetails::class.simpleName, "onSocialShareClicked: Success")
                    callUpdateShareOnSocialMediaAli(socialMediaType, shareLink)
                }


                // A new helper replaces mTwitterInHelper on every Twitter share.
                mTwitterInHelper = TwitterHelper(this, object : TwitterResponse {
                    override fun onTwitterError() {
                        Toast.makeText(applicationContext, "Twitter sign in failed.", Toast.LENGTH_SHORT).show()
                    }

                    override fun onTwitterSignIn(userId: String, userName: String) {
                        hideProgress()
                        Toast.makeText(applicationContext, "Twitter  sign in successful", Toast.LENGTH_SHORT).show()
                    }

                    override fun onTwitterProfileReceived(user: TwitterUser) {
                        Log.d(BlogDetails::class.simpleName, "onTwitterProfileReceived: ")
                        socialShareMessageTwitterComposer.show(supportFragmentManager, "")
                    }
                })

                if (mTwitterInHelper!!.isSessionActive) {
                    socialShareMessageTwitterComposer.show(supportFragmentManager, "")
                } else {
                    mTwitterInHelper!!.logout()
                    mTwitterInHelper!!.performSignIn()
                }
            }
        }
    }

    /**
     * Records a LinkedIn or Twitter share on the server with request code 138, the group id from
     * getFinalGroupId and the blog's instanceId. Local state changes only on success.
     */
    private fun callUpdateShareOnSocialMediaAli(
        socialMediaType: AnnouncementData.SocialMediaType,
        shortLink: String
    ) {
        val groupId = blogData?.let { getFinalGroupId(it) }
        val networkRequest = PutGroupAnnouncementSharedOnNetworkRequest(
           138,
            groupId,
            blogData?.instanceId,
            socialMediaType
        )
        showProgress()
        NetworkManager.getInstance()
            .execute(networkRequest) { requestCode, error, feedObject ->
                hideProgress()
                // Any error only shows the general error dialog; sharedByMeOn is left unchanged.
                if (error != null) {
                    showGeneralErrorDialog()
                } else {
                    // On success the network is added to sharedByMeOn and the ticks are redrawn,
                    // without a full populateBlogData. blogData is then published and group scores
                    // refreshed.
                    blogData?.sharedByMeOn?.add(socialMediaType)
                    checkAndShowSocialShareFooter()
                    val resultIntent = Intent()
                    AndroidApplication.blogData = blogData!!
                    setResult(RESULT_OK, resultIntent)
                    //Update Group Scores
                    GroupsManager.getInstance().getUpdatedSocialScoreAndDoAnimation(true)
                    val dynamicLinkDataMap = HashMap<String, Any>()
                    var medium = ""
                    // The medium text follows the shared network, for example Twitter becomes
                    // DynamicLinkMedium.TWITTER.medium. Any other type leaves it as "".
                    when (socialMediaType) {
                        AnnouncementData.SocialMediaType.Facebook -> medium = FireBaseManager.DynamicLinkMedium.FACEBOOK.medium
                        AnnouncementData.SocialMediaType.Twitter -> medium = FireBaseManager.DynamicLinkMedium.TWITTER.medium
                        AnnouncementData.SocialMediaType.LinkedIn -> medium = FireBaseManager.DynamicLinkMedium.LINKED_IN.medium
                        else -> {}
                    }
                    dynamicLinkDataMap[IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK] = shortLink
                    // Unlike addUserDataToFireBaseByMedium, this entry uses source ANNOUNCEMENT
                    // with the blog's instanceId as the source id.
                    dynamicLinkDataMap[IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE] =
                        FireBaseManager.DynamicLinkSource.ANNOUNCEMENT.source
                    dynamicLinkDataMap[IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID] = blogData!!.instanceId
                    dynamicLinkDataMap[IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM] = medium
                    FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(
                        dynamicLinkDataMap
                    )
                }
            }
    }

    /**
     * Hides all three ticks and then shows one for each network in sharedByMeOn, so repeated
     * entries are harmless. The list must be non-null because of the !!.
     */
    private fun checkAndShowSocialShareFooter() {
        Log.d(BlogDetails::class.simpleName, "checkAndShowSocialShareFooter: ")
        findViewById<ImageView>(R.id.ivFbSharedTick).visibility = View.GONE
        findViewById<ImageView>(R.id.ivLinkedInSharedTick).visibility = View.GONE
        findViewById<ImageView>(R.id.ivTwitterSharedTick).visibility = View.GONE
        for (socialMediaType in blogData?.sharedByMeOn!!) {
            when (socialMediaType) {
                AnnouncementData.SocialMediaType.Facebook -> {
                    findViewById<ImageView>(R.id.ivFbSharedTick).visibility = View.VISIBLE
                }
                AnnouncementData.SocialMediaType.Twitter -> {
                    findViewById<ImageView>(R.id.ivTwitterSharedTick).visibility = View.VISIBLE
                }
                AnnouncementData.SocialMediaType.LinkedIn -> {
                    findViewById<ImageView>(R.id.ivLinkedInSharedTick).visibility = View.VISIBLE
                }
                else -> {}
            }
        }
    }

    /**
     * Reuses the shared sheet but inflates a new view each time, so the delete button always holds
     * this comment's id and position. show is skipped if the sheet is already open.
     */
    private fun showActionDialog(commentId: String, itemPosition: Int) {
        Log.d(BlogDetails::class.simpleName, "showActionDialog: ")
        if (singleNegativeActionBottomSheet == null) {
            singleNegativeActionBottomSheet = BottomSheetDialog(this)
        }
        val viewBottomsheet =
            layoutInflater.inflate(R.layout.layout_bottomsheet_single_negative_action, null)
        singleNegativeActionBottomSheet!!.setContentView(viewBottomsheet)
        val bottomSheetInternal: View? = Objects.requireNonNull(singleNegativeActionBottomSheet!!.window)
            ?.findViewById(com.belralor.lormetra.R.id.design_bottom_sheet)
        bottomSheetInternal?.setBackgroundResource(android.R.color.transparent)
        val btnNegativeAction =
            viewBottomsheet.findViewById<Button>(R.id.btnNegativeAction)
        btnNegativeAction.text = ca.getResourceString(R.string.action_delete)
        btnNegativeAction.setOnClickListener {
            //Delete Comment
            callDeleteCommentApi(commentId, itemPosition)
            singleNegativeActionBottomSheet!!.dismiss()
        }
        viewBottomsheet.findViewById<View>(R.id.btnCancel)
            .setOnClickListener { singleNegativeActionBottomSheet!!.dismiss() }
        if (!singleNegativeActionBottomSheet!!.isShowing) {
            singleNegativeActionBottomSheet!!.show()
        }
    }

    /**
     * To Post Comment
     */
    private fun callPostCommentApi(groupPostComment: String, notifyAllMembers: Boolean) {
        val postCommentNetworkRequest = PostGroupAnnouncementCommentNetworkRequest(
            84, blogData?.let { getFinalGroupId(it) }, blogData?.instanceId,
            groupPostComment
        )
        postCommentNetworkRequest.setNotifyAllMembers(notifyAllMembers)
        showProgress()
        NetworkManager.getInstance().execute(
            postCommentNetworkRequest
        ) { requestCode, error, feedObject ->
            hideProgress()
            if (error != null) {

                // An exact class match, not an instanceof check, so subclasses of
                // IdenediApiException go to the message checks. For the exact class, a
                // record-not-found type means the blog is gone.
                if (error.javaClass == IdenediApiException::class.java) {
                    val apiException = error as IdenediApiException
                    if (apiException.IdenediExceptionType == IdenediApiException.EXCEPTION_TYPE_RECORD_NOT_FOUND) {
                        showPostDeletedDialogMessage()
                    }
                } else if (CommonObjects.testEmpty(error.message).not()) {
                    // A message containing the commenting-not-allowed key shows a dialog, and
                    // pressing OK hides the whole add-comment row.
                    if (error.message!!.contains(IdenediApiException.KEY_COMMENTING_NOT_ALLOWED)) {
                        // commenting is disable
                        ca.showMaterialErrorDialog(
                            "",
                            ca.getResourceString(R.string.dialog_message_commenting_disabled),
                            ca.getResourceString(R.string.dialog_btn_positive_ok),
                            "",
                            MaterialDialog.SingleButtonCallback { dialog: MaterialDialog, which: DialogAction ->
                                if (which === DialogAction.POSITIVE) {
                                    // disable UI
                                    findViewById<LinearLayout>(R.id.llAddCommentCont).visibility = View.GONE
                                }
                                dialog.dismiss()
                            }
                        )
                    }
                } else {
                    showGeneralErrorDialog()
                }
            } else {
                // SUCCESS
                if (requestCode == 84 && feedObject != null) {
                    val commentsData = feedObject as CommentsData
                    commentsAdapter!!.objectList.add(0, commentsData)
                    commentsAdapter!!.notifyDataSetChanged()
                    blogData!!.numberOfComments = blogData!!.numberOfComments + 1
                    populateBlogData()
                    val resultIntent = Intent()
                    AndroidApplication.blogData = blogData!!
                    setResult(RESULT_OK, resultIntent)
                    // Update Group Scores
                    GroupsManager.getInstance().getUpdatedSocialScoreAndDoAnimation(true)
                }
            }
        }
    }

    /**
     * Joins GROUP_ID and the blog's sub-group with "_": GROUP_ID "g1" and subGroupId "s2" give
     * "g1_s2". An empty subGroupId, as judged by testEmpty, gives just "g1". It depends on
     * initViews having set GROUP_ID.
     */
    private fun getFinalGroupId(blogData: Blog): String {
        val groupId: String = GROUP_ID
        val finalGroupId = if (!CommonObjects.testEmpty(blogData.subGroupId)) {
            groupId + "_" + blogData.subGroupId
        } else {
            groupId
        }
        return finalGroupId
    }

    /**
     * The dialog is skipped once the activity is finishing, so no dialog is attached to a closing
     * window.
     */
    private fun showGeneralErrorDialog() {
        if (!isFinishing) {
            ca.showMaterialErrorDialog(
                ca.getResourceString(R.string.dialog_title_error),
                ca.getResourceString(R.string.error_message_failure_server),
                ca.getResourceString(R.string.dialog_btn_positive_ok),
                ""
            )
        }
    }

    /**
     * Used when the server says the blog no longer exists. OK returns KEY_POST_DELETED true with
     * RESULT_OK and closes the screen; any button dismisses the dialog.
     */
    private fun showPostDeletedDialogMessage() {
        ca.showMaterialErrorDialog(
            ca.getResourceString(R.string.dialog_title_information),
            ca.getResourceString(R.string.dialog_message_announcement_removed),
            ca.getResourceString(R.string.dialog_btn_positive_ok), ""
        ) { dialog, which ->
            if (which === DialogAction.POSITIVE) {
                val resultIntent = Intent()
                resultIntent.putExtra(IdenediEnums.KEY_POST_DELETED, true)
                AndroidApplication.blogData = blogData!!
                setResult(RESULT_OK, resultIntent)
                finish()
            }
            dialog.dismiss()
        }
    }

    /**
     * To get the comments list
     */
    private fun callGetCommentsApi(afterObject: String, isLoaderRequired: Boolean) {
        if (isLoadMore) {
            findViewById<ProgressBar>(R.id.pb_loader).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.pb_loader).visibility = View.GONE
        } else {
            if (isLoaderRequired) findViewById<ProgressBar>(R.id.pb_loader).visibility =
                View.VISIBLE
            findViewById<ProgressBar>(R.id.pb_loader).visibility = View.GONE
        }
        val groupId = blogData?.let { getFinalGroupId(it) }
        val networkRequest = GetGroupAnnouncementsCommentsNetworkRequest(
            85,
            groupId,
            blogData!!.instanceId,
            afterObject,
            top.toString()
        )
        NetworkManager.getInstance()
            .execute(networkRequest) { requestCode, error, feedObject ->
                findViewById<ProgressBar>(R.id.pb_loader).visibility = View.GONE
                findViewById<ProgressBar>(R.id.pb_loader).visibility = View.GONE
                // A null or empty list in the response becomes an empty ArrayList, so on a
                // first-page load the adapter is cleared rather than left as it was.
                if (error == null && feedObject != null) {
                    val ret = feedObject as AnnouncementCommentsResponseBean
                    var commentsDataArrayList = ArrayList<CommentsData>()
                    if (ret.commentsDataArrayList != null && ret.commentsDataArrayList.size > 0) {
                        commentsDataArrayList = ret.commentsDataArrayList
                    }
                    if (!isLoadMore) {
                        commentsAdapter!!.objectList = commentsDataArrayList
                    } else {
                        commentsAdapter!!.loadMoreComments(commentsDataArrayList)
                    }
                }
            }
    }

    /**
     * server api to delete comment
     */
    private fun callDeleteCommentApi(postCommentId: String, itemPosition: Int) {
        val deleteCommentNetworkRequest = DeleteGroupAnnouncementCommentNetworkRequest(
           89,
            blogData?.let { getFinalGroupId(it) },
            blogData?.instanceId,
            postCommentId
        )
        showProgress()
        NetworkManager.getInstance()
            .execute(deleteCommentNetworkRequest) { requestCode, error, feedObject ->
                hideProgress()
                if (error != null) {

                    if (error.javaClass == IdenediApiException::class.java) {
                        val apiException = error as IdenediApiException
                        if (apiException.IdenediExceptionType == IdenediApiException.EXCEPTION_TYPE_RECORD_NOT_FOUND) {
                            showPostDeletedDialogMessage()
                        }
                    } else {
                        showGeneralErrorDialog()
                    }
                } else {
                    // The row at the given position is removed locally and the count drops by one,
                    // for example 3 to 2. populateBlogData then rebuilds the adapter and requests
                    // the first page again.
                    commentsAdapter!!.deleteCommentsLocally(itemPosition)

                    blogData?.numberOfComments = blogData?.numberOfComments?.minus(1)!!
                    populateBlogData()
                    val resultIntent = Intent()
                    AndroidApplication.blogData = blogData!!
                    setResult(RESULT_OK, resultIntent)
                }
            }
    }

    /**
     * Like API will perform
     */
    private fun callLikeApi(blogData: Blog) {
        val groupPostLikeRequest = PutGroupAnnouncementLikeNetworkRequest(
         82, getFinalGroupId(blogData), blogData.instanceId
        )
        showProgress()
        NetworkManager.getInstance()
            .execute(groupPostLikeRequest) { requestCode, error, feedObject ->
                hideProgress()
                // For an exact IdenediApiException nothing is shown; errors of any other class
                // show the server error dialog.
                if (error != null) {

                    if (error.javaClass == IdenediApiException::class.java) {
                        val apiException = error as IdenediApiException
                    } else {
                        ca?.getResourceString(R.string.dialog_title_error)?.let {
                            ca?.showMaterialErrorDialog(
                                it,
                                ca?.getResourceString(R.string.error_message_failure_server)!!,
                                ca?.getResourceString(R.string.dialog_btn_positive_ok)!!,
                                ""
                            )
                        }
                    }
                } else {
                    // SUCCESS
                    if (requestCode == 82 && feedObject != null) {
                        this.blogData!!.likedByMe = true
                        this.blogData!!.likes = this.blogData!!.likes + 1
                        populateBlogData()
                        //Update Group Scores
                        GroupsManager.getInstance().getUpdatedSocialScoreAndDoAnimation(true)

                        val resultIntent = Intent()
                        AndroidApplication.blogData = this.blogData!!
                        setResult(RESULT_OK, resultIntent)
                    }
                }
            }
    }

    /**
     * DisLike API will perform
     */
    private fun callDisLikeApi(blogData: Blog) {
        val groupPostDisLikeRequest = DeleteAnnouncementLikeNetworkRequest(
          83,
            getFinalGroupId(blogData), blogData.instanceId
        )
        showProgress()
        NetworkManager.getInstance()
            .execute(groupPostDisLikeRequest) { requestCode, error, feedObject ->
                hideProgress()
                if (error != null) {

                    if (error.javaClass == IdenediApiException::class.java) {
                        val apiException = error as IdenediApiException
                    } else {
                        ca?.getResourceString(R.string.dialog_title_error)?.let {
                            ca?.showMaterialErrorDialog(
                                it,
                                ca?.getResourceString(R.string.error_message_failure_server)!!,
                                ca?.getResourceString(R.string.dialog_btn_positive_ok)!!,
                                ""
                            )
                        }
                    }
                } else {
                    // SUCCESS
                    if (requestCode == 83 && feedObject != null) {
                        this.blogData!!.likedByMe = false
                        this.blogData!!.likes = this.blogData!!.likes - 1
                        populateBlogData()
                        val resultIntent = Intent()
                        AndroidApplication.blogData = this.blogData!!
                        setResult(RESULT_OK, resultIntent)
                    }
                }
            }
    }

    // Key Components for Social Media Sharing
    private var mFacebookCallbackManager: CallbackManager? = null
    /**
     * Created once in initViews; each Facebook share registers its callback on it and shows its
     * content through it.
     */
    private var mFacebookShareDialog: ShareDialog? = null
    /**
     * Replaced on every LinkedIn share; onSocialShareClicked checks its session to decide whether
     * sign-in is needed.
     */
    private var mLinkedInHelper: LinkedInHelper? = null
    /**
     * Replaced on every Twitter share; its session check decides whether sign-in is needed.
     */
    private var mTwitterInHelper: TwitterHelper? = null


    /**
     * Uses the same shared sheet and layout as the comment menu, but its delete button removes the
     * whole blog through callDeleteBlogApi.
     */
    private fun showActionDialogBlog() {
        Log.d(BlogDetails::class.simpleName,"showActionDialogBlog: ")
        if (singleNegativeActionBottomSheet == null) {
            singleNegativeActionBottomSheet = BottomSheetDialog(this)
        }
        val viewBottomsheet =
            layoutInflater.inflate(R.layout.layout_bottomsheet_single_negative_action, null)
        singleNegativeActionBottomSheet!!.setContentView(viewBottomsheet)
        val bottomSheetInternal: View? = Objects.requireNonNull(singleNegativeActionBottomSheet!!.window)
            ?.findViewById(com.belralor.lormetra.R.id.design_bottom_sheet)
        bottomSheetInternal?.setBackgroundResource(android.R.color.transparent)
        val btnNegativeAction =
            viewBottomsheet.findViewById<Button>(R.id.btnNegativeAction)
        btnNegativeAction.text = ca.getResourceString(R.string.action_delete)
        btnNegativeAction.setOnClickListener {
            //Delete Blog
            Log.d(BlogDetails::class.simpleName,"showActionDialogBlog: Call Delete BlogApi...//")
            callDeleteBlogApi()
            singleNegativeActionBottomSheet!!.dismiss()
        }
        viewBottomsheet.findViewById<View>(R.id.btnCancel)
            .setOnClickListener { singleNegativeActionBottomSheet!!.dismiss() }
        if (!singleNegativeActionBottomSheet!!.isShowing) {
            singleNegativeActionBottomSheet!!.show()
        }
    }

    /**
     * Deletes the blog through apiServiceDelete, then closes the screen with an "isDeleted" extra.
     * This key differs from KEY_POST_DELETED used by showPostDeletedDialogMessage.
     */
    private fun callDeleteBlogApi() {
        Log.d(BlogDetails::class.simpleName,"callDeleteBlogApi: ")
        showProgress()
        // The call is made only when ApiURLs.idenediAccessToken is non-null. It sends that token,
        // GROUP_ID itself rather than the sub-group form from getFinalGroupId, and the blog's
        // instanceId.
        ApiURLs.idenediAccessToken?.let { apiServiceDelete.deleteBlog(it, GROUP_ID,blogData!!.instanceId).enqueue(object :Callback<Any> {
            // A successful response is treated as a delete: the caller gets isDeleted set to true
            // and the screen closes. An error status shows an error and the screen stays.
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                Log.d(BlogDetails::class.simpleName,"onResponse: " )
                ca.hideProgress()
                hideProgress()
                if (!response.isSuccessful) {
                    ca.showAlertMessage(
                        ca.getResourceString(R.string.error),
                        ca.getResourceString(R.string.error_message_something_went_wrong),
                        this@BlogDetails
                    )
                    return
                }
                val intent = Intent()
                intent.putExtra("isDeleted", true)
                setResult(RESULT_OK, intent)
                finish()
            }

            // Transport failure: the failure message is logged and a server error alert is shown;
            // the screen stays open.
            override fun onFailure(call: Call<Any>, t: Throwable) {
                Log.d(BlogDetails::class.simpleName,"onFailure: "+t.message)
                ca.hideProgress()
                ca.showAlertMessage(
                    ca.getResourceString(R.string.error),
                    ca.getResourceString(R.string.error_message_failure_server),
                    this@BlogDetails
                )
            }

        })
        }

    }
    /**
     * The layout resource that BaseActivity uses for this screen.
     */
    override fun layoutId(): Int {
        return R.layout.activity_blog_details
    }

    companion object

}
