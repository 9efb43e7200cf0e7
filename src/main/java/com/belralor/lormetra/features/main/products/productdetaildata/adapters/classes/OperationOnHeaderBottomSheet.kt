/*
 * Builds the action sheets behind a product's header menu and carries out the chosen action.
 * bottomSheetOfProducts picks either the owner/admin options sheet or the social share sheet.
 * Owner actions open editing screens or flip the product's active and locked flags through
 * ProductsManager, then post a refresh event. Share buttons go through createDynamicLinkByMedium,
 * which asynchronously requests a Firebase short link. onShortLinkSuccess then either shares
 * directly or hands off to onSocialShareClicked for LinkedIn, Twitter or Facebook. There are no
 * fields: everything travels through parameters, the one productObject instance is mutated in
 * place by the toggles, and every path needs the context to be a BaseActivity.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.valrelia.common.setVisible
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.helper.utils.IntentUtils
import com.belralor.lormetra.core.helper.utils.ToastUtils
import com.belralor.lormetra.core.helper.utils.AppLogger
import com.belralor.lormetra.core.ion.responsebeans.linkedin.ShareResponseBean
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.managers.ChatManager
import com.belralor.lormetra.core.managers.FireBaseManager
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.managers.ProductsManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.news.SocialShareMessageComposerDialogFragment
import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialType
import com.belralor.lormetra.features.main.products.details.educationmaterials.MaterialsListActivity
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.eventbus.StemEventTriggers
import com.belralor.lormetra.features.main.products.productowner.AddEditPriceActivity
import com.belralor.lormetra.features.main.products.productowner.AddEditSlideActivity
import com.belralor.lormetra.features.main.products.productowner.ChannelsListActivity
import com.belralor.lormetra.features.main.products.productowner.ProductChangeStatusDialogFragment
import com.belralor.lormetra.features.others.socialshare.SocialMediaType
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInHelper
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInResponse
import com.belralor.lormetra.features.others.socialshare.linkedInSiginIn.LinkedInUser
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterHelper
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterResponse
import com.belralor.lormetra.features.others.socialshare.twitterSignIn.TwitterUser
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.dynamiclinks.DynamicLink
import org.greenrobot.eventbus.EventBus
import java.net.URLEncoder

/**
 * Stateless holder. All entry points sit in the companion object, so callers use them without
 * creating an instance.
 */
class OperationOnHeaderBottomSheet {

