/*
 * Binds the owner slide of a product-detail list in a RecyclerView and builds every contact bottom
 * sheet that slide can open. configureOwnerViewHolder first fills the holder from the topic owner.
 * For the first Owner slide whose JSON names an Idenedi, it then starts
 * fetchProductOwnerInfoByIdenedi, whose callback stores the Member in the file-level
 * productOwneriDenediDetails and redraws the views from it. The contact button reads that shared
 * value at click time: with a Member it filters the owner's records by group and sorts them into
 * WA, CALL, EMAIL and CALENDAR lists, and without one it falls back to topic-owner fields. The app
 * flavor then picks the sheet, and each sheet's buttons route to the call, WhatsApp, email,
 * record-picker or LeadLine helpers further down.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder

import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.belralor.lormetra.R
import com.makeramen.roundedimageview.RoundedImageView
import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.valrelia.common.setVisible
import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.helper.utils.EmailIntentBuilder
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.helper.utils.IntentUtils
import com.belralor.lormetra.core.ion.model.UserConfig
import com.belralor.lormetra.core.ion.requests.leadline.AddLeadPostData
import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord
import com.belralor.lormetra.core.ion.responsebeans.leadline.LeadLineProductVerifyData
import com.belralor.lormetra.core.ion.responsebeans.leadline.LeadLineVerifyProductResponseBean
import com.belralor.lormetra.core.ion.responsebeans.members.Member
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel
import com.belralor.lormetra.core.managers.ChatManager
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.managers.LeadLineManager
import com.belralor.lormetra.core.managers.RemoteConfigManager
import com.belralor.lormetra.core.managers.RequestsManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.apis.ApiURLs
import com.belralor.lormetra.features.apis.StemAPIs
import com.belralor.lormetra.features.main.products.details.schedulemeeting.ScheduleMeetingActivity
import com.belralor.lormetra.features.main.products.details.schedulemeeting.ScheduleMeetingDetailsActivity
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.OperationOnProductSlidesData
import com.belralor.lormetra.features.main.products.productdetaildata.adapters.classes.OperationsOnBottomSheets
import com.belralor.lormetra.features.singlecontroller.StemCompRoot
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the owner slide's views, looked up once when the holder is created so that each later bind
 * only changes their text, visibility and listeners.
 */
class OwnerViewHolder(v: View) :
    RecyclerView.ViewHolder(v) {
    var ivProductRepresentative: RoundedImageView
    var tvProductRepresentativeTitle: AppCompatTextView
    var ibOptions: AppCompatImageButton
    var tvProductRepresentativeName: AppCompatTextView
    var tvProductRepresentativeWebSite: AppCompatTextView
    var tvProductRepresentativeEmailAddress: AppCompatTextView
    var ibMore: ImageButton
    var switchslidescontactme: SwitchCompat

    /**
     * Shown when an Idenedi lookup starts and hidden in the response callback.
     */
    var pbowner_loading: ProgressBar
    var btnContactOwner: AppCompatButton
    /**
     * Shown or hidden by the bind and again by the Idenedi render, depending on product type, the
     * owner's records and the claim-ownership card.
     */
    var inProductRepresentative: View
    /**
     * Shown only when the product is open for ownership and a claim URL is configured. Its
     * visibility later decides whether the representative view is hidden for product type 0.
     */
    var cvClaimOwnerShip: View

    /**
     * Every lookup is cast to a non-null type, so the inflated layout must contain each id with a
     * matching widget class, or construction of the holder throws.
     */
    init {
        ivProductRepresentative = v.findViewById<View>(R.id.ivProductRepresentative) as RoundedImageView
        tvProductRepresentativeTitle = v.findViewById<View>(R.id.tvProductRepresentativeTitle) as AppCompatTextView
        ibOptions = v.findViewById<View>(com.lormetra.stemexe.R.id.ibOptions) as AppCompatImageButton
        tvProductRepresentativeName = v.findViewById<View>(R.id.tvProductRepresentativeName) as AppCompatTextView
        tvProductRepresentativeWebSite = v.findViewById<View>(R.id.tvProductRepresentativeWebSite) as AppCompatTextView
        tvProductRepresentativeEmailAddress = v.findViewById<View>(R.id.tvProductRepresentativeEmailAddress) as AppCompatTextView
        ibMore = v.findViewById<View>(R.id.ibMore) as ImageButton
        switchslidescontactme = v.findViewById<View>(R.id.switchslidescontactme) as SwitchCompat
        pbowner_loading = v.findViewById<View>(R.id.pbowner_loading) as ProgressBar
        btnContactOwner = v.findViewById<View>(R.id.btnContactOwner) as AppCompatButton
        inProductRepresentative = v.findViewById<View>(R.id.inProductRepresentative) as View
        cvClaimOwnerShip = v.findViewById<View>(R.id.cvClaimOwnerShip) as View

    }
}

// Owner details loaded by idenedi; cleared on each bind and null until a lookup succeeds
private var productOwneriDenediDetails: Member? = null

/**
 * Binds the owner slide: owner info, contact options, switches and claim-ownership view.
 */
