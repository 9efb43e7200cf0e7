/*
 * Shows a filter screen with five toggle buttons (interviews, tasks, comments, email, LinkedIn),
 * each flipping one of the shared flags in the companion object. Every tap repaints all five
 * buttons from those flags through initializeViews. Apply marks the filter as applied, and Cancel
 * clears every flag; both then pop the activity's back stack. A back press drops the selections
 * only while no filter has been applied. initializeViews uses requireView and requireActivity, so
 * it may only run while the view exists and the fragment is attached.
 */
package ui.Fragments.Interviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.higher.vacancies.R
import ui.CustomViews.CustomButton
import ui.Fragments.Home.BaseFragment

class ActivityTypeFragment : BaseFragment() {

    /**
     * These flags are public and live on the class, not on an instance, so the selections outlive
     * each fragment and carry over to the next visit. They are declared nullable, but the code
     * here only assigns true or false, so the !! reads below do not meet null.
     */
    companion object {
        var isCommentSelected: Boolean? = false
        var isTaskSelected: Boolean? = false
        var isInterviewSelected: Boolean? = false
        var isEmailSelected: Boolean? = false
        var isLinkedinSelected: Boolean? = false
        var isFilterApplied: Boolean? = false

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, onCreateOptionsMenu is not called for this fragment, and the host's menu
        // items would stay visible.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_activity_type, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes every item already inflated into the menu, so this screen shows an empty options
        // menu.
        menu.clear()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paints the buttons from flags left over from an earlier visit before any tap happens.
        initializeViews()
        // Each toggle listener inverts its flag and then repaints. For example, if
        // isInterviewSelected is false, one tap sets it true and the button gets the active
        // background with white text; a second tap restores the cancel background and
        // colorPrimaryDark text.
        requireView().findViewById<CustomButton>(R.id.bt_interviews).setOnClickListener {
            if(isInterviewSelected!!){
                isInterviewSelected = false
                initializeViews()
            }
            else{
                isInterviewSelected = true
                initializeViews()
            }
        }

        requireView().findViewById<CustomButton>(R.id.bt_tasks).setOnClickListener {
            if(isTaskSelected!!){
                isTaskSelected = false
                initializeViews()
            }
            else{
                isTaskSelected = true
                initializeViews()
            }
        }

        requireView().findViewById<CustomButton>(R.id.bt_comments).setOnClickListener {
            if(isCommentSelected!!){
                isCommentSelected = false
                initializeViews()
            }
            else{
                isCommentSelected = true
                initializeViews()
            }
        }

        requireView().findViewById<CustomButton>(R.id.bt_email).setOnClickListener {
            if(isEmailSelected!!){
                isEmailSelected = false
                initializeViews()
            }
            else{
                isEmailSelected = true
                initializeViews()
            }
        }

        requireView().findViewById<CustomButton>(R.id.bt_linkedin).setOnClickListener {
            if(isLinkedinSelected!!){
                isLinkedinSelected = false
                initializeViews()
            }
            else{
                isLinkedinSelected = true
                initializeViews()
            }
        }

        // Cancel also resets isFilterApplied. This is the only place here that sets it back to
        // false, so it is the only path that fully discards an applied filter.
        requireView().findViewById<AppCompatButton>(R.id.bt_cancel).setOnClickListener {
            isFilterApplied = false
            isCommentSelected = false
            isInterviewSelected = false
            isEmailSelected = false
            isLinkedinSelected = false
            isTaskSelected = false
            activity?.supportFragmentManager?.popBackStack()

        }
        // Apply keeps the current toggles as they stand and only raises isFilterApplied before
        // leaving.
        requireView().findViewById<AppCompatButton>(R.id.bt_applay).setOnClickListener {
            isFilterApplied = true
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * Each of the five flags picks one of two looks: unselected uses activity_type_cancel_bg with
     * colorPrimaryDark text, and selected uses activity_type_active with colorWhite text. All five
     * buttons are restyled on every call, whichever one changed.
     */
    private fun initializeViews() {
        if (!isCommentSelected!!) {
            requireView().findViewById<CustomButton>(R.id.bt_comments).background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.activity_type_cancel_bg)
            requireView().findViewById<CustomButton>(R.id.bt_comments)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimaryDark))

        }else{
            requireView().findViewById<CustomButton>(R.id.bt_comments).background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.activity_type_active)
            requireView().findViewById<CustomButton>(R.id.bt_comments)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
        }

        if (!isInterviewSelected!!) {
            requireView().findViewById<CustomButton>(R.id.bt_interviews).background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.activity_type_cancel_bg)
            requireView().findViewById<CustomButton>(R.id.bt_interviews)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimaryDark))

        }else{
            requireView().findViewById<CustomButton>(R.id.bt_interviews).background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.activity_type_active)
            requireView().findViewById<CustomButton>(R.id.bt_interviews)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
        }

        if (!isEmailSelected!!) {
            requireView().findViewById<CustomButton>(R.id.bt_email).background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.activity_type_cancel_bg)
            requireView().findViewById<CustomButton>(R.id.bt_email)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimaryDark))

        }else{
            requireView().findViewById<CustomButton>(R.id.bt_email).background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.activity_type_active)
            requireView().findViewById<CustomButton>(R.id.bt_email)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
        }

        if (!isLinkedinSelected!!) {
            requireView().findViewById<CustomButton>(R.id.bt_linkedin).background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.activity_type_cancel_bg)
            requireView().findViewById<CustomButton>(R.id.bt_linkedin)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimaryDark))

        }else{
            requireView().findViewById<CustomButton>(R.id.bt_linkedin).background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.activity_type_active)
            requireView().findViewById<CustomButton>(R.id.bt_linkedin)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
        }


        if (!isTaskSelected!!) {
            requireView().findViewById<CustomButton>(R.id.bt_tasks).background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.activity_type_cancel_bg)
            requireView().findViewById<CustomButton>(R.id.bt_tasks)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimaryDark))

        }else{
            requireView().findViewById<CustomButton>(R.id.bt_tasks).background =
                ContextCompat.getDrawable(requireActivity(), R.drawable.activity_type_active)
            requireView().findViewById<CustomButton>(R.id.bt_tasks)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
        }

    }

    /**
     * Selections are cleared on back only when isFilterApplied is false. Once a filter has been
     * applied, that flag stays true until Cancel. So toggles made on a later visit survive a back
     * press even without Apply, and the buttons are left as they are.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if(!isFilterApplied!!){
            isInterviewSelected = false
            isCommentSelected = false
            isLinkedinSelected = false
            isEmailSelected = false
            isTaskSelected = false
        }

    }

}