    companion object {
        /**
         * Entry point for the header menu. productObject must be non-null because the !! below
         * throws a NullPointerException otherwise. context must be a BaseActivity, since both
         * branches cast it and a ClassCastException follows for any other Context. The Facebook
         * dialog and callback manager may be null, in which case a Facebook share simply shows
         * nothing.
         */
        fun bottomSheetOfProducts(
            productObject: TechnadoptTopicModel?,
            productType: Int,
            ca: CommonActions,
            context: Context,
            layoutInflater: LayoutInflater,
            mFacebookShareDialog: ShareDialog?,
            mFacebookCallbackManager: CallbackManager?
        ) {
            // Admin rights come from the membership status of the group object held by
            // GroupsManager, not from the product. The comparison ignores case, so "Admin" and
            // "ADMIN" both count.
            val isAdmin =
                GroupsManager.getInstance().lormetraGroupObject.GroupMembershipStatus.equals(
                    "admin",
                    true
                )
            // The owner sheet needs both edit rights (own or admin) and productType 1. For
            // example, isCanEdit false with an admin on type 1 opens the owner sheet, while
            // isCanEdit true on type 2 falls through to the share sheet.
            if (((productObject!!.isCanEdit
                        || isAdmin
                ) && productType == 1)
            ) {
                // Inflated with a null parent because ProductsManager attaches it to its own
                // sheet.
                val view: View =
                    layoutInflater.inflate(R.layout.layout_bottomsheet_product_owner_options, null)
                // Button labels mirror the current state so that tapping does the opposite. An
                // inactive product gets the "show" label here, while an active one keeps the label
                // from the layout.
                if (!productObject.isActive) {
                    (view.findViewById<View>(R.id.btnHideShow) as Button).setText(
                        ca.getResourceString(
                            R.string.bottom_sheet_btn_product_owner_show
                        )
                    )
                }
                // A locked product offers "unlock", and its share button is removed from this
                // sheet.
                if (productObject.isLocked) {
                    (view.findViewById<View>(R.id.btnLockUnlock) as Button).setText(
                        ca.getResourceString(
                            R.string.bottom_sheet_btn_product_owner_unlock
                        )
                    )
                    view.findViewById<View>(R.id.btnShare).setVisible(false)
                }

                // ProductsManager shows the sheet and reports the tapped button as a
                // BottomSheetButtonType. The lambda runs only after a tap, so productObject here
                // is the same instance that earlier actions may have changed.
                ProductsManager.getInstance().showOptionsBottomSheet(view, context as BaseActivity) { whichButton ->
                        when (whichButton) {
                            ProductsManager.BottomSheetButtonType.EDIT -> ProductsManager.getInstance()
                                .openAddEditProductInfoScreen(context, productObject)
                            // Opens the same share sheet that non-owners get.
                            ProductsManager.BottomSheetButtonType.SHARE -> showSocialShareActionSheet(
                                productObject, layoutInflater, context, ca,mFacebookShareDialog,mFacebookCallbackManager
                            )
                            // The status dialog receives the same productObject instance and is
                            // shown with an empty tag.
                            ProductsManager.BottomSheetButtonType.CHANGE_STATUS -> ProductChangeStatusDialogFragment.newInstance(
                                context,
                                productObject
                            )
                                .show(context.supportFragmentManager, "")
                            // Add price, manage channels and add slide each pass productObject
                            // under KEY_PRODUCT_OBJECT and use startActivity. No result returns
                            // from them to this code.
                            ProductsManager.BottomSheetButtonType.ADD_PRICE -> {
                                val intentAddPrice = Intent(
                                    context,
                                    AddEditPriceActivity::class.java
                                )
                                intentAddPrice.putExtra(
                                    IdenediEnums.KEY_PRODUCT_OBJECT,
                                    productObject
                                )
                                context.startActivity(intentAddPrice)
                            }
                            // Tag management is opened entirely by ProductsManager with the
                            // activity and product.
                            ProductsManager.BottomSheetButtonType.MANAGE_TAGS -> ProductsManager.getInstance()
                                .openManageTagsScreen(
                                    context,
                                    productObject
                                )
                            ProductsManager.BottomSheetButtonType.MANAGE_CHANNELS -> {
                                val intentVideos = Intent(
                                    context,
                                    ChannelsListActivity::class.java
                                )
                                intentVideos.putExtra(
                                    IdenediEnums.KEY_PRODUCT_OBJECT,
                                    productObject
                                )
                                context.startActivity(intentVideos)
                            }
                            // Progress is shown before the async request, and the callback hides
                            // it whether the request succeeds or fails.
                            ProductsManager.BottomSheetButtonType.HIDE_SHOW -> {
                                ca.showProgress(context)
                                // The requested state is computed before the local flip. For
                                // example, isActive true sends false, and after success the local
                                // flag becomes false as well.
                                ProductsManager.getInstance().activateDeactivateTopic(
                                    productObject.topicId, !productObject.isActive
                                ) { refreshData, exception, response ->
                                    ca.hideProgress()
                                    // On failure the local flag is left untouched, so the button
                                    // label still matches the last confirmed state.
                                    if (exception != null) {
                                        ca.showError(exception)
                                        return@activateDeactivateTopic
                                    }
                                    productObject.isActive = !productObject.isActive
                                    // Broadcasts a CustomEvent named "refreshEvent" with no
                                    // payload and position -1, so EventBus subscribers to that
                                    // event can reload the product data.
                                    EventBus.getDefault().post(
                                        StemEventTriggers.CustomEvent(
                                            null,
                                            -1,
                                            "refreshEvent"
                                        )
                                    )
                                    // The updated product is set as the hosting activity's OK
                                    // result, so whoever started that activity receives the new
                                    // active state when it finishes. Lock/unlock does not set a
                                    // result.
                                    val intent = Intent()
                                    intent.putExtra(
                                        IdenediEnums.KEY_PRODUCT_OBJECT,
                                        productObject
                                    )
                                    context.setResult(
                                        Activity.RESULT_OK,
                                        intent
                                    )
                                }
                            }
                            // Follows the same request, then flip, then broadcast order as
                            // hide/show, with isLocked as the toggled flag.
                            ProductsManager.BottomSheetButtonType.LOCK_UNLOCK -> {
                                ca.showProgress(context)
                                ProductsManager.getInstance().markLockUnlockTopic(
                                    productObject.topicId, !productObject.isLocked
                                ) { refreshData, exception, response ->
                                    ca.hideProgress()
                                    if (exception != null) {
                                        ca.showError(exception)
                                        return@markLockUnlockTopic
                                    }
                                    // Flipped only after success. Example: locked true sends
                                    // false, then locally becomes false, and the next sheet shows
                                    // the lock label and the share button again.
                                    productObject.isLocked = !productObject.isLocked
                                    EventBus.getDefault().post(
                                        StemEventTriggers.CustomEvent(
                                            null,
                                            -1,
                                            "refreshEvent"
                                        )
                                    )
                                }
                            }
                            // Both buttons open one materials screen and differ only in the
                            // material type extra.
                            ProductsManager.BottomSheetButtonType.MANAGE_LIBRARY,
                            ProductsManager.BottomSheetButtonType.MANAGE_LINKS -> {
                                val intent = Intent(
                                    context,
                                    MaterialsListActivity::class.java
                                )
                                intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject)
                                // MANAGE_LINKS selects BLOG_LINKS; MANAGE_LIBRARY, the only other
                                // value reaching here, selects DOCUMENTS.
                                if (whichButton == ProductsManager.BottomSheetButtonType.MANAGE_LINKS) {
                                    intent.putExtra(
                                        IdenediEnums.KEY_PRODUCT_MATERIAL_TYPE,
                                        MaterialType.BLOG_LINKS
                                    )
                                } else {
                                    intent.putExtra(
                                        IdenediEnums.KEY_PRODUCT_MATERIAL_TYPE,
                                        MaterialType.DOCUMENTS
                                    )
                                }
                                // Tells the materials screen it was opened from the owner menu.
                                intent.putExtra(
                                    IdenediEnums.KEY_IS_CAME_FROM_PRODUCT_OWNER,
                                    true
                                )
                                // This is the only owner action started for a result. The request
                                // code lets the hosting activity's onActivityResult recognise the
                                // return from the materials screen.
                                context.startActivityForResult(
                                    intent,
                                    IdenediEnums.REQ_BLOG_LINKS_OR_DOCUMENTS_ACTIVITY
                                )
                            }
                            ProductsManager.BottomSheetButtonType.ADD_SLIDE -> {
                                val intentAddSlide = Intent(
                                    context,
                                    AddEditSlideActivity::class.java
                                )
                                intentAddSlide.putExtra(
                                    IdenediEnums.KEY_PRODUCT_OBJECT,
                                    productObject
                                )
                                context.startActivity(intentAddSlide)
                            }
                            else -> {
                            }
                        }
                    }
            } else {
                // Non-owners, and any productType other than 1, go straight to sharing. The
                // context is cast here too.
                showSocialShareActionSheet(
                    productObject, layoutInflater, context as BaseActivity, ca,mFacebookShareDialog,mFacebookCallbackManager
                )
            }
        }

