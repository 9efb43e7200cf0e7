/*
 * Shows a six-field form for one resume reference. The arguments supply an AddResume and a
 * position; a position of 0 or more fills the fields from that entry and relabels Save as Update.
 * A text watcher on each field checks that no field is blank and enables or disables Save to
 * match. Save then checks the email and phone format with Util, builds a ResumeReferance, marks it
 * as an update when the button has a tag, posts it on the default EventBus and pops the back
 * stack. The fragment never writes into addResume itself.
 */
package ui.Fragments.resume.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment

import com.higher.vacancies.R

import extentions.toast

import org.greenrobot.eventbus.EventBus

import ui.Fragments.resume.models.ResumeReferance

import utils.Util

/**
 * Form for adding a resume reference or editing the one at the given position.
 */
class AddResumeReferanceFragment : Fragment() {

    /**
     * Index into addResume.references of the entry being edited; it stays null when no arguments
     * were passed.
     */
    private var position: Int? = null
    /**
     * Set only in onCreate when arguments exist; with no arguments, position stays null, so the
     * fill-in in onViewCreated never reads it.
     */
    lateinit var addResume: AddResume
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The !! throws if the bundle has no "addResumeObject".
            addResume = it.getParcelable<AddResume>("addResumeObject").let {
                it
            }!!
            // A bundle without "position" gives 0 here, and the check in onViewCreated treats 0 as
            // editing the first reference.
            position = it.getInt("position").let { it }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_resume_referance, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            AddResumeReferanceFragment().apply {
                arguments = Bundle().apply {

                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The watchers are attached before the fill-in below, so those setText calls run
        // validateData and enable Save when the stored reference has all six fields filled.
        initViewsDataChange()

        // Each cleared field fires its watcher, so Save is disabled again after Cancel.
        requireView().findViewById<AppCompatButton>(R.id.btCancel).setOnClickListener {
            requireView().findViewById<EditText>(R.id.etFirstName).setText(null)
            requireView().findViewById<EditText>(R.id.etCompany).setText(null)
            requireView().findViewById<EditText>(R.id.etRelation).setText(null)
            requireView().findViewById<EditText>(R.id.etEmail).setText(null)
            requireView().findViewById<EditText>(R.id.etPhoneNumber).setText(null)
            requireView().findViewById<EditText>(R.id.etPosition).setText(null)
        }

        // Save starts disabled here and is re-enabled only through validateData; the fill-in below
        // runs after this line, so a complete stored reference turns it back on.
        requireView().findViewById<AppCompatButton>(R.id.btSave).isEnabled = false

        requireView().findViewById<AppCompatButton>(R.id.btSave).setOnClickListener {
            if (checkValidInfo()){
                // The values are taken as typed, without trimming, so leading or trailing spaces
                // stay even though blank-only input is rejected.
                val resumeReferance = ResumeReferance(requireView().findViewById<EditText>(R.id.etEmail).text.toString(),
                    requireView().findViewById<EditText>(R.id.etFirstName).text.toString(),
                    requireView().findViewById<EditText>(R.id.etPosition).text.toString(),
                    requireView().findViewById<EditText>(R.id.etCompany).text.toString(),
                    requireView().findViewById<EditText>(R.id.etPhoneNumber).text.toString(),
                    null,
                    relationship = requireView().findViewById<EditText>(R.id.etRelation).text.toString())

                // Only the fill-in below sets this tag, so isUpdate is true exactly when the form
                // was opened on an existing reference.
                if (requireView().findViewById<AppCompatButton>(R.id.btSave).tag != null){
                    resumeReferance.isUpdate = true
                }
                // The result goes back through the event bus, not into addResume; popBackStack
                // then closes this form.
                EventBus.getDefault().post(resumeReferance)
                requireActivity().supportFragmentManager.popBackStack()
            }


        }


        // A value of -1 or less means a new reference. A value of 0 or more indexes references
        // directly and throws IndexOutOfBoundsException if it is past the end of the list.
        position?.let {
            if (it > -1) {
                requireView().findViewById<EditText>(R.id.etFirstName)
                    .setText(addResume.references[it].fullName)
                requireView().findViewById<EditText>(R.id.etPosition)
                    .setText(addResume.references[it].jobTitle)
                requireView().findViewById<EditText>(R.id.etCompany)
                    .setText(addResume.references[it].organizationName)
                requireView().findViewById<EditText>(R.id.etRelation)
                    .setText(addResume.references[it].relationship)
                requireView().findViewById<EditText>(R.id.etEmail)
                    .setText(addResume.references[it].email)
                requireView().findViewById<EditText>(R.id.etPhoneNumber)
                    .setText(addResume.references[it].phone)
                requireView().findViewById<AppCompatButton>(R.id.btSave)
                    .setText(getString(R.string.update))
                // The tag's text is never read; at Save only whether it is non-null matters.
                requireView().findViewById<AppCompatButton>(R.id.btSave).tag = getString(R.string.update)

            }
        }
    }
    /**
     * Each of the six watchers acts only in afterTextChanged, rerunning the full validation after
     * every edit in any field. It needs the view to exist, which is why it is called from
     * onViewCreated.
     */
    fun initViewsDataChange(){
        requireView().findViewById<EditText>(R.id.etFirstName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {


            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                validateData()

            }

        })

        requireView().findViewById<EditText>(R.id.etPosition).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {


            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {


            }

            override fun afterTextChanged(p0: Editable?) {
                validateData()
            }

        })

