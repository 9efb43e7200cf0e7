/*
 * Shows a list of hiring stages, marks the current one with a rounded tinted badge, and either
 * moves the candidate as soon as a row is tapped (NORMAL) or lets the user pick one target stage
 * (SELECT), which the host reads back through getselectItemId. The selection lives in the
 * isChecked flags of the Stage objects in the shared list. Each click clears every flag, sets one,
 * and rebinds all rows. moveType must be set before holders are created, because each holder's
 * init reads it. moveStage sends ids from the bundle plus the chosen stageId, and on success posts
 * a sticky ReloadCandidate event and navigates back.
 */
package ui.Adapters.Settings

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import eventbus.ReloadCandidate

import java.util.ArrayList
import java.util.HashMap

import models.Stage

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

import rest.AccountManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.CustomDialogs.ProgressDailog
import ui.activities.VacancyMainActivity

import utils.Util

class MoveStagesAdapter(
    var stages: ArrayList<Stage>,
    var accountManager: AccountManager,
    var data: Bundle
) : RecyclerView.Adapter<MoveStagesAdapter.ViewHolder>() {

    /**
     * Decides whether a row tap moves the candidate right away or only selects the row; it is read
     * when holders are created and again on each bind.
     */
    enum class MOVE_TYPE() {
        NORMAL,
        SELECT,
    }

    /**
     * Assigned in onCreateViewHolder, so onBindViewHolder and moveStage can only use it after at
     * least one holder exists.
     */
    lateinit var context: Context
    /**
     * Parsed with Color.parseColor on each bind; the eight-digit form is read as ARGB, so the
     * leading byte is the alpha of the badge background.
     */
    var activeBgColor: String = "#19367dff"
    var activeColor: String = "#6e92f2"
    var moveType: MOVE_TYPE = MOVE_TYPE.NORMAL
    /**
     * Selects the navigation after a successful move: the activity's back handling when true,
     * otherwise popping the fragment back stack.
     */
    var isMycandidate = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        var view =
            LayoutInflater.from(context).inflate(R.layout.item_move_stage, parent, false)

        return ViewHolder(view)
    }


    override fun getItemCount(): Int {
        return stages.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.stageTitle.text = stages.get(position).name
        if (stages.get(position).isCurrentStage) {
            holder.status.visibility = View.VISIBLE
            (holder.status.background.mutate() as GradientDrawable).run {
                cornerRadius = (Util.pxFromDp(5f)).toFloat()
                setColor(Color.parseColor(activeBgColor))
            }

            holder.status.setTextColor(Color.parseColor(activeColor))
        } else {
            holder.status.visibility = View.GONE
        }

        // The current stage's checkbox is INVISIBLE rather than GONE, so it still takes up space
        // but cannot be picked as the target; in NORMAL mode the visibility set in the holder's
        // init is kept.
        if (moveType == MOVE_TYPE.SELECT) {
            if (stages.get(position).isCurrentStage) {
                holder.checkbox.visibility = View.INVISIBLE
            } else {
                holder.checkbox.visibility = View.VISIBLE
            }
        }
        // Reset from the model on every bind because a recycled holder still shows the previous
        // row's checked state.
        holder.checkbox.isChecked = stages.get(position).isChecked

        // Any exception while resolving the icon by name is swallowed, and the image view keeps
        // whatever it showed before.
        try {

            holder.stageIcon.setImageResource(
                (Util.getResourceIdByName(
                    context,
                    stages.get(position).icon
                ))
            )
        } catch (ex: Exception) {
        }
    }

    /**
     * Returns the first checked stage in list order, or null when none is checked; the click
     * handlers keep at most one checked.
     */
    fun getselectItemId(): Stage? {
        var select = stages.filter { e -> e.isChecked }
        return if (select.size > 0) select[0] else null
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val stageTitle = view.findViewById<TextView>(R.id.tv_stage_name)
        val stageIcon = view.findViewById<ImageView>(R.id.iv_stage_icon)
        val status = view.findViewById<TextView>(R.id.tv_status)
        val checkbox = view.findViewById<AppCompatCheckBox>(R.id.ch_select_stage)


        init {

            // Fixed when the holder is created; changing moveType later only affects the SELECT
            // branch in onBindViewHolder.
            if (moveType == MOVE_TYPE.NORMAL) {
                checkbox.visibility = View.GONE
            } else {
                checkbox.visibility = View.VISIBLE

            }

            checkbox.setOnCheckedChangeListener { buttonView, isChecked ->

                // ignore changes that were not made by the user
                if (!buttonView.isPressed)
                    return@setOnCheckedChangeListener

                // Clearing every checked stage before checking this one keeps a single selection,
                // and notifyDataSetChanged then rebinds all rows so the old box shows unticked.
                var temp = stages.filter { it.isChecked }
                temp.forEach {
                    it.isChecked = false
                }

                stages.get(adapterPosition).isChecked = true

                notifyDataSetChanged()
            }


            view.setOnClickListener {

                // In NORMAL mode a tap starts the move at once; otherwise it selects the row the
                // same way the checkbox does.
                if (moveType == MOVE_TYPE.NORMAL) {
                    moveStage(adapterPosition)
                } else {

                    var temp = stages.filter { it.isChecked }
                    temp.forEach {
                        it.isChecked = false
                    }

                    stages.get(adapterPosition).isChecked = true

                    notifyDataSetChanged()

                }

            }
        }
    }

    /**
     * Shows a progress dialog, builds the request from the bundle and the stage at position, and
     * calls accountManager.moveStage; both callbacks dismiss the dialog. Bundle.getInt yields 0
     * for a missing key.
     */
    fun moveStage(position: Int) {
        (context as VacancyMainActivity).let {
            ProgressDailog.showProgressDailog(it, context.getString(R.string.please_wait), null)
            var param = HashMap<String, Any>()
            param["Id"] = data.getInt("JobApplicationId")
            // The !! throws if the chosen stage has no id.
            param["StatusId"] = stages.get(position).stageId!!
            param["VacancyId"] = data.getInt("vacancyId")
            param["PcId"] = data.getInt("candidateId")



            accountManager.moveStage(param, object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                    ProgressDailog.dismiss()
                }

                override fun onResponse(
                    call: Call<ResponseBody>?,
                    response: Response<ResponseBody>?
                ) {
                    // On a null or unsuccessful response the dialog is dismissed and no
                    // navigation happens.
                    ProgressDailog.dismiss()
                    if (response?.isSuccessful == true) {
                        // A sticky post is kept by EventBus, so a subscriber that registers later
                        // still receives this ReloadCandidate.
                        EventBus.getDefault().postSticky(ReloadCandidate())


                        if (isMycandidate)
                            (context as VacancyMainActivity).onBackPressed()
                        else
                            (context as VacancyMainActivity).supportFragmentManager.popBackStack()
                    }
                }

            })
        }
    }


}