fun configureOwnerViewHolder(ownerViewHolder: OwnerViewHolder, position: Int, simpleSlideList: List<TechnadoptTopicSlideModel>, productType: Int, context: BaseActivity, apiService: StemAPIs?, productObject: TechnadoptTopicModel?) {
    // position must be a valid index into simpleSlideList. The model read here supplies the switch
    // state, and the switch listener captures it.
    val simpleSlideModel = simpleSlideList[position]
    val ca = CommonActions(context)
    // Clearing before the click listener is attached means a tap that comes before this bind's
    // lookup returns takes the no-Member path instead of using the owner of the slide this holder
    // showed earlier.
    productOwneriDenediDetails = null

    // The shared Member is read when the button is tapped, not when the bind runs, so a lookup
    // that finishes after the bind is still used.
    ownerViewHolder.btnContactOwner.setOnClickListener {

        if (productOwneriDenediDetails != null) {
            // All four keys are created before any sheet opens, so the sheets' `!!` lookups of
            // these keys always find a list, even if it is empty.
            val userRecordsMap = HashMap<String, ArrayList<UserRecord>>()
            userRecordsMap["WA"] = ArrayList()
            userRecordsMap["CALL"] = ArrayList()
            userRecordsMap["EMAIL"] = ArrayList()
            userRecordsMap["CALENDAR"] = ArrayList()

            // With no records the four lists stay empty and the flavor's sheet opens with only the
            // actions that do not depend on records.
            if (productOwneriDenediDetails?.Records != null && productOwneriDenediDetails?.Records?.size!! > 0) {
                val userRecords = ArrayList<UserRecord>()

                // Collects the record instance ids the current user may see. A record is kept
                // below only if its InstanceId is in this set.
                val permitedGroups = HashSet<String>()
                for (userTitle in productOwneriDenediDetails?.UserTitles!!) {
                    // Titles from a group whose id contains "_" add no ids at all.
                    if (userTitle.GroupIdenedi.contains("_")) {
                        continue
                    }
                    /*
                     * Getting ids of groups of which product owner is a member
                     */
                    val lormetraGroupIdenedi = RemoteConfigManager.getInstance().groupSettings.idenedi
                    val isGuest = UserConfig.getInstance().isGuestLogIn

                    // Example: a signed-in user and titles {PUBLIC_GROUP_ID: [r1], configured
                    // group: [r2], other group: [r3]} give permitedGroups = {r1, r2}. A guest gets
                    // only {r1}, and a title with no RecordInstanceIds adds nothing.
                    if (userTitle.RecordInstanceIds != null && userTitle.RecordInstanceIds.size > 0) {
                        if (userTitle.GroupIdenedi == IdenediEnums.PUBLIC_GROUP_ID) {
                            permitedGroups.addAll(userTitle.RecordInstanceIds)
                        }
                        // Guests, and titles from any group other than the configured lormetra
                        // group, stop here. Only the public group ids added above survive for
                        // them.
                        if (isGuest || userTitle.GroupIdenedi != lormetraGroupIdenedi) {
                            continue
                        }
                        permitedGroups.addAll(userTitle.RecordInstanceIds)
                    }
                }

                /*
                 * Getting records of which the logged in user is a member and product owner is a member
                 */
                if (permitedGroups.size > 0) {
                    // Records keep their order from Records, and the set makes each record pass at
                    // most once here even if several titles list its InstanceId.
                    for (record in productOwneriDenediDetails?.Records!!) {
                        if (!permitedGroups.contains(record.InstanceId)) {
                            continue
                        }
                        userRecords.add(record)
                    }
                }
                /*
                 * Owners whose idenedi contains "_" get all of their records
                 */
                if (productOwneriDenediDetails?.idenedi?.contains("_") == true) {
                    userRecords.addAll(productOwneriDenediDetails?.Records!!)
                }

                /*
                 * Iterating on resulting Records to show on Different Bottom Sheets
                 */
                for (record in userRecords) {
                    // Types are matched as exact, case-sensitive strings, and records of any other
                    // type are dropped. A Social record goes to WA only if its Value contains the
                    // WhatsApp contact URL. Other social links are dropped.
                    when (record.Type) {
                        "Social" -> if (record.Value.contains(IdenediEnums.URL_WHATS_APP_CONTACT)) {
                            userRecordsMap["WA"]!!.add(record)
                        }
                        "Phone" -> userRecordsMap["CALL"]!!.add(record)
                        "Email" -> userRecordsMap["EMAIL"]!!.add(record)
                        "Calendar" -> userRecordsMap["CALENDAR"]!!.add(record)
                    }
                }
            }

            // The StemeXe flavor opens the sheet built from Idenedi records. The other flavor
            // opens the lormetra sheet, which adds chat and LeadLine actions and falls back to
            // topic-owner fields.
            if (AndroidApplication.isStemeXeAppFlavor()) {
                showIdenediMemberContactSheet(productOwneriDenediDetails!!, userRecordsMap, context, productObject, ca)
            } else {
                // The record buckets may be empty here. The lormetra sheet then falls back to
                // LeadLine and chat actions.
                showLormetraAppMemberContactSheet(productOwneriDenediDetails, userRecordsMap, context, productObject, ca)
            }
        } else {
            // With no Member, the StemeXe flavor shows only the topic owner's own contact fields.
            if (AndroidApplication.isStemeXeAppFlavor()) {
                showProductOwnerOptionsSheet(ca, productObject, context)
            } else {
                //Show Agent Via LeadLine
                val userRecordsMap = HashMap<String, ArrayList<UserRecord>>()
                // Empty lists make every record-size check in the lormetra sheet see zero, so its
                // WhatsApp, call and email listeners take the topic-owner branch.
                userRecordsMap["WA"] = ArrayList()
                userRecordsMap["CALL"] = ArrayList()
                userRecordsMap["EMAIL"] = ArrayList()
                userRecordsMap["CALENDAR"] = ArrayList()

                // Passing null makes the lormetra sheet use topicOwner's fields and the
                // support-agent chat instead of idenedi records.
                showLormetraAppMemberContactSheet(null, userRecordsMap, context, productObject, ca)
            }
        }

    }
    /*
    Show Switches
     */
    if (productType == 1) {
        // Only product type 1 shows ibMore and the switch. Other types hide just the switch, and
        // ibMore keeps whatever visibility the layout or an earlier bind gave it.
        ownerViewHolder.ibMore.setVisible(true)
        ownerViewHolder.switchslidescontactme.setVisible(true)
    } else {
        ownerViewHolder.switchslidescontactme.setVisible(false)
    }
    // The previous bind's listener is detached first, so setting the state cannot fire it for the
    // slide this holder showed before.
    ownerViewHolder.switchslidescontactme.setOnCheckedChangeListener(null)
    ownerViewHolder.switchslidescontactme.isChecked = simpleSlideModel.active
    // The lambda captures this bind's slide model, so a toggle sends the API call for the slide
    // now shown, with the new checked state.
    ownerViewHolder.switchslidescontactme.setOnCheckedChangeListener { _, isChecked -> OperationOnProductSlidesData.executeSwitchCheckApiCall(apiService, productObject, context, simpleSlideModel, isChecked) }

    /*
    Claim OwnerShip View Visibility
     */
    ownerViewHolder.inProductRepresentative.setVisible(false)
    ownerViewHolder.cvClaimOwnerShip.setVisible(false)
    val claimOwnerShipData = RequestsManager.getInstance().espAddOn.espClaimOwnerShipData
    // The card appears only when all four hold: the product object exists, it is open for
    // ownership, claim data is present and its URL is non-empty.
    if (productObject != null && productObject.isOpenForOwnership && claimOwnerShipData != null && !CommonObjects.testEmpty(claimOwnerShipData.url)) {
        ownerViewHolder.cvClaimOwnerShip.setVisible(true)
    }

    /*
    Topic Owner's work
     */
    val topicOwner = productObject?.topicOwner
    if (topicOwner != null) {
        // The initials drawable is used both as the placeholder and as the error image, so an
        // owner with no loadable image URL still shows initials.
        val d = ca.getTextDrawable(topicOwner.nameInitials)
        GlideApp.with(context)
                .load(topicOwner.imageUrl)
                .error(d)
                .placeholder(d)
                .into(ownerViewHolder.ivProductRepresentative)
        ownerViewHolder.tvProductRepresentativeName.text = topicOwner.name
        ownerViewHolder.tvProductRepresentativeTitle.text = topicOwner.designation
        // The website is hidden first and shown only when non-empty, so a recycled holder never
        // keeps another owner's site.
        ownerViewHolder.tvProductRepresentativeWebSite.setVisible(false)
        if (!CommonObjects.testEmpty(topicOwner.website)) {
            ownerViewHolder.tvProductRepresentativeWebSite.setVisible(true)
            ownerViewHolder.tvProductRepresentativeWebSite.text = topicOwner.website
        }

        // No code in this file shows the email view again after it is hidden here.
        ownerViewHolder.tvProductRepresentativeEmailAddress.setVisible(false)
        // Set only when a non-empty Idenedi is found and its lookup has been started. It is used
        // by the claim-ownership check below.
        var isFound = false
        // Scans the whole slide list, not just this position, for slides whose type is "Owner" in
        // any letter case.
        for (i in simpleSlideList.indices) {
            val slideModel = simpleSlideList[i]
            if (!slideModel.slideType.equals("Owner", ignoreCase = true)) {
                continue
            }

            var slideConentJSON: String? = slideModel.slideContentJson
            // The braces are stripped only to test for empty content. For example, "{}" becomes
            // "", which shows the representative view and moves on to the next Owner slide.
            slideConentJSON = slideConentJSON!!.replace("\\}".toRegex(), "")
            slideConentJSON = slideConentJSON.replace("\\{".toRegex(), "")
            if (CommonObjects.testEmpty(slideConentJSON)) {
                ownerViewHolder.inProductRepresentative.setVisible(true)
                continue
            }
            // Content that is not valid JSON skips to the next Owner slide instead of ending the
            // scan.
            if (!CommonObjects.isJSONValid(slideModel.slideContentJson)) {
                continue
            }
            // A missing "Idenedi" key makes getString throw JSONException. It is swallowed, and
            // the break below still ends the scan.
            try {

                // Parses the original content, not the brace-stripped copy used for the emptiness
                // test.
                val jsonSlideContent = JSONObject(slideModel.slideContentJson)

                val iDenedi = jsonSlideContent.getString("Idenedi")
                if (!CommonObjects.testEmpty(iDenedi)) {
                    isFound = true
                    // The lookup is asynchronous. When it returns, its callback rewrites this
                    // holder's image, name, title and representative view.
                    fetchProductOwnerInfoByIdenedi(iDenedi, context, ca, ownerViewHolder, productType)
                    break

                } else {
                    ownerViewHolder.inProductRepresentative.setVisible(true)

                }
            } catch (ignored: Exception) {
            }
            // Only the first Owner slide with valid JSON content is used
            break

        }

        // Example: for product type 0 with the claim card visible and no Idenedi found, the
        // representative view is hidden so only the claim card shows. Type 1 keeps whatever the
        // scan set.
        if (ownerViewHolder.cvClaimOwnerShip.visibility == View.VISIBLE) {
            if (!isFound) {
                if (productType == 0) {
                    ownerViewHolder.inProductRepresentative.setVisible(false)
                }
            }
        }

        if (productType == 1) {
            ownerViewHolder.ibMore.setVisible(true)
        }

        // Opens the owner options sheet with the whole slide list and this position. The clicked
        // view is not used.
        ownerViewHolder.ibMore.setOnClickListener { view ->
            OperationsOnBottomSheets.showOwnerOptionsSheet(ca, context, productObject, simpleSlideList, position)
        }
    }
}

