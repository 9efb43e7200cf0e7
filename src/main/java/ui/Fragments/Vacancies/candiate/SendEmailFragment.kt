/*
 * Shows a message to one candidate about one vacancy, by email or LinkedIn, and sends it.
 * onActivityCreated injects the network manager, reads the ids and connect type from the
 * arguments, lays out the form for that type and loads the vacancy's template. That template fills
 * the subject, body and recipient fields. The send item in the toolbar menu checks that the shown
 * fields are filled, then posts the text through sendTemplate. After a successful send, the
 * isMyCandidate_ argument decides whether the activity finishes or the back stack pops.
 */
package ui.Fragments.Vacancies.candiate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.App
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.higher.vacancies.R
import javax.inject.Inject
import models.VacanciesModels.VacancyTemplate
import okhttp3.ResponseBody
import rest.VacanciesManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.CustomDialogs.ProgressDailog
import ui.Fragments.Home.BaseFragment

public class SendEmailFragment : BaseFragment() {

    /**
     * The ids and connect type stay 0 until onActivityCreated reads them, and Bundle.getInt also
     * gives 0 for a missing key.
     */
    var vacancyId = 0
    var candidateId = 0
    var entityType: Int = 0
    /**
     * Chooses the exit after a successful send: when true the whole activity finishes, otherwise
     * one back-stack entry is popped.
     */
    var isMycandiate: Boolean = false

    @Inject
    lateinit var vacancyManager: VacanciesManager
    /**
     * Text placed in the recipient field: the candidate's email for the email type, the
     * candidate's name for LinkedIn.
     */
    var email: String = ""