        /**
         * Builds the share sheet, marks the media that already have a recorded share, and wires
         * each medium button to link generation.
         */
        private fun showSocialShareActionSheet(
            productObject: TechnadoptTopicModel,
            layoutInflater: LayoutInflater,
            context: BaseActivity,
            commonActions: CommonActions,
            mFacebookShareDialog: ShareDialog?,
            mFacebookCallbackManager: CallbackManager?
        ) {
            // A fresh dialog is built on each call, so the labels and listeners below are set up
            // from scratch each time.
            val bottomSheetDialog =
                BottomSheetDialog(context)
            val view = layoutInflater.inflate(R.layout.layout_bottomsheet_social_share, null)
            bottomSheetDialog.setContentView(view)
            // window can be null, in which case the styling is skipped. design_bottom_sheet is the
            // Material container view, and clearing its background lets the inflated layout's own
            // background show.
            bottomSheetDialog.window?.let {
                val bottomSheet =
                    it.findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.setBackgroundResource(android.R.color.transparent)
            }

            //checking my shared status
            val socialSharedMap =
                ProductsManager.getInstance().getSocialShareHistoryMapByProductId(
                    productObject.topicId
                )
            // Each history value is a String?. A missing key gives null, which testEmpty treats as
            // not shared, so that label stays hidden. Non-string values would fail there.
            socialSharedMap?.let {
                // Each medium's label is keyed by its SocialMediaType enum name. The stored value
                // is placed into the "already shared on" format string, so it shows whatever text
                // the history holds for that medium.
                if (!CommonObjects.testEmpty(it[SocialMediaType.LINKED_IN.name])) {
                    view.findViewById<View>(R.id.tvAlreadySharedLinkedIn).visibility =
                        View.VISIBLE
                    (view.findViewById<View>(R.id.tvAlreadySharedLinkedIn) as TextView).text =
                        String.format(
                            commonActions.getResourceString(
                                R.string.product_detail_social_already_shared_on
                            ),
                            (it[SocialMediaType.LINKED_IN.name]) as String
                        )
                }
                if (!CommonObjects.testEmpty(it[SocialMediaType.TWITTER.name])) {
                    view.findViewById<View>(R.id.tvAlreadySharedTwitter).visibility =
                        View.VISIBLE
                    (view.findViewById<View>(R.id.tvAlreadySharedTwitter) as TextView).text =
                        String.format(
                            commonActions.getResourceString(
                                R.string.product_detail_social_already_shared_on
                            ),
                            (it[SocialMediaType.TWITTER.name]) as String
                        )
                }
                if (!CommonObjects.testEmpty(it[SocialMediaType.FACEBOOK.name])) {
                    view.findViewById<View>(R.id.tvAlreadySharedFacebook).visibility =
                        View.VISIBLE
                    (view.findViewById<View>(R.id.tvAlreadySharedFacebook) as TextView).text =
                        String.format(
                            commonActions.getResourceString(
                                R.string.product_detail_social_already_shared_on
                            ),
                            (it[SocialMediaType.FACEBOOK.name]) as String
                        )
                }
                if (!CommonObjects.testEmpty(it[SocialMediaType.OTHER.name])) {
                    view.findViewById<View>(R.id.tvAlreadySharedOthers).visibility =
                        View.VISIBLE
                    (view.findViewById<View>(R.id.tvAlreadySharedOthers) as TextView).text =
                        String.format(
                            commonActions.getResourceString(
                                R.string.product_detail_social_already_shared_on
                            ),
                            (it[SocialMediaType.OTHER.name]) as String
                        )
                }
            }
            // Each share button starts link generation for its medium and dismisses the sheet at
            // once. Generation continues asynchronously and reports back through the activity, not
            // through this sheet.
            view.findViewById<View>(R.id.btnFb).setOnClickListener { view ->
                createDynamicLinkByMedium(
                    FireBaseManager.DynamicLinkMedium.FACEBOOK,
                    productObject,
                    context, commonActions,mFacebookShareDialog,mFacebookCallbackManager
                )
                bottomSheetDialog.dismiss()
            }
            view.findViewById<View>(R.id.btnLinkedIn).setOnClickListener { view ->
                createDynamicLinkByMedium(
                    FireBaseManager.DynamicLinkMedium.LINKED_IN,
                    productObject,
                    context, commonActions,mFacebookShareDialog,mFacebookCallbackManager
                )
                bottomSheetDialog.dismiss()
            }
            view.findViewById<View>(R.id.btnTwitter).setOnClickListener { view ->
                createDynamicLinkByMedium(
                    FireBaseManager.DynamicLinkMedium.TWITTER,
                    productObject,
                    context, commonActions,mFacebookShareDialog,mFacebookCallbackManager
                )
                bottomSheetDialog.dismiss()
            }
            // The in-app chat share button is forced visible whatever the layout's default is.
            view.findViewById<View>(R.id.btnShareInStemeXe).visibility = View.VISIBLE
            view.findViewById<View>(R.id.btnShareInStemeXe).setOnClickListener { view ->
                createDynamicLinkByMedium(
                    FireBaseManager.DynamicLinkMedium.CHAT,
                    productObject,
                    context, commonActions,mFacebookShareDialog,mFacebookCallbackManager
                )
                bottomSheetDialog.dismiss()
            }
            view.findViewById<View>(R.id.btnMore).setOnClickListener { view ->
                createDynamicLinkByMedium(
                    FireBaseManager.DynamicLinkMedium.OTHER,
                    productObject,
                    context, commonActions,mFacebookShareDialog,mFacebookCallbackManager
                )
                bottomSheetDialog.dismiss()
            }
            // Cancel only closes the sheet; nothing is generated or recorded.
            view.findViewById<View>(R.id.btnCancel).setOnClickListener { view -> bottomSheetDialog.dismiss() }
            bottomSheetDialog.show()
        }