/**
 * Requests the Member by idenedi from the Idenedi base URL with its access token. A response with
 * a body is stored in the shared field first, so the contact button sees it, and is then rendered
 * into the holder.
 */
private fun fetchProductOwnerInfoByIdenedi(idenedi: String, ctx: Context, ca: CommonActions, owner_ViewHolder: OwnerViewHolder, modelType: Int) {
    owner_ViewHolder.pbowner_loading.setVisible(true)
    // The service is built fresh on each call from a new StemCompRoot.
    StemCompRoot().getService(ctx, ApiURLs.getBaseUrl(true), ApiURLs.idenediAccessToken)
            .getMemberByIdenedi(idenedi).enqueue(object : Callback<Member> {
                override fun onResponse(call: Call<Member>, response: Response<Member>) {
                    // A response without a body leaves the shared field null, so the contact
                    // button keeps using the no-Member path. The progress bar is hidden in both
                    // cases.
                    if (response.body() != null) {
                        productOwneriDenediDetails = response.body()
                        renderProductOwnerViewsByIdenediData(response.body(), ca, ctx, owner_ViewHolder, modelType)
                    }
                    owner_ViewHolder.pbowner_loading.setVisible(false)
                }

                override fun onFailure(call: Call<Member>, t: Throwable) {
                }
            })
}

/**
 * Overwrites the topic-owner values with the Member's profile. The whole body is in one try, so an
 * exception partway through prints a stack trace and leaves the views that were already set.
 */
