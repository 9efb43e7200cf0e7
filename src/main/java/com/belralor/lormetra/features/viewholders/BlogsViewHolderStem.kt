package com.belralor.lormetra.features.viewholders

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.decathlon.manager.internal.extensions.context
import com.belralor.lormetra.R
import com.belralor.lormetra.core.bus.BusProvider
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.ion.model.UnSeenAnnouncementCommentData
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.features.main.blog.Blog
import com.belralor.lormetra.features.main.blog.BlogDetails
import com.belralor.lormetra.features.main.news.details.AnnouncementsTagsHRVAdapter
import com.belralor.lormetra.features.others.busevents.LikeClickEvent
import com.belralor.lormetra.features.others.busevents.ShareClickEvent
import com.belralor.lormetra.features.others.busevents.SocialShareClicked
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson

class BlogsViewHolderStem(parent: ViewGroup) : StemBaseViewHolder<Blog?>(parent, R.layout.activity_blog_item_row) {
    /**
     * Each holder opens its own helper over the PREF_NAME preferences file, with Gson so stored
     * objects such as the unseen-comment data can be read back as typed classes.
     */
    private val preferencesHelper: PreferencesHelper = AppPreferencesHelper(context, AppPreferencesHelper.PREF_NAME, Gson())
    override fun onBind() {
        itemView.findViewById<AppCompatTextView>(R.id.txtTitle)?.text = item!!.blogTitle
        itemView.findViewById<AppCompatTextView>(R.id.txtdescription)?.text = item!!.blogMetaDescription
        // The image container is hidden when the item has no image and shown otherwise, so a
        // recycled row does not keep GONE from an earlier item.
        if (CommonObjects.testEmpty(item!!.blogMetaImage)) {
            itemView.findViewById<View>(R.id.rlblogimage).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.rlblogimage).visibility = View.VISIBLE
        }
        // Runs before the counts are bound and hides all three share ticks first, so ticks from a
        // previously bound item never carry over.
        checkAndShowSocialShareFooter()
        val actions = CommonActions(context)
        actions.setGlideImage(itemView.findViewById(R.id.ivblogimage), item!!.blogMetaImage)
        var likeCount: String
        // A zero count leaves the label blank instead of showing "0"; for example, 5 likes gives
        // "5" and 0 likes gives "".
        likeCount = if (item!!.likes > 0) {
            item!!.likes.toString() + ""
        } else {
            ""
        }
        (itemView.findViewById<View>(R.id.btn_like) as AppCompatTextView).text = likeCount
        // The filled icon marks a blog the current user has liked, the outlined one a blog they
        // have not; both branches set it so recycled rows are reset.
        if (item!!.likedByMe) {
            (itemView.findViewById<View>(R.id.btn_like) as AppCompatTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_like_filled_green, 0, 0, 0)
        } else {
            (itemView.findViewById<View>(R.id.btn_like) as AppCompatTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_like_outlined_green, 0, 0, 0)
        }
        // With no comments the label is cleared; with comments the count is shown, for example 2
        // comments gives "2".
        if (item!!.numberOfComments > 0) {
            var commentCount: String
            commentCount = if (item!!.numberOfComments > 0) {
                item!!.numberOfComments.toString() + ""
            } else {
                ""
            }
            (itemView.findViewById<View>(R.id.btn_comment) as AppCompatTextView).text = commentCount

            // Show the unread icon when unseen comments are stored for this item
            val key = IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT_COMMENT + item!!.instanceId
            // A null result means nothing is stored for this item, and a stored object with a
            // count of 0 also leaves the current icon unchanged.
            val oldCountObj = preferencesHelper.getObjectByClass(key, UnSeenAnnouncementCommentData::class.java)
            if (oldCountObj != null) {
                if (oldCountObj.unSeenAnnouncementCommentsCount > 0) {
                    (itemView.findViewById<View>(R.id.btn_comment) as AppCompatTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_comment_green_unread, 0, 0, 0)
                }
            }
        } else {
            (itemView.findViewById<View>(R.id.btn_comment) as AppCompatTextView).text = ""
        }
        // The three social buttons post the same SocialShareClicked event and differ only in the
        // Int passed: 1 here, 2 for Twitter and 0 for Facebook, which is how subscribers tell the
        // networks apart.
        itemView.findViewById<View>(R.id.flLinkedInCont).setOnClickListener { Log.d(BlogsViewHolderStem::class.java.simpleName, "onBind: LInkedIN SHare...")
            // The model is built inside the click handler, so it reads the item bound at click
            // time rather than at bind time.
            val technadoptTopicModel = TechnadoptTopicModel()
            technadoptTopicModel.topicId = item!!.blogId
            technadoptTopicModel.topicName = item!!.blogTitle
            technadoptTopicModel.topicDescription = item!!.blogMetaDescription
            technadoptTopicModel.imageUrl = item!!.blogMetaImage
            BusProvider.bus().post(SocialShareClicked(item, 1, technadoptTopicModel))
        }
        itemView.findViewById<View>(R.id.flTwitterCont).setOnClickListener { Log.d(BlogsViewHolderStem::class.java.simpleName, "onBind: Twitter SHare...")
            val technadoptTopicModel = TechnadoptTopicModel()
            technadoptTopicModel.topicId = item!!.blogId
            technadoptTopicModel.topicName = item!!.blogTitle
            technadoptTopicModel.topicDescription = item!!.blogMetaDescription
            technadoptTopicModel.imageUrl = item!!.blogMetaImage
            BusProvider.bus().post(SocialShareClicked(item, 2, technadoptTopicModel))
        }
        itemView.findViewById<View>(R.id.flFacebookCont).setOnClickListener { Log.d(BlogsViewHolderStem::class.java.simpleName, "onBind: Facebook SHare...")
            val technadoptTopicModel = TechnadoptTopicModel()
            technadoptTopicModel.topicId = item!!.blogId
            technadoptTopicModel.topicName = item!!.blogTitle
            technadoptTopicModel.topicDescription = item!!.blogMetaDescription
            technadoptTopicModel.imageUrl = item!!.blogMetaImage
            BusProvider.bus().post(SocialShareClicked(item, 0, technadoptTopicModel))
        }
        // This container and ivshare below post the same ShareClickEvent with the same fields, so
        // both views lead to one generic share action.
        itemView.findViewById<View>(R.id.flShareCont).setOnClickListener {
            val technadoptTopicModel = TechnadoptTopicModel()
            technadoptTopicModel.topicId = item!!.blogId
            technadoptTopicModel.topicName = item!!.blogTitle
            technadoptTopicModel.topicDescription = item!!.blogMetaDescription
            technadoptTopicModel.imageUrl = item!!.blogMetaImage
            BusProvider.bus().post(ShareClickEvent(technadoptTopicModel, item))
        }
        itemView.findViewById<View>(R.id.ivshare).setOnClickListener {
            val technadoptTopicModel = TechnadoptTopicModel()
            technadoptTopicModel.topicId = item!!.blogId
            technadoptTopicModel.topicName = item!!.blogTitle
            technadoptTopicModel.topicDescription = item!!.blogMetaDescription
            technadoptTopicModel.imageUrl = item!!.blogMetaImage
            BusProvider.bus().post(ShareClickEvent(technadoptTopicModel, item))
        }
        // Only the item is posted; the count and icon shown here change only when the row is bound
        // again with updated data.
        itemView.findViewById<View>(R.id.btn_like).setOnClickListener {
            Log.d(BlogsViewHolderStem::class.java.simpleName, "onBind: Like Button Clicked...")
            BusProvider.bus().post(LikeClickEvent(item))
        }
        setTagsData()
    }

    /**
     * A new Flexbox layout manager and adapter are created on every bind; ROW with FLEX_START lays
     * the tag chips left to right and wraps them onto new lines, aligned to the start.
     */
    fun setTagsData() {
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.setFlexDirection(FlexDirection.ROW)
        layoutManager.setJustifyContent(JustifyContent.FLEX_START)
        val tagsRV = itemView.findViewById<RecyclerView>(R.id.rvtags)
        tagsRV?.layoutManager = layoutManager
        val announcementsTagsHRVAdapter = AnnouncementsTagsHRVAdapter()
        tagsRV?.adapter = announcementsTagsHRVAdapter
        announcementsTagsHRVAdapter.setRefreshList(item!!.tags)
    }

    /**
     * Each social type listed in sharedByMeOn turns its tick visible; a repeated type just sets
     * VISIBLE again, and any type other than the three handled is ignored.
     */
    private fun checkAndShowSocialShareFooter() {
        Log.d(BlogDetails::class.java.simpleName, "checkAndShowSocialShareFooter: ")
        (itemView.findViewById<View>(R.id.ivFbSharedTick) as ImageView).visibility = View.GONE
        (itemView.findViewById<View>(R.id.ivLinkedInSharedTick) as ImageView).visibility = View.GONE
        (itemView.findViewById<View>(R.id.ivTwitterSharedTick) as ImageView).visibility = View.GONE
        for (socialType in item!!.sharedByMeOn) {
            when (socialType) {
                AnnouncementData.SocialMediaType.Facebook -> (itemView.findViewById<View>(R.id.ivFbSharedTick) as ImageView).visibility = View.VISIBLE
                AnnouncementData.SocialMediaType.Twitter -> (itemView.findViewById<View>(R.id.ivTwitterSharedTick) as ImageView).visibility = View.VISIBLE
                AnnouncementData.SocialMediaType.LinkedIn -> (itemView.findViewById<View>(R.id.ivLinkedInSharedTick) as ImageView).visibility = View.VISIBLE
                else -> {}
            }
        }
    }

    /**
     * Every callback except the last two takes an adapter position and an AnnouncementData item;
     * onSocialShareClicked also takes an Int social type, onLinkClicked takes only a link string
     * and onTechnadoptAttachmentClicked only a topic model.
     */
    interface AdapterListener {
        fun onFollowClicked(position: Int, item: AnnouncementData?)
        fun onRowClicked(position: Int, item: AnnouncementData?)
        fun onOptionsClicked(position: Int, item: AnnouncementData?)
        fun onSocialShareClicked(position: Int, item: AnnouncementData?, socialType: Int)
        fun onLikeClicked(pos: Int, item: AnnouncementData?)
        fun onCommentClicked(pos: Int, item: AnnouncementData?)
        fun onShareClicked(pos: Int, item: AnnouncementData?)
        fun onAttachmentClicked(pos: Int, item: AnnouncementData?)
        fun onLinkClicked(link: String?)
        fun onTechnadoptAttachmentClicked(topicModel: Any?)
    }
}