        /**
         * Builds the product's web link with referral and product parameters, requests a short
         * dynamic link for it, and on success routes the share by medium. Progress stays up until
         * Firebase answers.
         */
        private fun createDynamicLinkByMedium(
            medium: FireBaseManager.DynamicLinkMedium,
            productObject: TechnadoptTopicModel,
            context: BaseActivity,
            commonActions: CommonActions,
            mFacebookShareDialog: ShareDialog?,
            mFacebookCallbackManager: CallbackManager?
        ) {
            val socialShareMessage =
                commonActions.getResourceString(R.string.dynamic_link_share_product)
            val websiteUrl =
                if ((productObject.topicOwner == null || CommonObjects.testEmpty(
                        productObject.topicOwner.website
                    ))
                ) "" else productObject.topicOwner.website
            // Base product URL for the current build flavour, built by ProductsManager from the
            // topic id.
            var ogLink = ProductsManager.getInstance().getFlavorWebAppFormattedUrlForProducts(
                productObject.topicId,
                false
            )

            var topicNameUrl = ""

            // URL-encodes the name. For example, "Solar Kit & Co" becomes "Solar+Kit+%26+Co". If
            // encoding throws, topicNameUrl stays empty and the productname parameter is sent with
            // no value.
            try {
                topicNameUrl = URLEncoder.encode(productObject.topicName, "UTF-8")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Appends the sharer's identity, the topic id and the encoded name. With base B, topic
            // 42 and name "Solar Kit", the result is
            // "B?referuseridenedi=<identity>&productid=42&productname=Solar+Kit".
            ogLink =
                "$ogLink?referuseridenedi=" + UserConfig.getInstance().identity + "&productid=" + productObject.topicId + "&productname=" + topicNameUrl

            // Shown before the async request. Both listener methods hide it, and the LinkedIn path
            // may show it again.
            commonActions.showProgress(context)
            // The title, description and image used for the link preview when the short link is
            // opened on social platforms.
            val socialMetaTagParameters: DynamicLink.SocialMetaTagParameters =
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle(productObject.topicName)
                    .setDescription(productObject.topicDescription)
                    .setImageUrl(Uri.parse(productObject.imageUrl))
                    .build()
            // Asynchronous request. Exactly one listener method is expected to run, and each one
            // hides the progress first.
            FireBaseManager.getInstance().generateDynamicShortLinkBySource(
                ogLink,
                socialMetaTagParameters,
                FireBaseManager.DynamicLinkSource.PRODUCT,
                medium,
                object : FireBaseManager.DynamicLinkGenerationListener {
                    override fun onShortLinkSuccess(shortLink: String) {
                        commonActions.hideProgress()
                        // Maps the medium to the codes onSocialShareClicked understands: 0
                        // Facebook, 1 LinkedIn, 2 Twitter. OTHER and CHAT keep -1 and are fully
                        // handled in this method.
                        var socialType = -1
                        if (medium == FireBaseManager.DynamicLinkMedium.LINKED_IN) {
                            socialType = 1
                        } else if (medium == FireBaseManager.DynamicLinkMedium.TWITTER) {
                            socialType = 2
                        } else if (medium == FireBaseManager.DynamicLinkMedium.FACEBOOK) {
                            socialType = 0
                        } else if (medium == FireBaseManager.DynamicLinkMedium.OTHER) {
                            // The share text is built from a resource format holding the topic
                            // name and the short link. It goes to a system share intent produced
                            // by IntentUtils.shareText.
                            val shareContent = java.lang.String.format(
                                commonActions.getResourceString(
                                    R.string.product_detail_share_product_others
                                ), productObject.topicName, shortLink
                            )
                            context.startActivity(IntentUtils.shareText(productObject.topicName, shareContent))
                            // The OTHER share date is saved as soon as the share intent starts,
                            // whether or not the user finishes the share in the chosen app. This
                            // entry later drives the tvAlreadySharedOthers label.
                            ProductsManager.getInstance()
                                .saveOrUpdateProductShareDateByProductId(
                                    productObject.topicId,
                                    SocialMediaType.OTHER
                                )

                            //record the share in firebase
                            addUserDataToFireBaseByMedium(shortLink, medium, productObject)
                        } else if (medium == FireBaseManager.DynamicLinkMedium.CHAT) {
                            // Chat uses the same "others" text. No share date is saved for chat,
                            // so the share sheet shows no history label for it.
                            val shareContent = java.lang.String.format(
                                commonActions.getResourceString(
                                    R.string.product_detail_share_product_others
                                ), productObject.topicName, shortLink
                            )
                            // Hands the text to the chat conversation picker, labelled as a
                            // "product" share.
                            ChatManager.getInstance().openConversationListForSharing(
                                context, // Activity
                                shareContent, // Message to be shared
                                "product"
                            )
                            //record the share in firebase
                            addUserDataToFireBaseByMedium(shortLink, medium, productObject)
                        }
                        // Called for every medium. For OTHER and CHAT (socialType -1) no branch in
                        // onSocialShareClicked matches, so only its message and hashtag values are
                        // computed.
                        onSocialShareClicked(
                            socialType,
                            shortLink,
                            productObject,
                            context,
                            commonActions,mFacebookShareDialog,mFacebookCallbackManager
                        )
                    }

                    // There is no retry. The share sheet is already dismissed, so the user has to
                    // open it again.
                    override fun onFailed() {
                        commonActions.hideProgress()
                        ToastUtils.showToast(context, "Error occurred while creating Invite URL. ")
                    }
                })
        }

        /**
         * Records a generated share link in Firestore through FireBaseManager. The map holds the
         * link, the medium's string code, the PRODUCT source code and the topic id as source id.
         */
        fun addUserDataToFireBaseByMedium(
            shortLink: String,
            medium: FireBaseManager.DynamicLinkMedium,
            productObject: TechnadoptTopicModel
        ) {
            // A new map is built per call, so no data is shared between records.
            val data: MutableMap<String, Any> = HashMap()
            data[IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK] = shortLink
            data[IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM] = medium.medium
            data[IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE] =
                FireBaseManager.DynamicLinkSource.PRODUCT.source
            data[IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID] = productObject.topicId
            FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(data)
        }

        /**
         * Dispatches on socialType. 1 opens the LinkedIn composer, 2 the Twitter composer, and 0
         * the Facebook share dialog. Any other value does nothing beyond computing the message and
         * hashtags.
         */
        private fun onSocialShareClicked(
            socialType: Int,
            shareLink: String,
            productObject: TechnadoptTopicModel,
            context: BaseActivity,
            commonActions: CommonActions,
            mFacebookShareDialog: ShareDialog?,
            mFacebookCallbackManager: CallbackManager?
        ) {
            // Joins the description and a Facebook suffix with a blank line. For example,
            // "Portable kit" and suffix S give "Portable kit\n\nS". Only the Facebook branch uses
            // it, as the quote.
            val socialShareMessage = java.lang.String.format(
                "%s\n\n%s",
                productObject.topicDescription,
                commonActions.getResourceString(R.string.product_detail_share_product_facebook)
            )
            // Hashtag text for Facebook, built by ProductsManager from the product's tags.
            val productsTagsAsHashTags =
                ProductsManager.getInstance().getProductsTagsAsHashTags(productObject)
            if (socialType == 1) {
                // The composer is configured with the product, the medium and the short link
                // before any sign-in, so any later show() displays it ready to use.
                val fragment =
                    SocialShareMessageComposerDialogFragment.newInstance(context)
                fragment.setProductObject(productObject)
                fragment.setSocialMediaType(AnnouncementData.SocialMediaType.LinkedIn)
                fragment.setShareLink(shareLink)
                // The sign-in callbacks close the loop started below. A failed sign-in hides the
                // progress and toasts. A received profile hides the progress and then shows the
                // composer.
                val linkedInHelper = LinkedInHelper(context, object : LinkedInResponse {
                    override fun onLinkedInSignInSuccess(accessToken: String) {
                    }

                    override fun onLinkedInSignInFail() {
                        commonActions.hideProgress()
                        Toast.makeText(context, "LinkedIn sign in failed.", Toast.LENGTH_SHORT)
                            .show()
                    }

                    override fun onLinkedInProfileReceived(user: LinkedInUser) {
                        commonActions.hideProgress()
                        fragment.show(context.supportFragmentManager, "")
                    }

                    override fun onLinkedInShareResponse(responseBean: ShareResponseBean) {

                    }

                    override fun onLinkedInShareFailed(errorMessage: String) {

                    }
                })
                // With an active session the composer opens at once. Otherwise the helper logs out
                // before signing in again, and the composer appears only from
                // onLinkedInProfileReceived.
                if (linkedInHelper.isSessionActive) {
                    fragment.show(context.supportFragmentManager, "")
                } else {
                    // This progress is hidden only by the sign-in fail or profile callbacks.
                    commonActions.showProgress(context)
                    linkedInHelper.logout()
                    linkedInHelper.performSignIn()
                }
            } else if (socialType == 2) {
                // Twitter follows the LinkedIn pattern but shows no progress. Sign-in success only
                // toasts, and the composer opens from onTwitterProfileReceived.
                val fragment =
                    SocialShareMessageComposerDialogFragment.newInstance(context)
                fragment.setProductObject(productObject)
                fragment.setSocialMediaType(AnnouncementData.SocialMediaType.Twitter)
                fragment.setShareLink(shareLink)
                val twitterHelper = TwitterHelper(context, object : TwitterResponse {
                    override fun onTwitterSignIn(userId: String, userName: String) {
                        commonActions.hideProgress()
                        Toast.makeText(
                            context,
                            "Twitter  sign in successful",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    override fun onTwitterError() {
                        Toast.makeText(context, "Twitter sign in failed.", Toast.LENGTH_SHORT)
                            .show()
                    }

                    override fun onTwitterProfileReceived(user: TwitterUser) {
                        fragment.show(context.supportFragmentManager, "")
                    }
                })
                // An active session shows the composer directly. Otherwise a logout and a fresh
                // sign-in come first.
                if (twitterHelper.isSessionActive) {
                    fragment.show(context.supportFragmentManager, "")
                } else {
                    twitterHelper.logout()
                    twitterHelper.performSignIn()
                }
            } else if (socialType == 0) {

                // Facebook content carries the short link as URL, the description-based quote, and
                // the product hashtags.
                val shareLinkContent: ShareLinkContent = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareLink))
                    .setQuote(socialShareMessage)
                    .setShareHashtag(
                        ShareHashtag.Builder()
                        .setHashtag(productsTagsAsHashTags)
                        .build()
                    ).build()

                // The callback is registered before show() so that this dialog's outcome reaches
                // it. Results come through the CallbackManager passed in by the caller.
                mFacebookShareDialog?.registerCallback(
                    mFacebookCallbackManager,
                    object : FacebookCallback<Sharer.Result> {
                        // Only a confirmed Facebook share stores the share date and writes the
                        // Firestore record, under the FACEBOOK medium.
                        override fun onSuccess(result: Sharer.Result) {
                            AppLogger.d("FB Sharing Success", result.toString())
                            ToastUtils.showToast(context, "Facebook Sharing Successfully")
                            ProductsManager.getInstance()
                                .saveOrUpdateProductShareDateByProductId(
                                    productObject.topicId,
                                    SocialMediaType.FACEBOOK
                                )
                            //record the share in firebase
                            addUserDataToFireBaseByMedium(
                                shareLink,
                                FireBaseManager.DynamicLinkMedium.FACEBOOK,
                                productObject
                            )
                        }

                        // Cancel and error only toast. No history or Firestore record is written.
                        override fun onCancel() {
                            ToastUtils.showToast(context, "Facebook Sharing Cancelled.")
                        }

                        override fun onError(exceptionRaised: FacebookException) {
                            AppLogger.d("FB Sharing Error", exceptionRaised.toString())
                            ToastUtils.showToast(context, "Unable to share on Facebook")
                        }
                    })
                // With no dialog supplied nothing is shown, and the callback above was not
                // registered either.
                if(mFacebookShareDialog!=null){
                    mFacebookShareDialog.show(shareLinkContent)
                }
            }
        }
    }
}
