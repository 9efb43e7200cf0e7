/*
 * Shows stage-history entries in a RecyclerView. Each row gets the stage name, who moved it, a
 * date and a time both formatted from the same movedOn value with Joda-Time, and an icon looked up
 * by name. onCreateViewHolder stores the parent context, which onBindViewHolder later needs for
 * the icon lookup.
 */
package ui.Adapters.Settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import models.StageHistory

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

import ui.CustomViews.CustomTextview

import utils.Util

class StagesHistoryAdapter(var stages: ArrayList<StageHistory>) : RecyclerView.Adapter<StagesHistoryAdapter.ViewHolder>() {

    /**
     * Set only in onCreateViewHolder; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StagesHistoryAdapter.ViewHolder {
        context = parent.context
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_stage_history, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return stages.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = stages[position]
        holder.stageTitle.text = item.stageName
        holder.movedBy.text = item.movedBy
        // movedOn goes to Joda's DateTime constructor, so both labels use the default time zone;
        // "yy" prints a two-digit year and "HH" a 24-hour clock.
        holder.date.text = DateTimeFormat.forPattern("MMM d, yy").print(DateTime(item.movedOn))
        holder.time.text = DateTimeFormat.forPattern("HH:mm").print(DateTime(item.movedOn))
        // Any exception from resolving or applying the icon name is swallowed, so one bad name
        // does not stop the row from binding.
        try {
            holder.stageIcon.setImageResource(Util.getResourceIdByName(context, stages[position].icon))
        } catch (e: Exception) {
            // unknown icon name: keep the default image
        }


    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val stageTitle = view.findViewById<TextView>(R.id.tv_stage_name)
        val stageIcon = view.findViewById<ImageView>(R.id.iv_stage_icon)
        val time = view.findViewById<CustomTextview>(R.id.tv_time)
        val date = view.findViewById<CustomTextview>(R.id.tv_date)
        val movedBy = view.findViewById<TextView>(R.id.tv_moved_by)


    }
}