    /**
     * These values are matched against the "EntityType" argument, where 1 is email and 2 is
     * LinkedIn.
     */
    enum class ConnectType(val value: Int) {
        EMAIL(1),
        LINKEDIN(2)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_send_email, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Drops items already in the menu, so the send action is the only one shown.
        menu.clear()
        // 12 is the id of the "send" menu item
        val item =
            menu.add(0, 12, 0, getString(R.string.send))
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 12 matches the id given to the send item in onCreateOptionsMenu; the fields shown must
        // be non-empty before anything is sent (LinkedIn hides the subject, so it is not asked).
        if (item?.itemId == 12) {
            // Checks run in order: subject, body, then recipient. The first empty one stops the
            // send and shows the same "Please fill Data" toast.
            if (entityType == ConnectType.LINKEDIN.value || requireView().findViewById<TextInputEditText>(R.id.tie_name).text!!.isNotEmpty()) {
                if (requireView().findViewById<TextInputEditText>(R.id.tie_body).text!!.isNotEmpty()) {
                    if (requireView().findViewById<TextInputEditText>(R.id.tie_email).text!!.isNotEmpty()) {
                        sendTemplate()
                    } else {
                        Toast.makeText(
                            activity as Context,
                            "Please fill Data",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        activity as Context,
                        "Please fill Data",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(
                    activity as Context,
                    "Please fill Data",
                    Toast.LENGTH_SHORT
                ).show()
            }

        }
        return super.onOptionsItemSelected(item)

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only once in onActivityCreated.
        changeToolBarCorner(getColor(R.color.colorWhite))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection has to come before getTemplateInfo below, which uses the lateinit
        // vacancyManager.
        App.getNetworkComponent().inject(this)
        changeToolBarCorner(getColor(R.color.colorWhite))
        arguments?.let {
            val bundle = it
            vacancyId =
                bundle.getInt("vacancyId")
            candidateId = bundle.getInt(
                "candidateId"
            )
            entityType =
                bundle.getInt("EntityType")
            isMycandiate = bundle.getBoolean("isMyCandidate_")
            email = if (entityType == ConnectType.LINKEDIN.value) {
                bundle.getString("candidateName").toString()
            } else {
                bundle.getString("CandidateEmail").toString()
            }

            // setupViews runs first, so the subject field is already hidden for non-email types
            // before the template request starts.
            setupViews(entityType)
            getTemplateInfo()
        }

    }

    /**
     * false hides the three input groups and shows the spinner, and true does the reverse. In both
     * cases the subject layout stays hidden for LinkedIn.
     */
    fun showHideView(show: Boolean) {
        if (!show) {
            requireView().findViewById<LinearLayout>(R.id.linear_email_holder).visibility =
                View.GONE
            requireView().findViewById<TextInputLayout>(R.id.input_layout).visibility = View.GONE
            requireView().findViewById<TextInputLayout>(R.id.input_email_layout).visibility =
                View.GONE
            requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.linear_email_holder).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputLayout>(R.id.input_layout).visibility = View.VISIBLE
            requireView().findViewById<TextInputLayout>(R.id.input_email_layout).visibility =
                View.VISIBLE
            requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
        }
        if (entityType == ConnectType.LINKEDIN.value) {
            requireView().findViewById<TextInputLayout>(R.id.input_layout).visibility = View.GONE
        }
    }

    fun getTemplateInfo() {
        showHideView(false)
        // Any entityType other than 1 is requested as "LinkedIn".
        val type = if (entityType == ConnectType.EMAIL.value) {
            "Email"
        } else {
            "LinkedIn"
        }
        vacancyManager.getVacancyTemplate(
            vacancyId,
            type,
            object : Callback<VacancyTemplate> {
                // On failure nothing runs, so the form stays hidden and the spinner keeps showing.
                override fun onFailure(
                    call: Call<VacancyTemplate>?,
                    t: Throwable?
                ) {
                }

                override fun onResponse(
                    call: Call<VacancyTemplate>?,
                    response: Response<VacancyTemplate>?
                ) {
                    if (response?.isSuccessful!!) {
                        // isAdded is checked first because requireView throws when the fragment
                        // has no view. A non-successful response leaves the form hidden.
                        if (isAdded && requireView().findViewById<TextInputEditText>(R.id.tie_name) != null) {
                            requireView().findViewById<TextInputEditText>(R.id.tie_name)
                                .setText(response?.body()?.subject)
                            // When the template has a vacancy link, it is appended after a blank
                            // line: body "Hi" and link "L" give "Hi \n\n L", spaces kept.
                            requireView().findViewById<TextInputEditText>(R.id.tie_body).setText(
                                if (!response?.body()?.vacancyLink.isNullOrEmpty()) {
                                    response?.body()?.body + " \n\n " + response?.body()?.vacancyLink
                                } else {
                                    response?.body()?.body
                                }
                            )
                            requireView().findViewById<TextInputEditText>(R.id.tie_email)
                                .setText(email)
                        }
                        // The form is shown again only while the view still exists.
                        if (view != null) showHideView(true)
                    }

                }

            })

    }

    fun sendTemplate() {
        // The dialog is dismissed in both callbacks below, whatever the outcome.
        ProgressDailog.showProgressDailog(activity, null, getString(R.string.please_wait))
        // The request body keys are PotentialCandidateID, Subject, Body, VacancyId and Type. For
        // LinkedIn the hidden subject field still holds the template's subject, and that is sent
        // too.
        val map: HashMap<String, Any> = HashMap()
        map["PotentialCandidateID"] = candidateId
        map["Subject"] = requireView().findViewById<TextInputEditText>(R.id.tie_name).text.toString()
        map["Body"] = requireView().findViewById<TextInputEditText>(R.id.tie_body).text.toString()
        map["VacancyId"] = vacancyId
        map["Type"] = if (entityType == ConnectType.EMAIL.value) {
            "Email"
        } else {
            "LinkedIn"
        }
        vacancyManager.sendTemplate(
            map,
            object : Callback<ResponseBody> {
                override fun onFailure(
                    call: Call<ResponseBody>?,
                    t: Throwable?
                ) {
                    ProgressDailog.dismiss()
                }

                override fun onResponse(
                    call: Call<ResponseBody>?,
                    response: Response<ResponseBody>?
                ) {
                    ProgressDailog.dismiss()
                    // A non-successful response only dismisses the dialog, so the user stays on
                    // this screen with the text intact.
                    if (response?.isSuccessful!!) {
                        if (activity != null) Toast.makeText(
                            activity as Context,
                            "Send successfully",
                            Toast.LENGTH_SHORT
                        ).show()
                        if (isMycandiate) {
                            activity?.finish()
                        } else {
                            activity?.supportFragmentManager?.popBackStack()
                        }

                    }
                }

            })

    }

    /**
     * For email the subject field is shown. For other types it is hidden and the message body is
     * re-anchored directly under the email holder, matching its start and end, so it fills the
     * gap.
     */
    private fun setupViews(type: Int?) {
        if (type == ConnectType.EMAIL.value) {
            requireView().findViewById<TextInputLayout>(R.id.input_layout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextInputLayout>(R.id.input_layout).visibility = View.GONE
            val params = requireView().findViewById<LinearLayout>(R.id.linear_message_body).layoutParams
            // linear_message_body must sit directly in a ConstraintLayout, or this cast throws
            // ClassCastException.
            params as ConstraintLayout.LayoutParams
            params.endToEnd = R.id.linear_email_holder
            params.startToStart = R.id.linear_email_holder
            params.topToBottom = R.id.linear_email_holder
        }
    }
}
