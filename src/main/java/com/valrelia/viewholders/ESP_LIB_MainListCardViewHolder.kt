/*
 * Binds one application or feed entry to a card row: it resets the row's views to visible, hides
 * the card chrome for entries outside a card stack, colours the row by whether the summary is the
 * user's own, fills a nested list of card values, and wires the buttons. onBind reads the bound
 * item from the base holder and hands the summary's card values to setItemsData. The details
 * button and every nested value row build the same detail-screen intent. Dismiss goes out as an
 * EventBus event, so its subscriber decides what happens to the item.
 */
package com.valrelia.viewholders

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.jmaxime.adapter.RecyclerAdapter
import com.bumptech.glide.Glide
import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Main_Detail
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.ESP_LIB_Enums
import com.valrelia.eventbustriggers.EventTriggers
import com.valrelia.models.form.ESP_LIB_ApplicationsDAO
import com.valrelia.models.form.ESP_LIB_CardValuesDAO
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

class ESP_LIB_MainListCardViewHolder(parent: ViewGroup) :
    ESP_LIB_BaseViewHolder<ESP_LIB_ApplicationsDAO>(parent, R.layout.esp_lib_list_card_applications_row) {
    override fun onBind() {

        // Everything is made visible first because holders are reused; a row last bound to a
        // non-stack item would otherwise keep its hidden views.
        itemView.findViewById<RelativeLayout>(R.id.rlfeedminerow).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.viewline).visibility = View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.llcardButtons).visibility = View.VISIBLE
        itemView.findViewById<AppCompatTextView>(R.id.txtfeedminelabel).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(R.id.ivcircledot).visibility = View.VISIBLE
        itemView.findViewById<RecyclerView>(R.id.recyclerView)?.setPadding(0, 0, 0, 30)
        itemView.findViewById<AppCompatTextView>(R.id.definitionName).setPadding(0, 20, 0, 0)
        itemView.findViewById<AppCompatTextView>(R.id.definitionName).setSingleLine(true)
        itemView.findViewById<RelativeLayout>(R.id.rlfeedminerow).setPadding(0, 30, 0, 0)
        // The title is set before the branches below, and the mine branch replaces it with the
        // category when the title is null or empty.
        itemView.findViewById<AppCompatTextView>(R.id.txtfeedminevalue).text = item.summary?.title
        itemView.findViewById<AppCompatTextView>(R.id.definitionName).text = item.summary?.name


        // For a non-stack entry the label, dot, line and button bar are hidden; a non-empty search
        // sequence highlights the name, otherwise the plain name from above is written again.
        if (!item.isCardStack) {
            itemView.findViewById<LinearLayout>(R.id.llcardButtons).visibility = View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.txtfeedminelabel).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ivcircledot).visibility = View.GONE
            itemView.findViewById<View>(R.id.viewline).visibility = View.GONE
            if (item.charSequence != null && item.charSequence!!.isNotEmpty()) {
                itemView.findViewById<AppCompatTextView>(R.id.definitionName)
                    .setText(ESP_LIB_CommonMethods().getSearchedTextHighlight(item.charSequence!!, item.summary?.name, context))
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.definitionName).text = item.summary?.name
            }

        }
        // The non-null assertion throws if summary or isMine is null.
        if (item.summary?.isMine!!) {
            if (item.summary?.title.isNullOrEmpty()) {
                itemView.findViewById<AppCompatTextView>(R.id.txtfeedminevalue).text = item.category
            }
            // Colours are set on every bind (blue here, yellowish orange for feed entries), so a
            // recycled row never keeps the other kind's colour.
            itemView.findViewById<View>(R.id.viewline).setBackgroundColor(ContextCompat.getColor(context, R.color.esp_lib_color_blue))
            itemView.findViewById<View>(R.id.buttonsviewline).setBackgroundColor(ContextCompat.getColor(context, R.color.esp_lib_color_blue))
            itemView.findViewById<AppCompatTextView>(R.id.txtfeedminelabel).setTextColor(ContextCompat.getColor(context, R.color.esp_lib_color_blue))
            itemView.findViewById<AppCompatTextView>(R.id.txtfeedminelabel).text = context.getString(R.string.esp_lib_text_mine)

        } else {
            itemView.findViewById<AppCompatTextView>(R.id.txtfeedminelabel).text = context.getString(R.string.esp_lib_text_feed)
            itemView.findViewById<View>(R.id.viewline)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.esp_lib_color_yellowishOrange))
            itemView.findViewById<View>(R.id.buttonsviewline)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.esp_lib_color_yellowishOrange))
            itemView.findViewById<AppCompatTextView>(R.id.txtfeedminelabel)
                .setTextColor(ContextCompat.getColor(context, R.color.esp_lib_color_yellowishOrange))
        }
        // A null card-value list leaves the nested list with no adapter.
        setItemsData(item.summary?._cardValues)
        itemView.findViewById<AppCompatButton>(R.id.btviewdetails).setOnClickListener {
            val intent = Intent(context, ESP_LIB_Main_Detail::class.java)
            // The cast throws ClassCastException unless the item is Serializable.
            intent.putExtra(ESP_LIB_ApplicationsDAO.BUNDLE_KEY, item as Serializable)
            // The type is compared with the enum's string ignoring case, so "APPLICATION" also
            // counts as an application and gets no feed flag.
            if (!item.type.equals(ESP_LIB_Enums.application.toString(), true))
                intent.putExtra("isComingFromFeedCard", true)
            context.startActivity(intent)
        }
        itemView.findViewById<AppCompatButton>(R.id.btdismiss).setOnClickListener {
            // adapterPosition is read when the click happens, so it reflects moves made after
            // binding.
            EventBus.getDefault().post(EventTriggers.CustomEvent(item, adapterPosition, "dismiss"))
        }
        itemView.findViewById<AppCompatTextView>(R.id.arrow).visibility = View.GONE
        // Glide loads even when the image is hidden, and shows ic_no_image if the load fails.
        itemView.findViewById<AppCompatImageView>(R.id.ivRequst).visibility = if (item.showImage) View.VISIBLE else View.GONE
        Glide.with(context)
            .load(item.listImageUrl)
            .error(R.drawable.ic_no_image)
            .into(itemView.findViewById<AppCompatImageView>(R.id.ivRequst))
    }

    /**
     * Builds a fresh adapter on each bind; when itemsList is null the adapter is null and setting
     * it removes any adapter left from a previous item.
     */
    fun setItemsData(itemsList: ArrayList<ESP_LIB_CardValuesDAO>?) {

        val adapter = itemsList?.let {
            RecyclerAdapter(
                it,
                ESP_LIB_CardItemsViewHolder::class, object : ESP_LIB_BaseViewHolder.ItemListener {
                    // The tapped position is ignored, so every value row opens the detail screen
                    // for the whole card.
                    override fun onClick(view: View, position: Int) {
                        val intent = Intent(context, ESP_LIB_Main_Detail::class.java)
                        intent.putExtra(ESP_LIB_ApplicationsDAO.BUNDLE_KEY, item as Serializable)
                        if (!item.type.equals(ESP_LIB_Enums.application.toString(), true))
                            intent.putExtra("isComingFromFeedCard", true)
                        context.startActivity(intent)
                    }

                })
        }

        itemView.findViewById<RecyclerView>(R.id.recyclerView)
            ?.suppressLayout(true)
        itemView.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
    }
}
