/*
 * Binds one application record to a list row. It picks a title, shows or hides the summary row
 * according to whether the summary is a feed, colours the status unless the record's type matches
 * the feed string, and loads the list image with Glide. onBind fills two nested lists through
 * setStatusData and setItemsData, each wrapped in a RecyclerAdapter. Tapping any card value opens
 * the detail screen with the record and flag extras. The remove button opens a popup whose enabled
 * action depends on statusId: resubmit starts the detail screen, and delete posts an EventBus
 * event with the record and this holder's adapter position.
 */
package com.valrelia.viewholders

import android.content.Intent
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.jmaxime.adapter.RecyclerAdapter
import com.bumptech.glide.Glide
import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Main_Detail
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.form.ESP_LIB_ApplicationsDAO
import com.valrelia.models.form.ESP_LIB_CardValuesDAO

import org.greenrobot.eventbus.EventBus

class ESP_LIB_MainListViewHolder(parent: ViewGroup) :
    ESP_LIB_BaseViewHolder<ESP_LIB_ApplicationsDAO>(parent, R.layout.esp_lib_activity_main_list_row) {

    override fun onBind() {


        // Only null is checked, so an empty applicationName still replaces definitionName.
        var applicationName = item.definitionName
        if (item.applicationName != null) {
            applicationName = item.applicationName
        }

        val titleTxt: AppCompatTextView = itemView.findViewById(R.id.definitionName)
        titleTxt.setPadding(0, 20, 0, 0)
        // Trimming through ?. leaves the text null when both names are null.
        itemView.findViewById<AppCompatTextView>(R.id.definitionName).text = applicationName?.trim()

        val summaryValues = item.summary
        // A null summary counts as not a feed, so the else branch runs with no summary title and
        // hides the row.
        if (summaryValues?.isFeed ?: false) {
            itemView.findViewById<AppCompatTextView>(R.id.txtfeedminelabel).visibility =
                View.VISIBLE
            itemView.findViewById<RelativeLayout>(R.id.rlfeedminerow).visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.txtfeedminevalue).text =
                summaryValues?.title
            itemView.findViewById<RelativeLayout>(R.id.rlfeedminerow).setPadding(0, 20, 0, 0)
        } else {
            // Outside feeds the row shows only when a summary title exists; otherwise it is
            // hidden.
            if (!summaryValues?.title.isNullOrEmpty()) {
                // Hides the label and the dot so that only the title text shows in the row.
                itemView.findViewById<AppCompatTextView>(R.id.txtfeedminelabel).visibility =
                    View.GONE
                itemView.findViewById<ImageView>(R.id.ivcircledot).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rlfeedminerow).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.txtfeedminevalue).text =
                    summaryValues?.title

                itemView.findViewById<RelativeLayout>(R.id.rlfeedminerow).setPadding(0, 20, 0, 0)
            } else {
                itemView.findViewById<RelativeLayout>(R.id.rlfeedminerow).visibility = View.GONE
            }
        }

        // The nullable String equals returns false for a null type, so a record without a type
        // still gets a status colour.
        if (!item.type.equals(
                context.getString(R.string.esp_lib_text_feed),
                ignoreCase = true
            )
        ) {
            ESP_LIB_CommonMethods().setStatusColor(itemView, item, context)
        }

        //Set up status and items list views
        itemView.findViewById<RecyclerView>(R.id.status_list).setHasFixedSize(true)
        // The layout manager is set again on every bind, because recycled rows reach this point
        // too.
        itemView.findViewById<RecyclerView>(R.id.status_list).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(R.id.status_list).itemAnimator = DefaultItemAnimator()

        setStatusData(item.stageStatuses)
        setItemsData(summaryValues?._cardValues)

        itemView.findViewById<ImageButton>(R.id.ibRemoveCard).setOnClickListener { v ->
            ShowMenu(
                v,
                item
            )
        }


        itemView.findViewById<AppCompatTextView>(R.id.arrow).visibility = View.GONE

        // Only visibility follows showImage; Glide loads the URL either way and shows ic_no_image
        // if the load fails.
        itemView.findViewById<AppCompatImageView>(R.id.ivRequst).visibility =
            if (item.showImage) View.VISIBLE else View.GONE
        val requestBuilder =
            Glide.with(context).load(item.listImageUrl).error(R.drawable.ic_no_image)
        requestBuilder.into(itemView.findViewById(R.id.ivRequst))
    }

    fun setStatusData(statusList: ArrayList<String>?) {
        // let yields null for a null list, so the assignment below sets a null adapter and clears
        // statuses left over from a recycled row.
        val recyclerAdapter = statusList?.let {
            RecyclerAdapter(it,
                ESP_LIB_StatusItemsViewHolder::class,
                object : ESP_LIB_BaseViewHolder.ItemListener {
                    override fun onClick(view: View, position: Int) {

                    }
                })
        }

        itemView.findViewById<RecyclerView>(R.id.status_list)?.adapter = recyclerAdapter
    }

    fun setItemsData(itemsList: ArrayList<ESP_LIB_CardValuesDAO>?) {

        // As with statuses, a null summary or card list gives a null adapter, which empties the
        // card list for this row.
        val recyclerAdapter = itemsList?.let {
            RecyclerAdapter(it,
                ESP_LIB_CardItemsViewHolder::class,
                object : ESP_LIB_BaseViewHolder.ItemListener {
                    // Every card value opens the same detail screen for the whole record, and the
                    // tapped position is not used.
                    override fun onClick(view: View, position: Int) {

                        val intent = Intent(context, ESP_LIB_Main_Detail::class.java)

                        // Records whose type matches the feed string, ignoring case, also carry
                        // isComingFromFeedCard.
                        if (item.type != null && item.type.equals(
                                context.getString(R.string.esp_lib_text_feed),
                                ignoreCase = true
                            )
                        ) {
                            intent.putExtra("isComingFromFeedCard", true)
                        }
                        intent.putExtra(ESP_LIB_ApplicationsDAO.BUNDLE_KEY, item)

                        // statusId 1 is the state marked isDrafted for the detail screen, and it
                        // is the same state in which ShowMenu enables delete.
                        if (item.statusId == 1) {
                            intent.putExtra("isDrafted", true)
                        }
                        intent.putExtra("requestType", item.requestType)
                        context.startActivity(intent)
                    }
                })
        }

        itemView.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = recyclerAdapter
    }

    /**
     * Builds the row's action popup so that exactly one of resubmit and delete is enabled:
     * statusId 1 enables only delete, and any other value enables only resubmit. The ?. on both
     * items lets the menu lack either entry without failing.
     */
    fun ShowMenu(v: View, applicationsDAO: ESP_LIB_ApplicationsDAO) {
        val popup = PopupMenu(context, v)

        // Inflating popup menu from menu_user_list_actions.xml file
        popup.inflate(R.menu.menu_user_list_actions)
        val menu = popup.menu
        popup.gravity = Gravity.CENTER
        val resubmitItem = menu.findItem(R.id.action_resubmit)
        val deleteItem = menu.findItem(R.id.action_delete_request)

        if (applicationsDAO.statusId == 1) {
            deleteItem?.isEnabled = true
            resubmitItem?.isEnabled = false
        } else {
            deleteItem?.isEnabled = false
            resubmitItem?.isEnabled = true
        }

        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                val id = item.itemId

                if (id == R.id.action_resubmit) {

                    // Resubmit opens the detail screen with isResubmit and the record, without the
                    // feed or draft extras used for card taps.
                    val intent = Intent(context, ESP_LIB_Main_Detail::class.java)
                    intent.putExtra("isResubmit", true)
                    intent.putExtra(ESP_LIB_ApplicationsDAO.BUNDLE_KEY, applicationsDAO)
                    context.startActivity(intent)
                } else if (id == R.id.action_delete_request) {
                    // Nothing is removed here. The event carries the record, the "deletedraft" tag
                    // and adapterPosition, read when the item is clicked, so that a subscriber
                    // elsewhere can act on it.
                    EventBus.getDefault().post(
                        EventTriggers.CustomEvent(
                            applicationsDAO,
                            adapterPosition,
                            "deletedraft"
                        )
                    )
                }

                return false
            }
        })

        popup.show()
    }
}