        requireView().findViewById<EditText>(R.id.etCompany).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {


            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {


            }

            override fun afterTextChanged(p0: Editable?) {
                validateData()
            }

        })

        requireView().findViewById<EditText>(R.id.etRelation).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {


            }

            override fun afterTextChanged(p0: Editable?) {
                validateData()
            }

        })

        requireView().findViewById<EditText>(R.id.etEmail).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {


            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                validateData()
            }

        })

        requireView().findViewById<EditText>(R.id.etPhoneNumber).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {


            }

            override fun afterTextChanged(p0: Editable?) {
                validateData()
            }

        })
    }

    /**
     * The result is the AND of six non-blank checks, and the Save button's enabled state is set to
     * it. For example, five fields filled and the relation field set to "  " gives false, so Save
     * stays disabled.
     */
    private fun validateData():Boolean{
        var isValid = true

        if (requireView().findViewById<EditText>(R.id.etFirstName).text.isNullOrBlank()
        ) {
            isValid = false
        }

        if (requireView().findViewById<EditText>(R.id.etPosition).text.isNullOrBlank()
        ) {
            isValid = false
        }

        if (requireView().findViewById<EditText>(R.id.etCompany).text.isNullOrBlank()
        ) {
            isValid = false
        }

        if (requireView().findViewById<EditText>(R.id.etRelation).text.isNullOrBlank()
        ) {
            isValid = false
        }



        if (requireView().findViewById<EditText>(R.id.etEmail).text.isNullOrBlank()
        ) {
            isValid = false
        }


        if (requireView().findViewById<EditText>(R.id.etPhoneNumber).text.isNullOrBlank()
        ) {
            isValid = false
        }


        requireView().findViewById<AppCompatButton>(R.id.btSave).isEnabled = isValid

        return isValid
    }

    /**
     * Runs only when Save is pressed, after validateData has made sure no field is blank. It
     * checks the email before the phone and shows a toast only for the first failure, so a bad
     * email together with a bad phone shows just the email message.
     */
    fun checkValidInfo():Boolean{
        val email = requireView().findViewById<EditText>(R.id.etEmail).text.toString()
        if (!Util.isEmailValid(email)){
            val message = getString(R.string.error_invalid_email)
            toast(message)
            return false
        }

        val mobileNo = requireView().findViewById<EditText>(R.id.etPhoneNumber).text.toString()

        if (!Util.isValidMobileNo(mobileNo)){
            val message = getString(R.string.error_invalid_mobile)
            toast(message)
            return false
        }

        return true
    }
}
