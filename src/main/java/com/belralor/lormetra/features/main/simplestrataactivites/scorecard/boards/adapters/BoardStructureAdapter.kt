/*
 * Shows a flat list of boards in a RecyclerView, with each score coloured by band, boards that
 * allow no actions marked as locked, and a child-count button on rows that have children.
 * updateList replaces the whole list and redraws it. getItemViewType picks a group or child holder
 * from each board's count, and both holders use the same layout, differing only in whether
 * childCount is shown and clickable. Taps on the result, measure or job containers open
 * ScoreCardKeyResultsActivity with the board and an entity type, while the activity container
 * opens the board launcher. A group's child-count tap first closes any detail panel that holder
 * opened, then passes the board, its id and the next row's id (or -1) to fetchBoard.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.boards.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lormetra.indicators.activities.ScoreCardKeyResultsActivity
import com.lormetra.indicators.data.extras.Board
import com.lormetra.indicators.utils.gone
import com.lormetra.indicators.utils.visible
import com.belralor.lormetra.R
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.BoardActivityLauncherActivity

import java.io.Serializable

/**
 * fetchBoard is called only from a group row's child-count tap, with the tapped board, its id, and
 * the id of the row after it, or -1 when the group is the last row.
 */
class BoardStructureAdapter(private val fetchBoard: (Board, Int, Int) -> Unit) :
    RecyclerView.Adapter<BoardStructureAdapter.BaseViewHolder>() {
    companion object {
        const val GROUP_ITEM = 0
        const val CHILD_ITEM = 1
    }

    /**
     * Set from the parent in onCreateViewHolder and null until the first holder is created; the
     * activity-container click does nothing while it is null.
     */
    private var context: Context? = null
    /**
     * Filled only by updateList, which copies the caller's items, so later changes to the caller's
     * list do not show until the next updateList call.
     */
    private val teamList = arrayListOf<Board>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context)
            .inflate(R.layout.board_list_item_view, parent, false)
        return when (viewType) {
            GROUP_ITEM -> GroupViewHolder(view)
            else -> ChildViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val board = teamList[position]
        holder.boardName.text = board.name
        if (board.score != null) {
            val score = board.score
            // Score bands: 0 to 50 is red and 51 to 69 is orange; anything else, including 70 and
            // above and negative values, is green. For example, 50 is red, 69 is orange, 70 is
            // green and -5 is green.
            if (score >= 0 && score < 51) {
                holder.score.setTextColor(ContextCompat.getColor(holder.score.context, R.color.Red))
            } else if (51 <= score && score < 70) {
                holder.score.setTextColor(ContextCompat.getColor(holder.score.context, R.color.Orange))
            } else {
                holder.score.setTextColor(ContextCompat.getColor(holder.score.context, R.color.colorApple))
            }
            // Gives text such as "75 %", with a space before the percent sign.
            val s = "${board.score} %"
            holder.score.text = s
        } else {
            holder.score.text = "-"
            holder.score.setTextColor(ContextCompat.getColor(holder.score.context, R.color.gray))
        }
        // Shows the owner's first and last name joined by a space, or "-" when the board has no
        // owner.
        holder.owner.text = if (board.userOwner != null) ("${board.userOwner.userFirstName} ${board.userOwner.userLastName}") else "-"

        // An empty action list greys the name and adds a lock icon at the end. The else branch
        // resets both, because a recycled holder keeps the previous row's colour and icon.
        if (board.allowedActionList.isEmpty()) {
            holder.boardName.setTextColor(Color.parseColor("#AAADB8"))
            holder.boardName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_lock,
                0
            )
        } else {

            holder.boardName.setTextColor(Color.BLACK)
            holder.boardName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        }



        holder.resultCount.text = "${board.resultCount}"
        holder.measureCount.text = "${board.measureCount}"
        holder.jobCount.text = "${board.jobCount}"
        holder.activityCount.text = "${board.activityCount}"

        holder.resultTv.text = board.keyResultsLabelText
        holder.measureTv.text = board.measuresLabelText
        holder.jobTv.text = board.tacticsLabelText

        // The holder type comes from getItemViewType, so childCount is shown only for boards whose
        // count is above zero.
        if (holder is GroupViewHolder) {
            visible(holder.childCount)
            holder.childCount.text = "${board.count}"

        } else {
            gone(holder.childCount)
        }

    }

    /**
     * Replaces every item and redraws all rows; no per-item change notifications are sent.
     */
    fun updateList(teamList: List<Board>) {
        this.teamList.clear()
        this.teamList.addAll(teamList)
        notifyDataSetChanged()
    }

    override fun getItemCount() = teamList.size

    override fun getItemViewType(position: Int): Int {
        return if (isPositionGroup(position))
            GROUP_ITEM
        else
            CHILD_ITEM
    }

    /**
     * A board with a count above zero is a group. A count of zero or below makes it a child row.
     */
    private fun isPositionGroup(position: Int): Boolean {
        return teamList[position].count > 0
    }

    private inner class ChildViewHolder(view: View) : BaseViewHolder(view)

    private inner class GroupViewHolder(view: View) : BaseViewHolder(view) {
        init {
            childCount.setOnClickListener {
                // -1 is RecyclerView's NO_POSITION, meaning the holder is not bound to a current
                // row, so the tap is ignored.
                if (adapterPosition != -1) {
                    // Closes the detail panel this holder opened and resets its arrow before
                    // children are fetched.
                    if (holdView != null && holdView?.visibility == View.VISIBLE) {
                        holdArrowView?.rotation = 0f
                        gone(holdView!!)
                    }
                    fetchBoard.invoke(
                        teamList[adapterPosition],
                        teamList[adapterPosition].id,
                        if (adapterPosition + 1 < teamList.size) {
                            teamList[adapterPosition + 1].id
                        } else
                            -1
                    )

                }
            }
        }


    }

    abstract inner class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val boardName: TextView = view.findViewById(com.lormetra.stemexe.R.id.board_name)

        private val resultContainer: LinearLayout = view.findViewById(com.lormetra.stemexe.R.id.result_container)
        val resultTv: TextView = view.findViewById(com.lormetra.stemexe.R.id.result_tv)
        val resultCount: TextView = view.findViewById(com.lormetra.stemexe.R.id.result_count)
        private val measureContainer: LinearLayout = view.findViewById(com.lormetra.stemexe.R.id.measure_container)
        val measureTv: TextView = view.findViewById(com.lormetra.stemexe.R.id.measure_tv)
        val measureCount: TextView = view.findViewById(com.lormetra.stemexe.R.id.measure_count)
        private val jobContainer: LinearLayout = view.findViewById(com.lormetra.stemexe.R.id.job_container)
        val jobTv: TextView = view.findViewById(com.lormetra.stemexe.R.id.job_tv)
        val jobCount: TextView = view.findViewById(com.lormetra.stemexe.R.id.job_count)
        private val activityContainer: LinearLayout = view.findViewById(com.lormetra.stemexe.R.id.activity_container)
        val activityCount: TextView = view.findViewById(com.lormetra.stemexe.R.id.activity_count)

        private val detailRoot: LinearLayoutCompat = view.findViewById(R.id.detail_root)
        private val detailArrow: ImageView = view.findViewById(R.id.detail_arrow)
        private val detailAction: LinearLayout = view.findViewById(R.id.detail_action)

        val childCount: TextView = view.findViewById(R.id.child_count)
        val score: TextView = view.findViewById(R.id.score_value_text_view)
        val owner: TextView = view.findViewById(R.id.owner_value_text_view)

        /**
         * Non-null only while this holder's detail panel is open, so GroupViewHolder can close it;
         * set and cleared by the detail toggle.
         */
        protected var holdView: View? = null
        protected var holdArrowView: ImageView? = null

        /**
         * One listener is shared by the four containers and dispatches on the clicked view's id:
         * result gives 1, measure gives 2 and job gives 3. The activity container falls through to
         * the else branch.
         */
        private val clickListener = View.OnClickListener { view ->
            when (view?.id) {
                com.lormetra.stemexe.R.id.result_container -> {
                    performAction(1)
                }

                com.lormetra.stemexe.R.id.job_container -> {
                    performAction(3)
                }

                com.lormetra.stemexe.R.id.measure_container -> {
                    performAction(2)
                }

                else -> {
                    if (adapterPosition != -1) {
                        context?.let {
                            val entityId = teamList[adapterPosition].id
                            // A board without an owner has no user id to open the launcher
                            // with, so nothing is started for it.
                            val userId = teamList[adapterPosition].userOwner?.userId ?: return@let
                            // Opens the launcher for this board with canUpdate set to true, using
                            // the context stored by onCreateViewHolder.
                            val intent =
                                BoardActivityLauncherActivity.startIntent(
                                    it,
                                    entityId,
                                    userId,
                                    canUpdate = true
                                )
                            it.startActivity(intent)
                        }
                    }
                }
            }
        }

        init {

            // Toggles the detail panel. Opening it turns the arrow to 180 degrees and stores the
            // panel and arrow in holdView and holdArrowView; closing it turns the arrow back to 0
            // and clears both.
            detailAction.setOnClickListener {
                val newRotation: Float
                if (detailRoot.visibility == View.GONE) {
                    visible(detailRoot)
                    newRotation = 180f
                    holdView = detailRoot
                    holdArrowView = detailArrow
                } else {
                    gone(detailRoot)
                    newRotation = 0f
                    holdView = null
                    holdArrowView = null
                }
                detailArrow.rotation = newRotation
            }

            resultContainer.setOnClickListener(clickListener)
            measureContainer.setOnClickListener(clickListener)
            jobContainer.setOnClickListener(clickListener)
            activityContainer.setOnClickListener(clickListener)

        }

        /**
         * Does nothing when the holder has no adapter position. Otherwise it starts
         * ScoreCardKeyResultsActivity for the board at that row.
         */
        private fun performAction(entityType: Int) {
            if (adapterPosition != -1) {

                val intent =
                    Intent(
                        resultContainer.context,
                        ScoreCardKeyResultsActivity::class.java
                    )
                // The board is sent whole under the "board" key, and the container's number under
                // "entityType".
                intent.putExtra("board", teamList[adapterPosition] as Serializable)
                intent.putExtra("entityType", entityType)
                // Starts from the container view's own context instead of the adapter's stored
                // one, so this path does not depend on the context field being set.
                resultContainer.context.startActivity(
                    intent
                )
            }
        }
    }
}