private fun renderProductOwnerViewsByIdenediData(responseBody: Member?, ca: CommonActions, ctx: Context, owner_ViewHolder: OwnerViewHolder, modelType: Int) {
    if (responseBody == null) {
        return
    }
    try {
        /*
        IDenedi Logo
         */
        val d = ca.getTextDrawable(responseBody.profile.nameInitials)
        // The initials drawable again covers both loading and a failed or absent ProfileImageUrl.
        GlideApp.with(ctx)
                .load(responseBody.profile.ProfileImageUrl)
                .error(d)
                .placeholder(d)
                .into(owner_ViewHolder.ivProductRepresentative)
        /*
        IDenedi Name
         */
        owner_ViewHolder.tvProductRepresentativeName.text = responseBody.profile.fullName
        /*
        IDenedi Title
         */
        val ownerTitle = if (!CommonObjects.testEmpty(responseBody.titleInGroup)) responseBody.titleInGroup else "member"
        owner_ViewHolder.tvProductRepresentativeTitle.text = ownerTitle
        /*
        IDenedi Website
         */
        owner_ViewHolder.tvProductRepresentativeWebSite.text = ""

        // For a group-type Member, the title becomes "Group" and the contact button uses the
        // contact-us string instead of its layout text. The case of the type string is ignored.
        if (responseBody.idenediType.equals("group", ignoreCase = true)) {
            owner_ViewHolder.tvProductRepresentativeTitle.text = "Group"
            owner_ViewHolder.btnContactOwner.text = ca.getResourceString(R.string.btn_products_contact_us)
        }

        // Example: type 0 with an empty records list hides the view. Null records, any records or
        // type 1 show it.
        if (responseBody.records != null && responseBody.records!!.size == 0 && modelType == 0) {
            owner_ViewHolder.inProductRepresentative.setVisible(false)
        } else {
            owner_ViewHolder.inProductRepresentative.setVisible(true)
        }

        // For type 0 with at least one title, this check overrides the result above.
        if (responseBody.userTitles != null && responseBody.userTitles!!.size > 0 && modelType == 0) {

            val defaultGroupIdenedi = RemoteConfigManager.getInstance().groupSettings.idenedi
            // The flag starts true and becomes false as soon as any title's GroupIdenedi equals
            // the configured group id, ignoring case. A true flag hides the view. For example,
            // titles in groups A and B with B configured give false, so the view is shown.
            var isDefaultGroupIdenedi = true

            for (userTitle in responseBody.userTitles!!) {
                if (userTitle.GroupIdenedi.equals(defaultGroupIdenedi, ignoreCase = true)) {
                    isDefaultGroupIdenedi = false
                    break
                }
            }

            if (isDefaultGroupIdenedi) {
                owner_ViewHolder.inProductRepresentative.setVisible(false)
            } else {
                owner_ViewHolder.inProductRepresentative.setVisible(true)
            }
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * Shows direct contact actions from the owner's Idenedi records. Each button is hidden when its
 * list is empty or when the viewer is the owner or a guest, and each action dismisses the sheet
 * after it starts.
 */
private fun showIdenediMemberContactSheet(responseBody: Member, userRecordsMap: HashMap<String, ArrayList<UserRecord>>, ctx: BaseActivity, productObject: TechnadoptTopicModel?, ca: CommonActions) {
    val bottomSheetDialog = BottomSheetDialog(ctx)
    val inflater = LayoutInflater.from(ctx)
    val view = inflater.inflate(R.layout.layout_bottomsheet_product_owner_idenedi, null)
    bottomSheetDialog.setContentView(view)
    // window is read right after setContentView. The design_bottom_sheet container may be absent,
    // hence the null check before its default background is cleared.
    val bottomSheet = bottomSheetDialog.window!!.findViewById<View>(R.id.design_bottom_sheet)
    if (bottomSheet != null) {
        bottomSheet.setBackgroundResource(android.R.color.transparent)
    }

    // Compares the owner's Idenedi with the signed-in identity. Message is hidden for the owner
    // themselves and for guests.
    if (responseBody.Idenedi == UserConfig.getInstance().identity || UserConfig.getInstance().isGuestLogIn) {
        //If logged in user is same as product owner or logged in user is guest
        view.findViewById<View>(R.id.btnSendMessage).visibility = View.GONE
    }

    if (userRecordsMap["WA"]!!.size == 0) {
        view.findViewById<View>(R.id.btnWhatsApp).visibility = View.GONE
    }
    if (userRecordsMap["CALL"]!!.size == 0) {
        view.findViewById<View>(R.id.btnCall).visibility = View.GONE
    }
    if (userRecordsMap["EMAIL"]!!.size == 0) {
        view.findViewById<View>(R.id.btnSendEmail).visibility = View.GONE
    }
    // Schedule is hidden for the owner themselves, and for anyone else when there is no calendar
    // record.
    if (responseBody.Idenedi != UserConfig.getInstance().identity) {
        if (userRecordsMap["CALENDAR"]!!.size == 0) {
            view.findViewById<View>(R.id.btnScheduleMeeting).visibility = View.GONE
        }
    } else {
        view.findViewById<View>(R.id.btnScheduleMeeting).visibility = View.GONE
    }

    // Reads the shared field instead of responseBody. The only caller passes that same object.
    if (productOwneriDenediDetails!!.idenedi.contains("_")) { //If it is default idenedi then hide butons
        view.findViewById<View>(R.id.btnSendMessage).visibility = View.GONE
        view.findViewById<View>(R.id.btnWhatsApp).visibility = View.GONE
    }

    // Starts the chat in the group from GroupsManager's lormetra group object. The lormetra sheet
    // instead uses the group id from remote config.
    view.findViewById<View>(R.id.btnSendMessage).setOnClickListener {
        /*
        Init a Message With IDenedi member
         */
        ChatManager.getInstance()
                .initiateChatWithIdenediUser(ctx, responseBody, GroupsManager.getInstance().lormetraGroupObject.Idenedi)

        bottomSheetDialog.dismiss()
    }
    view.findViewById<View>(R.id.btnWhatsApp).setOnClickListener {
        oniDenediRecordWhatsAppClicked(userRecordsMap, ca, ctx, productObject)
        bottomSheetDialog.dismiss()
    }
    view.findViewById<View>(R.id.btnCall).setOnClickListener {
        oniDenediRecordCallClicked(userRecordsMap, ca, ctx, productObject)
        bottomSheetDialog.dismiss()
    }
    view.findViewById<View>(R.id.btnSendEmail).setOnClickListener {
        oniDenediRecordEmailClicked(userRecordsMap, ca, ctx, productObject)
        bottomSheetDialog.dismiss()
    }
    view.findViewById<View>(R.id.btnScheduleMeeting).setOnClickListener {

        // The button is hidden when the calendar list is empty. This check also guards the [0]
        // access, and only the first calendar record's InstanceId is passed on.
        if (userRecordsMap.containsKey("CALENDAR") && userRecordsMap["CALENDAR"]!!.size > 0) {
            val intent = Intent(ctx, ScheduleMeetingActivity::class.java)
            intent.putExtra(IdenediEnums.KEY_IDENEDI, responseBody.Idenedi)
            intent.putExtra(IdenediEnums.KEY_EXTRA_PRODUCT_NAME, productObject?.topicName)
            intent.putExtra(IdenediEnums.KEY_EXTRA_MEMBER_NAME, responseBody.profile.fullName)
            intent.putExtra(IdenediEnums.KEY_RECORD_ID, userRecordsMap["CALENDAR"]!![0].InstanceId)
            ctx.startActivity(intent)
        }
        bottomSheetDialog.dismiss()
    }
    view.findViewById<View>(R.id.btnCancel).setOnClickListener { bottomSheetDialog.dismiss() }
    bottomSheetDialog.show()

}

/**
 * Builds actions from the topic owner's own WhatsApp, phone, SMS and email fields, because no
 * Idenedi Member is available.
 */
private fun showProductOwnerOptionsSheet(ca: CommonActions, productObject: TechnadoptTopicModel?, ctx: BaseActivity) {
    val bottomSheetDialog = BottomSheetDialog(ctx)
    val inflater = LayoutInflater.from(ctx)
    val view = inflater.inflate(R.layout.layout_bottomsheet_product_owner, null)
    bottomSheetDialog.setContentView(view)
    val bottomSheet = bottomSheetDialog.window!!.findViewById<View>(R.id.design_bottom_sheet)
    if (bottomSheet != null) {
        bottomSheet.setBackgroundResource(android.R.color.transparent)
    }

    // When all four fields are empty, the method returns before show(), so tapping contact opens
    // nothing.
    if (CommonObjects.testEmpty(productObject!!.topicOwner.whatsApp) && CommonObjects.testEmpty(productObject.topicOwner.phone) && CommonObjects.testEmpty(productObject.topicOwner.sms) && CommonObjects.testEmpty(productObject.topicOwner.email)) {
        return
    }

    if (CommonObjects.testEmpty(productObject.topicOwner.whatsApp)) {
        view.findViewById<View>(R.id.btnWhatsApp).visibility = View.GONE
    }
    if (CommonObjects.testEmpty(productObject.topicOwner.phone)) {
        view.findViewById<View>(R.id.btnCall).visibility = View.GONE
    }
    if (CommonObjects.testEmpty(productObject.topicOwner.sms)) {
        view.findViewById<View>(R.id.btnSendMessage).visibility = View.GONE
    }
    if (CommonObjects.testEmpty(productObject.topicOwner.email)) {
        view.findViewById<View>(R.id.btnSendEmail).visibility = View.GONE
    }
    // Schedule meeting is always hidden in this sheet.
    view.findViewById<View>(R.id.btnScheduleMeeting).visibility = View.GONE

    view.findViewById<View>(R.id.btnWhatsApp).setOnClickListener {
        onProductOwnerWhatsAppContactClicked(ca, productObject, ctx)
        bottomSheetDialog.dismiss()
    }
    view.findViewById<View>(R.id.btnCall).setOnClickListener {
        onProductOwnerCallContactClicked(ca, productObject, ctx)
        bottomSheetDialog.dismiss()
    }
    view.findViewById<View>(R.id.btnSendMessage).setOnClickListener {
        // The SMS body is the shared SMS/WhatsApp format string with the product name filled in,
        // and it goes to the owner's sms number.
        val sms = String.format(ca.getResourceString(R.string.format_product_detail_share_product_owner_sms_whatsapp), productObject.topicName)
        ctx.startActivity(IntentUtils.sendSms(ctx, productObject.topicOwner.sms, sms))
        bottomSheetDialog.dismiss()
    }
    view.findViewById<View>(R.id.btnSendEmail).setOnClickListener {
        // The subject comes from the email format string with the product name. No cc is added in
        // this flavor's sheet.
        val subject = String.format(ca.getResourceString(R.string.format_product_detail_share_product_owner_email), productObject.topicName)
        EmailIntentBuilder.from(ctx)
                .to(productObject.topicOwner.email)
                .subject(subject)
                .start()
        bottomSheetDialog.dismiss()
    }
    view.findViewById<View>(R.id.btnScheduleMeeting).setOnClickListener {
        ctx.startActivity(Intent(ctx, ScheduleMeetingActivity::class.java))
        bottomSheetDialog.dismiss()
    }
    view.findViewById<View>(R.id.btnCancel).setOnClickListener { bottomSheetDialog.dismiss() }
    bottomSheetDialog.show()
}

/**
 * Builds the non-StemeXe sheet. It is called with a Member and its record lists, or with null and
 * empty lists, in which case topic-owner fields and the support-agent chat are used instead.
 */
private fun showLormetraAppMemberContactSheet(responseBody: Member?, userRecordsMap: HashMap<String, ArrayList<UserRecord>>, ctx: BaseActivity, productObject: TechnadoptTopicModel?, ca: CommonActions) {
    val bottomSheetDialog = BottomSheetDialog(ctx)
    val inflater = LayoutInflater.from(ctx)
    val view = inflater.inflate(R.layout.layout_bottomsheet_product_owner_lormetra_app, null)
    bottomSheetDialog.setContentView(view)
    val bottomSheet = bottomSheetDialog.window!!.findViewById<View>(R.id.design_bottom_sheet)
    if (bottomSheet != null) {
        bottomSheet.setBackgroundResource(android.R.color.transparent)
    }

    // WhatsApp, call and email start hidden and are turned on below only for signed-in users who
    // have matching data.
    view.findViewById<View>(R.id.btnWhatsApp).visibility = View.GONE
    view.findViewById<View>(R.id.btnCall).visibility = View.GONE
    view.findViewById<View>(R.id.btnSendEmail).visibility = View.GONE

    /*
    Make the following visible if we have at least one item
     */
    if (!UserConfig.getInstance().isGuestLogIn) {
        if (responseBody != null) {
            if (userRecordsMap["WA"]!!.size > 0) {
                view.findViewById<View>(R.id.btnWhatsApp).visibility = View.VISIBLE
            }
            if (userRecordsMap["CALL"]!!.size > 0) {
                view.findViewById<View>(R.id.btnCall).visibility = View.VISIBLE
            }
            if (userRecordsMap["EMAIL"]!!.size > 0) {
                view.findViewById<View>(R.id.btnSendEmail).visibility = View.VISIBLE
            }
        } else {
            // With no Member, visibility comes from the topic owner's non-empty whatsApp, phone
            // and email fields.
            if (!CommonObjects.testEmpty(productObject!!.topicOwner.whatsApp)) {
                view.findViewById<View>(R.id.btnWhatsApp).visibility = View.VISIBLE
            }
            if (!CommonObjects.testEmpty(productObject.topicOwner.phone)) {
                view.findViewById<View>(R.id.btnCall).visibility = View.VISIBLE
            }
            if (!CommonObjects.testEmpty(productObject.topicOwner.email)) {
                view.findViewById<View>(R.id.btnSendEmail).visibility = View.VISIBLE
            }
        }

        // Each listener prefers the record list and falls back to the topic owner when it is
        // empty. With a Member, an empty list already hides the button. With null, the lists are
        // always empty, so the topic-owner branch always runs.
        view.findViewById<View>(R.id.btnWhatsApp).setOnClickListener {
            if (userRecordsMap["WA"]!!.size > 0) {
                oniDenediRecordWhatsAppClicked(userRecordsMap, ca, ctx, productObject)
            } else {
                onProductOwnerWhatsAppContactClicked(ca, productObject, ctx)
            }

            bottomSheetDialog.dismiss()
        }
        view.findViewById<View>(R.id.btnCall).setOnClickListener {
            if (userRecordsMap["CALL"]!!.size > 0) {
                oniDenediRecordCallClicked(userRecordsMap, ca, ctx, productObject)
            } else {
                onProductOwnerCallContactClicked(ca, productObject, ctx)
            }
            bottomSheetDialog.dismiss()
        }
        view.findViewById<View>(R.id.btnSendEmail).setOnClickListener {
            if (userRecordsMap["EMAIL"]!!.size > 0) {
                oniDenediRecordEmailClicked(userRecordsMap, ca, ctx, productObject)
            } else {
                val resourceString = String.format(ca.getResourceString(R.string.format_product_detail_share_product_owner_email), productObject!!.topicName)

                // The fallback email uses the topic owner's address and adds a fixed cc address.
                EmailIntentBuilder.from(ctx)
                        .to(productObject.topicOwner.email)
                        .subject(resourceString)
                        .cc("quality@mail.example")
                        .start()

            }
            bottomSheetDialog.dismiss()
        }
    }

    // Chat is hidden when the Member is the viewer themselves, or when the viewer is a guest.
    if (responseBody != null && responseBody.Idenedi == UserConfig.getInstance().identity) {
        view.findViewById<View>(R.id.btnChatNow).visibility = View.GONE
    } else if (UserConfig.getInstance().isGuestLogIn) {
        view.findViewById<View>(R.id.btnChatNow).visibility = View.GONE
    }

    // Schedule is shown only for a non-null Member who is not the viewer and who has at least one
    // calendar record.
    view.findViewById<View>(R.id.btnScheduleMeeting).visibility = View.GONE
    if (responseBody != null && responseBody.Idenedi != UserConfig.getInstance().identity) {
        if (userRecordsMap["CALENDAR"]!!.size > 0) {
            view.findViewById<View>(R.id.btnScheduleMeeting).visibility = View.VISIBLE
        }
    }

    // With a Member, the chat is started in the group id from remote config. Without one, the
    // support-agent chat opens directly.
    view.findViewById<View>(R.id.btnChatNow).setOnClickListener { v ->
        if (responseBody != null) {
            /*
            Init a Message With IDenedi member
             */
            ChatManager.getInstance().initiateChatWithIdenediUser(ctx, responseBody, RemoteConfigManager.getInstance().groupSettings.idenedi)
        } else {
            /*
            Send Message to Support Agent
             */
            ChatManager.getInstance().openSupportAgentChatDirectly(ctx)
        }

        bottomSheetDialog.dismiss()
    }
    // This method never hides btnSendMessage. An empty LeadLine token is fetched first. On a fetch
    // error, the progress is hidden, the error is shown and the sheet stays open. Otherwise
    // verification runs in send-message mode.
    view.findViewById<View>(R.id.btnSendMessage).setOnClickListener { v ->
        if (CommonObjects.testEmpty(LeadLineManager.getInstance().leadLineApiAccessToken)) {
            ca.showProgress(ctx)
            LeadLineManager.getInstance().fetchAccessTokenForProductOwner { response, errorMessage, throwable ->
                if (errorMessage != null) {
                    ca.hideProgress()
                    ca.showError(errorMessage)
                } else {
                    verifyProductForLeadLineAndAddLead(true, ca, productObject, ctx)
                    bottomSheetDialog.dismiss()
                }
            }
        } else {
            verifyProductForLeadLineAndAddLead(true, ca, productObject, ctx)
            bottomSheetDialog.dismiss()
        }

    }
    // When the calendar list has entries, the first calendar record opens ScheduleMeetingActivity
    // and the method returns early. Otherwise the LeadLine add-lead flow below runs.
    view.findViewById<View>(R.id.btnScheduleMeeting).setOnClickListener { v ->

        if (userRecordsMap.containsKey("CALENDAR") && userRecordsMap["CALENDAR"]!!.size > 0) {
            val intent = Intent(ctx, ScheduleMeetingActivity::class.java)
            intent.putExtra(IdenediEnums.KEY_IDENEDI, responseBody!!.Idenedi)
            intent.putExtra(IdenediEnums.KEY_EXTRA_PRODUCT_NAME, productObject!!.topicName)
            intent.putExtra(IdenediEnums.KEY_EXTRA_MEMBER_NAME, responseBody.profile.fullName)
            intent.putExtra(IdenediEnums.KEY_RECORD_ID, userRecordsMap["CALENDAR"]!![0].InstanceId)
            ctx.startActivity(intent)
            bottomSheetDialog.dismiss()
            return@setOnClickListener
        }

        // Same token-then-verify order as the message button, but false makes verification add a
        // lead instead of opening the details screen.
        if (CommonObjects.testEmpty(LeadLineManager.getInstance().leadLineApiAccessToken)) {
            ca.showProgress(ctx)
            LeadLineManager.getInstance().fetchAccessTokenForProductOwner { response, errorMessage, throwable ->
                if (errorMessage != null) {
                    ca.hideProgress()
                    ca.showError(errorMessage)
                } else {
                    verifyProductForLeadLineAndAddLead(false, ca, productObject, ctx)
                    bottomSheetDialog.dismiss()
                }
            }
        } else {
            verifyProductForLeadLineAndAddLead(false, ca, productObject, ctx)
            bottomSheetDialog.dismiss()
        }
    }

    view.findViewById<View>(R.id.btnCancel).setOnClickListener { bottomSheetDialog.dismiss() }
    bottomSheetDialog.show()
}

/**
 * IDENEDI AND MEMBER REPRESENTATIVE CONTANCES
 */
private fun onProductOwnerCallContactClicked(ca: CommonActions, productObject: TechnadoptTopicModel?, ctx: BaseActivity) {
    // The call is placed only after Dexter reports CALL_PHONE granted, and it uses the topic
    // owner's phone number.
    Dexter.withActivity(ctx)
            .withPermission(Manifest.permission.CALL_PHONE)
            .withListener(object : PermissionListener {
                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    ctx.startActivity(IntentUtils.callPhone(productObject!!.topicOwner.phone))
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    // A denial that is not permanent does nothing. A permanent denial shows an
                    // info dialog, and its positive button leads on to the settings dialog.
                    if (response.isPermanentlyDenied) {
                        ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_information), ca.getResourceString(R.string.call_permission_needed), ca.getResourceString(R.string.dialog_btn_positive_ok), "",
                                MaterialDialog.SingleButtonCallback { dialog, which ->
                                    if (which == DialogAction.POSITIVE) {
                                        ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.call_permission_denied_feedback))
                                    }
                                    dialog.dismiss()
                                })
                    }
                }

                // Passes the token so the rationale UI can continue or cancel the pending request.
                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                    ca.showPermissionRationale(token, ca.getResourceString(R.string.call_permission_needed))
                }
            })
            .check()

}

