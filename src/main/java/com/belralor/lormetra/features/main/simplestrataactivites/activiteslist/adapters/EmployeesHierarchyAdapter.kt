/*
 * Lists employees of a hierarchy, with each row showing a photo or initials image, a name and a
 * title. Every row except the last shows a down arrow and one card background; the last row hides
 * the arrow and uses another background. setRefreshList replaces the list and loadMoreList appends
 * a page, and both redraw every row. loadMoreList expects setRefreshList to have run first,
 * because arrayList starts out null.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.EmployeesHierarchyActivity.EmployeesHierarchyMoodle
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp

class EmployeesHierarchyAdapter : RecyclerView.Adapter<EmployeesHierarchyAdapter.RecyclerItemViewHolder>() {
    var arrayList: ArrayList<EmployeesHierarchyMoodle>? = null
    private var context: Context? = null
    private var commonActions: CommonActions? = null

    /**
     * A null list is replaced by an empty list, so afterwards arrayList is non-null and
     * loadMoreList can append to it.
     */
    fun setRefreshList(list: ArrayList<EmployeesHierarchyMoodle>?) {
        this.arrayList = list ?: ArrayList()
        notifyDataSetChanged()
    }

    fun loadMoreList(list: ArrayList<EmployeesHierarchyMoodle>?) {
        // A null or empty page changes nothing and triggers no redraw.
        if (list == null || list.size == 0) {
            return
        } else {
            this.arrayList!!.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerItemViewHolder {
        context = parent.context
        // commonActions is rebuilt from the parent's context for each new holder; onBindViewHolder
        // uses it to make initials drawables.
        commonActions = CommonActions(context!!)
        return RecyclerItemViewHolder(LayoutInflater.from(context).inflate(R.layout.row_employees_hierarchy, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerItemViewHolder, position: Int) {
        val item = arrayList!![position]
        // The row's model is stored as the item view's tag.
        holder.itemView.tag = item
        // With 3 items, positions 0 and 1 show the arrow over bg_hierarchy_card_0, and position 2
        // hides it over bg_hierarchy_card. Because the last row changes as items are added, the
        // full redraw keeps the former last row correct.
        holder.ivDown!!.visibility = if (position == itemCount - 1) {
            holder.continer?.background = context?.resources?.getDrawable(R.drawable.bg_hierarchy_card)
            View.GONE
        } else {
            holder.continer?.background = context?.resources?.getDrawable(R.drawable.bg_hierarchy_card_0)
            View.VISIBLE
        }
        // When nameInitials is null the drawable stays null, so no placeholder or error image is
        // shown.
        var textDrawable: Drawable? = null
        val nameInitials = item.nameInitials
        if (nameInitials != null) {
            textDrawable = commonActions!!.getTextDrawable(nameInitials)
        }
        // Glide loads urlImage into the photo view and shows the initials drawable both while
        // loading and when loading fails.
        GlideApp.with(context!!)
            .load(item.urlImage)
            .error(textDrawable)
            .placeholder(textDrawable)
            .into(holder.ivMemberImage!!)

        holder.tvName!!.text = item.name
        holder.tvTitle!!.text = item.title
    }

    override fun getItemCount(): Int {
        return if (arrayList != null) arrayList!!.size else 0
    }

    /**
     * Its five view fields are filled by ButterKnife.bind in init.
     */
    class RecyclerItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        @BindView(R.id.ivMemberImage)
        var ivMemberImage: ImageView? = null

        @JvmField
        @BindView(com.lormetra.stemexe.R.id.tvName)
        var tvName: TextView? = null

        @JvmField
        @BindView(R.id.tvTitle)
        var tvTitle: TextView? = null

        @JvmField
        @BindView(R.id.ivDown)
        var ivDown: ImageView? = null

        @JvmField
        @BindView(R.id.continer)
        var continer: LinearLayout? = null

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
