/*
 * Shows a board hierarchy as a RecyclerView list: row 0 is a header with the root organization
 * name, and each later row is one board. Because of that header, every board row sits one place
 * below its index in boardList. updateList replaces the data and redraws the whole list. Board
 * rows show the owner's photo and name, and the last row gets its own background with the arrow
 * hidden. A tap on any row, header included, passes the row's adapter position to onClick.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lormetra.indicators.data.extras.Board
import com.belralor.lormetra.R
import com.belralor.lormetra.core.helper.utils.CommonActions
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.fragments.BoardStructureFragment
import com.github.twocoffeesoneteam.glidetovectoryou.GlideApp
import com.makeramen.roundedimageview.RoundedImageView

class ParentLevelAdapter(val onClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter keeps its own copy. Later changes to the caller's list show up only after
     * another updateList call.
     */
    private val boardList = ArrayList<Board>()

    companion object {
        const val HEADER = 0
        const val ITEM_VIEW = 1
    }

    fun updateList(boardList: List<Board>) {
        this.boardList.clear()
        this.boardList.addAll(boardList)
        notifyDataSetChanged()
    }

    /**
     * Base holder, used as is for the header. organizationName is nullable because findViewById
     * returns null when the inflated layout has no such view.
     */
    open inner class ViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val organizationName: TextView? = root.findViewById(R.id.organization_name)

        init {
            root.setOnClickListener {
                // The position is read at tap time and counts the header, so position 1 means
                // boardList[0].
                onClick(adapterPosition)
            }
        }
    }

    inner class ItemViewHolder(root: View) : ViewHolder(root) {
        val boardName: TextView = root.findViewById(R.id.boardName)
        val boardUserName: TextView = root.findViewById(R.id.boardUsername)
        val parentItemContainer: View = root.findViewById(R.id.parent_item_container)
        val memberImage: RoundedImageView = root.findViewById(R.id.memberImage)
        val arrow: ImageView = root.findViewById(R.id.down_arrow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: ViewHolder
        // Only ITEM_VIEW gets the board layout; every other view type, meaning HEADER, gets the
        // header layout.
        if (viewType == ITEM_VIEW) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.parent_level_item_view, parent, false)
            holder = ItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.parent_level_header_item_view, parent, false)
            holder = ViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // Position 0 is the header row
            val item = boardList[position - 1]
            // The last board row drops the down arrow and uses bg_hierarchy_card; the rest keep
            // the arrow. With 3 boards, itemCount is 4, so only position 3 matches.
            holder.arrow.visibility = if (position == (itemCount - 1)) {
                holder.parentItemContainer.background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_hierarchy_card)
                View.GONE
            } else {
                holder.parentItemContainer.background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_hierarchy_card_0)
                View.VISIBLE
            }
            if (item != null) {
                // The initials drawable is both Glide's placeholder and its error image, so a
                // missing or failed photo still shows the owner's initials.
                val textDrawable = CommonActions(holder.itemView.context)
                        .getTextDrawable("${item.userOwner?.userFirstName?.first()} ${item.userOwner?.userLastName?.first()}")
                GlideApp.with(holder.itemView.context).load(item.userOwner?.userProfilePictureUrl)
                        .error(textDrawable).placeholder(textDrawable).into(holder.memberImage)
                holder.boardUserName.text = "${item.userOwner?.userFirstName} ${item.userOwner?.userLastName}"
                holder.boardName.text = item.name
            }
        } else {
            (holder as? ViewHolder)?.organizationName?.text =BoardStructureFragment.rootOrganizationName
        }
    }

    /**
     * The extra 1 is the header row, so an empty list still shows just the header.
     */
    override fun getItemCount() = boardList.size.plus(1)

    override fun getItemViewType(position: Int) = if (position == 0) HEADER else ITEM_VIEW
}