/**
 * Builds a WhatsApp link from the contact URL and the topic owner's number, then appends the
 * URL-encoded message as ?text=. Example: a message "Hi Widget" encodes to "Hi+Widget", so the
 * link ends in "?text=Hi+Widget".
 */
private fun onProductOwnerWhatsAppContactClicked(ca: CommonActions, productObject: TechnadoptTopicModel?, ctx: BaseActivity) {

    var whatsappLink = IdenediEnums.URL_WHATS_APP_CONTACT + productObject!!.topicOwner.whatsApp
    val whatsappMessage = String.format(ca.getResourceString(R.string.format_product_detail_share_product_owner_sms_whatsapp), productObject.topicName)

    var message: String? = whatsappMessage
    if (!CommonObjects.testEmpty(whatsappMessage)) {
        try {
            // UTF-8 is a charset every Java platform must support. The checked exception only
            // comes from the method signature, and if it were thrown the unencoded text would
            // still be appended.
            message = URLEncoder.encode(whatsappMessage, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        whatsappLink = "$whatsappLink?text=$message"
    }
    ctx.startActivity(IntentUtils.openLink(whatsappLink))
}

/**
 * Callers reach this only with a non-empty WA list. More than one record opens a picker. One
 * record's Value is used as the link itself, because bucketing kept only values that contain the
 * WhatsApp contact URL.
 */
private fun oniDenediRecordWhatsAppClicked(userRecordsMap: HashMap<String, ArrayList<UserRecord>>, ca: CommonActions, ctx: BaseActivity, productObject: TechnadoptTopicModel?) {
    if (userRecordsMap["WA"]!!.size > 1) {
        showRecordsSheet("WA", userRecordsMap["WA"], ca, ctx, productObject)
    } else {
        var whatsApp = userRecordsMap["WA"]!![0].Value
        var whatsappMessage = String.format(ca.getResourceString(R.string.format_product_detail_share_product_owner_sms_whatsapp), productObject!!.topicName)
        var message = whatsappMessage
        if (!CommonObjects.testEmpty(whatsappMessage)) {
            try {
                message = URLEncoder.encode(whatsappMessage, "utf-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            whatsApp = "$whatsApp?text=$message"
        }

        ctx.startActivity(IntentUtils.openLink(whatsApp))
    }

}

/**
 * With more than one phone record a picker opens. Otherwise the first record is dialed once
 * CALL_PHONE is granted.
 */
private fun oniDenediRecordCallClicked(userRecordsMap: HashMap<String, ArrayList<UserRecord>>, ca: CommonActions, ctx: BaseActivity, productObject: TechnadoptTopicModel?) {
    if (userRecordsMap["CALL"]!!.size > 1) {
        showRecordsSheet("CALL", userRecordsMap["CALL"], ca, ctx, productObject)
    } else {
        Dexter.withActivity(ctx)
                .withPermission(Manifest.permission.CALL_PHONE)
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        // The list is read when the permission result arrives, and its first
                        // record's Value is used as the number.
                        ctx.startActivity(IntentUtils.callPhone(userRecordsMap["CALL"]!![0].Value))
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        if (response.isPermanentlyDenied) {
                            ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_information), ca.getResourceString(R.string.call_permission_needed), ca.getResourceString(R.string.dialog_btn_positive_ok), "",
                                    MaterialDialog.SingleButtonCallback { dialog, which ->
                                        if (which == DialogAction.POSITIVE) {
                                            ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.call_permission_denied_feedback))
                                        }
                                        dialog.dismiss()
                                    })
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                        ca.showPermissionRationale(token, ca.getResourceString(R.string.call_permission_needed))
                    }
                })
                .check()
    }

}

