/*
 * Creates a new team or edits an existing one from a name field and a set of chosen team-lead
 * users. onActivityCreated reads the "isEdit" flag and the optional "Team" from the arguments,
 * then seeds selectedleads and selectedIds from the team's leads and shows them. Tapping the lead
 * row opens HigherUsersSelectionFragment, and the new selection comes back as an
 * OnInterviewersSelected event, which generateLeads renders. The save menu item validates the name
 * and calls addTeam or editTeam, which send selectedIds as "userIds".
 */
package ui.Fragments.Set

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import app.App

import com.google.android.material.textfield.TextInputEditText
import com.higher.vacancies.R

import eventbus.OnInterviewersSelected
import eventbus.ReloadData

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_add_team.*

import models.Recruiter
import models.Team

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rest.AccountManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.CustomDialogs.ProgressDailog
import ui.CustomViews.CustomTextview
import ui.Fragments.Home.BaseFragment
import ui.Fragments.Interviews.HigherUsersSelectionFragment

class HigherAddTeamFragment : BaseFragment() {
    @Inject
    lateinit var accountManager: AccountManager
    /**
     * Set from arguments; picks editTeam over addTeam on save and hides the two description
     * labels.
     */
    var isEdit = false
    var team: Team? = null
    var selectedleads: java.util.ArrayList<Recruiter>? = null
    /**
     * Ids of the current leads, in list order; generateLeads clears and refills it, and both
     * requests send this list as "userIds".
     */
    var selectedIds=ArrayList<Int>()
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_add_team, container, false)
    }

    override fun onResume() {
        super.onResume()
        changeToolBarCorner(getColor(R.color.colorWhite))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        changeToolBarCorner(getColor(R.color.colorWhite))
        // Arguments are required: a null bundle throws here, while a bundle without the key yields
        // false, meaning add mode.
        isEdit = arguments?.getBoolean("isEdit")!!

        // A missing "Team" leaves team null, so no leads are shown and selectedIds stays empty.
        team = arguments!!.getParcelable("Team")
        team?.teamLeads?.apply {
            for (item in this) {
                // Every lead must carry a non-null id, or this throws.
                selectedIds.add(item.id!!)
            }
        }
        selectedleads = team?.teamLeads
        selectedleads?.let { generateLeads(it) }
        if (isEdit) {
            requireView().findViewById<TextInputEditText>(R.id.tie_name).setText(team?.name)
            requireView().findViewById<TextView>(R.id.tv_lable_desc).visibility=View.GONE
            requireView().findViewById<TextView>(R.id.tv_lable_details).visibility=View.GONE
        }

        // accountManager is only used by addTeam and editTeam, which run from the save item after
        // this injection.
        App.getNetworkComponent().inject(this)
        requireView().findViewById<LinearLayout>(R.id.linear_select_team_lead).setOnClickListener {
            // The current leads reach the selection screen through its companion field, not
            // through the bundle.
            HigherUsersSelectionFragment.selectedInterviewers = selectedleads
            val bundle = Bundle()
            bundle.putBoolean("isSingleSelection", false)
            bundle.putBoolean("ignoreInterviewer", true)
            addFragment(HigherUsersSelectionFragment(), true, "Select Users",bundle)
        }
    }

    /**
     * Measures the text with a fresh Paint at size 14; only the size affects the bounds, so the
     * colour and style play no part in the width returned.
     */
    fun getTextWidth(str: String): Int {
        val paint = Paint()
        paint.setTextSize(14f)
        paint.style = Paint.Style.FILL
        paint.color = Color.BLACK
        val bounds = Rect()
        paint.getTextBounds(str, 0, str.length, bounds)
        val width: Int = bounds.width()
        return width
    }

    /**
     * Delivered on the main thread because it updates views; it only arrives while the fragment is
     * registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUsersSelected(onInterviewersSelected: OnInterviewersSelected?) {
        if (onInterviewersSelected != null) {
            selectedleads = onInterviewersSelected.interviewers
            generateLeads(onInterviewersSelected.interviewers)


        }
    }

    /**
     * Rebuilds selectedIds and the lead summary together so the ids sent on save always match the
     * names shown. A null list throws at the size check below. For six leads "Ann Lee", "Bob",
     * "Cy", "Di", "Ed", "Fay", tv_users shows "Ann, Bob, Cy, Di" and tv_more shows "+2 more".
     */
    private fun generateLeads(interviewers: java.util.ArrayList<Recruiter>?) {
        var name = ""
        tv_users.setText("");
        selectedIds.clear()
        interviewers?.apply {
            for (item in this) {
                selectedIds.add(item.id!!)
            }

        }

        if (interviewers!!.size > 4) {
            tv_more.visibility = View.VISIBLE
            tv_more.text = "+" + (interviewers!!.size - 4) + " more"
            // Only the first four names are listed; tv_more counts the rest.
            for (x in 0..3) {
                val interviewerName = interviewers[x].firstName
                // A null firstName throws. When the first space is past index 0, only the text
                // before it is kept; with no space (-1) or a leading space (0), the whole name is
                // used.
                val fname = interviewerName?.indexOf(" ")!!
                if (fname > 0) {
                    name += interviewers[x].firstName?.substring(
                            0,
                            fname
                    ) + ", "
                } else {
                    name += interviewers[x].firstName + ", "
                }

            }
        } else {
            tv_more.visibility = View.GONE
            for (item in interviewers) {
                val interviewerName = item.firstName
                val fname = interviewerName?.indexOf(" ")!!
                if (fname > 0) {
                    name += item.firstName?.substring(
                            0,
                            fname
                    ) + ", "
                } else {
                    name += item.firstName + ", "
                }
            }
        }
        // Drops the trailing ", ". An empty list leaves tv_users blank, as cleared above.
        if (name.length > 0) {
            tv_users.setText(name.substring(0, name.length - 2))
        }

    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so a selection posted while the fragment is stopped is
        // not received.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    override fun onStop() {
        super.onStop()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes items added by the activity or other fragments so that only the save menu shows.
        menu.clear()
        inflater.inflate(R.menu.general_save_menu, menu)
    }

    fun validateAddTeam() {
        // Only an empty name is rejected; whitespace-only text passes.
        if (tie_name.text!!.length > 0) {
            if (isEdit) {
                editTeam()
            } else {
                addTeam()
            }
        } else {
            Toast.makeText(
                    context,
                    getString(R.string.fill_data),
                    Toast.LENGTH_SHORT
            ).show()
        }

    }

    fun addTeam() {
        ProgressDailog.showProgressDailog(activity, null, getString(R.string.please_wait))
        // addTeam sends "name" and "userIds"; editTeam also sends "id".
        val params = HashMap<String, Any?>()
        params["name"] = tie_name.text.toString()
        params["userIds"] = selectedIds
        // The dialog is closed in both callbacks; only a successful HTTP response closes the
        // screen.
        accountManager.addTeam(params = params, object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                ProgressDailog.dismiss()
                if (!response.isSuccessful) {
                    Toast.makeText(
                            context,
                            "${response.code()} ${response.message()}",
                            Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // ReloadData is posted before popping so that listeners refresh once the new team
                // exists.
                EventBus.getDefault().post(ReloadData())
                activity?.supportFragmentManager?.popBackStack()

            }

            // A transport failure only closes the dialog, leaving the user on the form with no
            // message.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ProgressDailog.dismiss()
            }
        })
    }

    fun editTeam() {

        ProgressDailog.showProgressDailog(activity, null, getString(R.string.please_wait))
        val params = HashMap<String, Any?>()
        params["name"] = tie_name.text.toString()
        // Edit mode needs a team with an id; otherwise this throws before any request is sent.
        params["id"] = team?.id!!
        params["userIds"] = selectedIds


        accountManager.editTeam(params = params, object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                ProgressDailog.dismiss()
                if (!response.isSuccessful) {
                    Toast.makeText(
                            context,
                            "${response.code()} ${response.message()}",
                            Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                EventBus.getDefault().post(ReloadData())
                activity?.supportFragmentManager?.popBackStack()

            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ProgressDailog.dismiss()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> {
                validateAddTeam()
            }

        }
        // The super result is returned even after the save item has been handled.
        return super.onOptionsItemSelected(item)
    }


}
