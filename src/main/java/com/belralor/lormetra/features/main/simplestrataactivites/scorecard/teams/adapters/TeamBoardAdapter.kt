/*
 * Shows TeamBoard rows, each with a name and an options button whose popup menu either unlinks or
 * moves the row through the constructor callbacks. Each callback is given the row's position.
 * updateList fills both boardList, which is shown, and mOriginalValues, which the filter searches.
 * The filter rebuilds boardList from its matches and saves the search text in keyword for onBind
 * to highlight. Removing a row from boardList by index also drops it from mOriginalValues, so a
 * row taken out after an unlink or a move stays out of later searches.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.decathlon.manager.internal.extensions.getContext
import com.lormetra.indicators.utils.highlightEveryOccurrence
import com.belralor.lormetra.R
import com.belralor.lormetra.core.extension.gone
import com.belralor.lormetra.core.extension.visible
import com.belralor.lormetra.features.main.simplestrataactivites.AllowedAction
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.models.TeamBoard
import java.util.Locale

class TeamBoardAdapter(
    private val onUnLink: (teamId: Int, pos: Int) -> Unit, private val onMove: (instanceId: Int, pos: Int) -> Unit,
) : RecyclerView.Adapter<TeamBoardAdapter.ViewHolder>(), Filterable {

    private val boardList = object : ArrayList<TeamBoard>() {
        // A row that the fragment removes after an unlink or a move leaves the search source too.
        override fun removeAt(index: Int): TeamBoard = super.removeAt(index).also { mOriginalValues.remove(it) }
    }
    /**
     * This holds a copy of the rows last passed to updateList, separate from boardList.
     */
    private val mOriginalValues = arrayListOf<TeamBoard>()
    private val resultList = arrayListOf<TeamBoard>()
    private var keyword: String = ""

    private var allowedAction: List<AllowedAction> = arrayListOf()
    /**
     * A null list keeps the previous actions.
     */
    fun setAllowedAction(allowedAction: List<AllowedAction>?) {
        if (allowedAction != null) this.allowedAction = allowedAction
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.team_board_item_view, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(boardList[position])
    }

    override fun getItemCount(): Int {
        return boardList.size
    }

    /**
     * A null list is ignored, and both lists stay unchanged.
     */
    fun updateList(boardList: List<TeamBoard>?) {
        if (boardList != null) {
            this.boardList.clear()
            this.boardList.addAll(boardList)
            mOriginalValues.clear()
            mOriginalValues.addAll(boardList)
            this.notifyDataSetChanged()
        }
    }

    /**
     * Returns the live list, so a removeAt made through it also updates the search source.
     */
    fun getList(): ArrayList<TeamBoard> {
        return this.boardList
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val boardName: TextView = view.findViewById(com.lormetra.stemexe.R.id.board_name)
        private val moreOption: ImageView = view.findViewById(R.id.more_option)

        init {
            // The button starts out visible, and onBind may then hide it according to
            // allowedAction.
            moreOption.visible()
            moreOption.setOnClickListener {
                setupMenu()
            }
        }

        private fun setupMenu() {
            // The wrapper applies the myPopupMenu style to the popup.
            val wrapper = ContextThemeWrapper(moreOption.context, R.style.myPopupMenu)
            val menu = PopupMenu(wrapper, moreOption)
            menu.menuInflater.inflate(R.menu.team_board_option_menu, menu.menu)

            menu.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.remove) {
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onUnLink.invoke(boardList[adapterPosition].teamId, adapterPosition)
                    }
                } else {
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onMove.invoke(boardList[adapterPosition].id, adapterPosition)
                    }
                }
                // Returning true marks the click as handled.
                return@setOnMenuItemClickListener true
            }
            menu.show()
        }

        fun onBind(board: TeamBoard) {
            boardName.text = board.teamName
            if (keyword.isNotEmpty()) {
                boardName.text = SpannableStringBuilder(
                    highlightEveryOccurrence(
                        keyword, board.teamName, ContextCompat.getColor(getContext(), R.color.colorSearchHighlight)
                    )
                )
            } else {
                boardName.setTextColor(Color.BLACK)
            }
            // The button ends up visible when any action has actionID 1 and gone otherwise. For
            // IDs [2, 1] it is first hidden, then shown before the break. With an empty list the
            // loop does nothing, and the button keeps its current visibility.
            for (action in allowedAction) {
                if (action.actionID == 1) {
                    moreOption.visible()
                    break
                } else {
                    moreOption.gone()
                }
            }
        }
    }

    override fun getFilter(): Filter {
        return mFilter
    }

    private val mFilter: Filter = object : Filter() {
        @SuppressLint("DefaultLocale")
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            keyword = constraint?.toString() ?: ""
            val filterResults = FilterResults()
            // An empty constraint matches every row, since each name contains the empty string. A
            // null constraint leaves the results empty with a count of zero.
            if (constraint != null) {
                resultList.clear()

                // Searches all rows from the last updateList, so each search starts from the full
                // list.
                for (item in mOriginalValues) {
                    // Both sides are lowercased with the default locale, so "ops" matches "DevOps
                    // Team".
                    if (item.teamName.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault()))) {
                        resultList.add(item)
                    }
                }

                filterResults.values = resultList
                filterResults.count = resultList.size
            }
            return filterResults
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(p0: CharSequence?, results: FilterResults?) {
            if (results == null) return
            @Suppress("UNCHECKED_CAST") val result = results.values as? List<TeamBoard>
            boardList.clear()
            // When there is no match, boardList is cleared and then refilled from mOriginalValues.
            // That holds every row from the last updateList, so all rows are shown again.
            if (results.count > 0) {
                // A count above zero comes only from the branch that set the values to resultList.
                boardList.addAll(result!!)
            } else {
                boardList.addAll(mOriginalValues)
            }
            notifyDataSetChanged()
        }
    }
}