/**
 * More than one email record opens a picker. A single record gets the product-based subject, and
 * only the non-StemeXe flavor adds the fixed cc.
 */
private fun oniDenediRecordEmailClicked(userRecordsMap: HashMap<String, ArrayList<UserRecord>>, ca: CommonActions, ctx: BaseActivity, productObject: TechnadoptTopicModel?) {
    if (userRecordsMap["EMAIL"]!!.size > 1) {
        showRecordsSheet("EMAIL", userRecordsMap["EMAIL"], ca, ctx, productObject)

    } else {
        val resourceString = String.format(ca.getResourceString(R.string.format_product_detail_share_product_owner_email), productObject!!.topicName)
        if (AndroidApplication.isStemeXeAppFlavor()) {
            EmailIntentBuilder.from(ctx)
                    .to(userRecordsMap["EMAIL"]!![0].Value)
                    .subject(resourceString)
                    .start()
        } else {
            EmailIntentBuilder.from(ctx)
                    .to(userRecordsMap["EMAIL"]!![0].Value)
                    .subject(resourceString)
                    .cc("quality@mail.example")
                    .start()
        }
    }

}

/**
 * Lists one button per record, labeled "Label: value" with the value formatted by
 * ca.getUserRecordValue. Tapping runs the action for type. Any other type only dismisses the
 * sheet, and a null list shows just the cancel button.
 */
