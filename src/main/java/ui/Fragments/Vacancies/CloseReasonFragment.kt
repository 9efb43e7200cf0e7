/*
 * Shows a reason form for a candidate on a vacancy and sends one of two backend requests when the
 * user taps Save. onActivityCreated injects the managers, reads the fragment arguments into fields
 * and, in disqualify mode, relabels the header, description and hint. The Save item routes to
 * addCandidateToVacancy with status 3 when disqualifying, or to moveStage otherwise. Both requests
 * show a progress dialog and dismiss it on any outcome. On success they post ReloadCandidate on
 * EventBus, then finish the activity when isMycandidate is true or pop the back stack otherwise.
 */
package ui.Fragments.Vacancies

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.App
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.higher.vacancies.R
import eventbus.ReloadCandidate
import javax.inject.Inject
import models.VacanciesModels.VacancyCandidate
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import rest.AccountManager
import rest.VacanciesManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.CustomDialogs.ProgressDailog
import ui.Fragments.Home.BaseFragment
import ui.activities.VacancyMainActivity
import utils.HigherTextUtil

class CloseReasonFragment : BaseFragment() {
    @Inject
    lateinit var vacanciesManager: VacanciesManager

    @Inject
    lateinit var accountManager: AccountManager

    /**
     * Stays null when the "Candidate" argument is absent, in which case Save in disqualify mode
     * sends nothing.
     */
    var vacancyCandidate: VacancyCandidate?=null
    var vacancyId: Int = 0

    var isMycandidate: Boolean = false
    var isDisqualify: Boolean = false

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_close_reason, container, false)
        setHasOptionsMenu(true)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The lateinit managers are filled here, before the user can reach Save; reading them
        // earlier would throw UninitializedPropertyAccessException.
        App.getNetworkComponent().inject(this)
        requireView().findViewById<TextInputEditText>(R.id.tie_reason).requestFocus()

        changeToolBarCorner(getColor(R.color.colorWhite))

        // Bundle getters fall back to false, 0 or null for missing keys, so an absent flag means
        // stage-move mode.
        arguments?.let {
            isMycandidate= it.getBoolean("isMyCandidate_")
            isDisqualify=it.getBoolean("isDisqualify")
            vacancyCandidate =it.getParcelable("Candidate")
            vacancyId =it.getInt("vacancyId")
            if(isDisqualify){
                requireView().findViewById<TextView>(R.id.tvHeader).text = getString(R.string.disqualify_candidate)
                requireView().findViewById<TextView>(R.id.tvDesc).text = getString(R.string.disqualify_candidate_explain)
                requireView().findViewById<TextInputLayout>(R.id.input_layout_desc).hint ="Reason for Disqualification"
            }
        }
    }

    override fun onResume() {
        super.onResume()
        changeToolBarCorner(getColor(R.color.colorWhite))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing drops items contributed by the host or other fragments, leaving only Save,
        // whose id 1 is matched in onOptionsItemSelected.
        menu.clear()
        menu.add(
                0,
                1,
                0,
                HigherTextUtil.applyFontSpannableText(getString(R.string.save), getString(R.string.sf_medum))
        ).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Returns true for every item, so no selection reaches other handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item?.itemId) {
            1 -> {
                if (isDisqualify){
                        vacancyCandidate ?. let {
                            addCandidateToVacancy(it, 3, 0)
                        }
                }
                else
                    moveStage()
            }

        }
        return true
    }

    /**
     * The action value is sent as Status. Only HTTP 200 counts as success; any other code just
     * closes the dialog and keeps the screen open.
     */
    fun addCandidateToVacancy(candidate: VacancyCandidate, action: Int, position: Int) {
        ProgressDailog.showProgressDailog(activity as Activity?, null, getString(R.string.please_wait))
        val params = HashMap<String, Any?>()
        params["PotentialCandidateId"] = candidate.id
        params["VacancyId"] = this.vacancyId
        params["Status"] = action

        vacanciesManager.addCandidateToVacancy(params, object : Callback<JSONObject> {

            override fun onResponse(call: Call<JSONObject>, response: Response<JSONObject>) {
                ProgressDailog.dismiss()
                if (response.code() == 200) {
                    EventBus.getDefault().post(ReloadCandidate())
                    if (isMycandidate)
                        activity?.finish()
                    else
                        activity?.supportFragmentManager?.popBackStack()

                }
            }

            override fun onFailure(call: Call<JSONObject>, t: Throwable) {
                ProgressDailog.dismiss()
            }

        })
    }

    fun moveStage() {
        // The cast requires the host to be VacancyMainActivity.
        ProgressDailog.showProgressDailog((context as VacancyMainActivity), getString(R.string.please_wait), null)

        val params = HashMap<String, Any?>()
        // Missing keys are sent as 0, but a null arguments bundle throws here.
        params?.put("Id", arguments?.getInt("JobApplicationId")!!)
        params?.put("StatusId", arguments?.getInt("StageId")!!)
        params?.put("VacancyId", arguments?.getInt("vacancyId")!!)
        params?.put("PcId", arguments?.getInt("candidateId")!!)

        // The reason is read from the field at tap time, so the text typed so far is what is sent.
        params?.put("Reason", requireView().findViewById<TextInputEditText>(R.id.tie_reason).text.toString())

        accountManager.moveStage(params, object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                ProgressDailog.dismiss()
            }

            override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                ProgressDailog.dismiss()
                // isSuccessful accepts any 2xx code, which is broader than the exact 200 check in
                // addCandidateToVacancy.
                if (response?.isSuccessful!!) {
                    EventBus.getDefault().post(ReloadCandidate())
                    // The non-finish branch needs at least two back stack entries. For example,
                    // with 3 entries it takes index 1, and the inclusive pop removes entries 1 and
                    // 2, leaving entry 0.
                    if (isMycandidate) {
                        activity?.finish()
                    } else
                        // Pop back to and including the entry below the current one
                        activity?.supportFragmentManager?.popBackStack(activity?.supportFragmentManager?.getBackStackEntryAt(activity?.supportFragmentManager?.backStackEntryCount!!-2)?.id!!,FragmentManager.POP_BACK_STACK_INCLUSIVE)

                }

            }


        })
    }
}
