/*
 * Binds one submission into a card: its definition name, an inner list of card values, a status
 * colour, and a horizontal list of stage-status labels drawn by ESP_LIB_StatusItemsViewHolder.
 * Tapping the card opens ESP_LIB_Main_Detail with the submission passed as a Serializable extra,
 * unless its statusId is 1. Both inner lists get a new RecyclerAdapter on every bind, or no
 * adapter when their data is null.
 */
package com.valrelia.viewholders

import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.jmaxime.adapter.RecyclerAdapter
import com.decathlon.manager.internal.extensions.context
import com.valrelia.R
import com.valrelia.activities.ui.mainscreenlisting.ESP_LIB_Main_Detail
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.models.form.ESP_LIB_ApplicationsDAO
import com.valrelia.models.form.ESP_LIB_CardValuesDAO
import kotlinx.android.synthetic.main.esp_lib_list_submissions_applications_row.view.*
import java.io.Serializable

class ESP_LIB_SubmissionsViewHolder(parent: ViewGroup) : ESP_LIB_BaseViewHolder<ESP_LIB_ApplicationsDAO>(parent, R.layout.esp_lib_list_submissions_applications_row) {

    override fun onBind() {

        //Card Data
        itemView.definitionName.text = item.definitionName
        setItemsData(item.summary?._cardValues)

        //Status Color
        ESP_LIB_CommonMethods().setStatusColor(itemView, item, context)

        //Card Click
        itemView.cards.setOnClickListener{
            if (item.statusId != 1) {

                // Disabling the card before starting the activity stops a fast double tap from
                // opening the detail screen twice. The handler below re-enables it after 2000 ms.
                itemView.cards.isEnabled = false //Disabled the click

                val i = Intent(context, ESP_LIB_Main_Detail::class.java)
                i.putExtra("isSubApplications", true)
                i.putExtra("isReferenceDefinition", item.isReferenceDefinition)
                // This cast throws ClassCastException at tap time if the DAO does not implement
                // Serializable.
                i.putExtra(ESP_LIB_ApplicationsDAO.BUNDLE_KEY, item as Serializable)
                context.startActivity(i)

                // Handler() binds to the looper of the current thread, which is the main thread
                // running the click, so the re-enable runs on the UI thread.
                val handler = Handler()
                handler.postDelayed(Runnable { itemView.cards.isEnabled = true }, 2000)
            }
        }
        //Stage Statuses
        setStatusData(item.stageStatuses)
    }

    fun setStatusData(statusData: ArrayList<String>?) {

        // A null list gives a null adapter, which clears any adapter left over on a recycled row.
        // Taps on status labels are ignored.
        val recyclerAdapter = statusData?.let { RecyclerAdapter(it, ESP_LIB_StatusItemsViewHolder::class, object : ESP_LIB_BaseViewHolder.ItemListener {
            override fun onClick(view: View, position: Int) {}

        }) }

        itemView.recyclerView?.setHasFixedSize(true)
        itemView.recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        itemView.recyclerView?.itemAnimator = DefaultItemAnimator()
        itemView.recyclerView?.adapter = recyclerAdapter

    }

    fun setItemsData(itemsData : ArrayList<ESP_LIB_CardValuesDAO>?) {
        val recyclerAdapter = itemsData?.let { RecyclerAdapter(it, ESP_LIB_CardItemsViewHolder:: class) }
        // The inner card list is frozen with suppressLayout before its adapter is set, which also
        // stops it from scrolling.
        itemView.cardRecyclerView?.suppressLayout(true)
        itemView.cardRecyclerView?.adapter = recyclerAdapter

    }
}