private fun showRecordsSheet(type: String, records: ArrayList<UserRecord>?, ca: CommonActions, ctx: BaseActivity, productObject: TechnadoptTopicModel?) {
    val bottomSheetDialog = BottomSheetDialog(ctx)
    val inflater = LayoutInflater.from(ctx)
    val view = inflater.inflate(R.layout.layout_bottomsheet_product_owner_idenedi_records, null)
    bottomSheetDialog.setContentView(view)
    val bottomSheet = bottomSheetDialog.window!!.findViewById<View>(R.id.design_bottom_sheet)
    if (bottomSheet != null) {
        bottomSheet.setBackgroundResource(android.R.color.transparent)
    }

    val llRecordsCont = view.findViewById<LinearLayout>(R.id.llRecordsCont)

    if (records != null) {
        for (record in records) {
            val rowView = inflater.inflate(R.layout.row_bottom_sheet_records, null)
            val recordItem = rowView.findViewById<Button>(R.id.btnRecord)
            val userRecordValue = ca.getUserRecordValue(record.Value)
            recordItem.text = String.format("%s: %s", record.Label, userRecordValue)
            // The record is stored as the button's tag and read back in the click handler, so each
            // row acts on its own record.
            recordItem.tag = record
            llRecordsCont.addView(rowView)
            recordItem.setOnClickListener { v ->
                val userRecord = v.tag as UserRecord
                when (type) {
                    "WA" -> {
                        var whatsApp = userRecord.Value
                        var whatsappMessage = String.format(ca.getResourceString(R.string.format_product_detail_share_product_owner_sms_whatsapp), productObject!!.topicName)
                        var message = whatsappMessage
                        if (!CommonObjects.testEmpty(whatsappMessage)) {
                            try {
                                message = URLEncoder.encode(whatsappMessage, "utf-8")
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }

                            // Same encoding as the single-record path: the encoded message is
                            // appended to the record's own link as ?text=.
                            whatsApp = "$whatsApp?text=$message"
                        }
                        ctx.startActivity(IntentUtils.openLink(whatsApp))
                    }
                    "CALL" -> Dexter.withActivity(ctx)
                            .withPermission(Manifest.permission.CALL_PHONE)
                            .withListener(object : PermissionListener {
                                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                                    ctx.startActivity(IntentUtils.callPhone(userRecord.Value))
                                }

                                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                                    if (response.isPermanentlyDenied) {
                                        ca.showMaterialErrorDialog(ca.getResourceString(R.string.dialog_title_information), ca.getResourceString(R.string.call_permission_needed), ca.getResourceString(R.string.dialog_btn_positive_ok), "",
                                                MaterialDialog.SingleButtonCallback { dialog, which ->
                                                    if (which == DialogAction.POSITIVE) {
                                                        ca.showSettingsDialogToAllowPermissions(ca.getResourceString(R.string.call_permission_denied_feedback))
                                                    }
                                                    dialog.dismiss()
                                                })
                                    }
                                }

                                override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                                    ca.showPermissionRationale(token, ca.getResourceString(R.string.call_permission_needed))
                                }
                            })
                            .check()
                    "EMAIL" -> {
                        val resourceString = String.format(ca.getResourceString(R.string.format_product_detail_share_product_owner_email), productObject!!.topicName)
                        if (AndroidApplication.isStemeXeAppFlavor()) {
                            EmailIntentBuilder.from(ctx)
                                    .to(userRecord.Value)
                                    .subject(resourceString)
                                    .start()
                        } else {
                            EmailIntentBuilder.from(ctx)
                                    .to(userRecord.Value)
                                    .subject(resourceString)
                                    .cc("quality@mail.example")
                                    .start()
                        }
                    }
                }

                // The sheet is dismissed right after the action starts. For CALL, that happens
                // before the permission result arrives.
                bottomSheetDialog.dismiss()
            }
        }
    }

    view.findViewById<View>(R.id.btnCancel).setOnClickListener { bottomSheetDialog.dismiss() }
    bottomSheetDialog.show()
}

/**
 * LEAD LINE IMPLEMNTATION TO CONTACT OR SCHEDULE A MEETING WITH REPRESENTATIVE
 */

private fun verifyProductForLeadLineAndAddLead(isForSendMessage: Boolean, ca: CommonActions, productObject: TechnadoptTopicModel?, ctx: BaseActivity) {
    ca.showProgress(ctx)
    // A new LiveData is created on each call, so observers from earlier taps never receive this
    // result.
    val productVerifyData = MutableLiveData<LeadLineVerifyProductResponseBean>()

    // The request is made only when the product has a topicId. Its callback hides the progress and
    // shows any error, and the data itself arrives through productVerifyData.
    productObject?.topicId?.let { LeadLineManager.getInstance().getVerifyProductActions(it, productVerifyData) { response, errorMessage, throwable ->
        ca.hideProgress()
        if (errorMessage != null) {
            ca.showError(errorMessage)
        }
    } }

    // Observing after the request has started still works, because LiveData hands its latest value
    // to an observer that becomes active.
    productVerifyData.observe(ctx, Observer { responseBean ->
        if (responseBean != null && responseBean.getLineProductVerifyDataArrayList().size > 0) {

            // Only the first verify entry is used. This local shadows the outer LiveData of the
            // same name.
            val productVerifyData = responseBean.getLineProductVerifyDataArrayList()[0] as LeadLineProductVerifyData
            if (isForSendMessage) {
                val intent = Intent(ctx, ScheduleMeetingDetailsActivity::class.java)
                intent.putExtra(IdenediEnums.KEY_EXTRA_LEAD_LINE_PRODUCT_VERIFY_DATA, productVerifyData)
                intent.putExtra(IdenediEnums.KEY_PRODUCT_OBJECT, productObject)
                ctx.startActivity(intent)
            } else {
                // A second progress covers the addLead call and is hidden in its callback.
                ca.showProgress(ctx)
                //region Add Lead Data
                val addLeadData = AddLeadPostData()
                addLeadData.productOwnerId = productVerifyData.getProductOwnerId()
                addLeadData.productOwnerName = productVerifyData.getProductOwnerName()
                val leadBasicInfo = AddLeadPostData.LeadBasicInfo()
                leadBasicInfo.productId = productVerifyData.getProductId()
                leadBasicInfo.productName = productObject?.topicName
                // The action id and the action name (its category code) both come from the
                // schedule-a-meeting action in the verify data.
                leadBasicInfo.actionId = productVerifyData.getActions().getScheduleAMeeting().getActionId()
                leadBasicInfo.actionName = productVerifyData.getActions().getScheduleAMeeting().getActionCategoryCode()
                addLeadData.leadBasicInfo = leadBasicInfo

                // Empty meeting-details, business-card and audio objects are attached alongside
                // the basic lead info.
                addLeadData.meetingDetails = AddLeadPostData.LeadBasicInfo.MeetingDetails()
                addLeadData.businessCardInfo = AddLeadPostData.BusinessCardInfo()
                addLeadData.audioFileInfo = AddLeadPostData.AudioFileInfo()
                //endregion
                LeadLineManager.getInstance().addLead(addLeadData) { response, errorMessage, throwable ->
                    ca.hideProgress()
                    if (errorMessage != null) {
                        ca.showError(errorMessage)
                    } else {
                        // On success, an information dialog with fixed English text confirms the
                        // request, using the resource string for its OK button.
                        ca.showMaterialErrorDialog("Information","Our representative will reach you soon to confirm the meeting", ca.getResourceString(R.string.dialog_btn_positive_ok), "")
                    }
                }
            }
        }
    })
}
