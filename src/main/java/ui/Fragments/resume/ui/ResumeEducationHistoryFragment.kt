/*
 * Shows the education entries of a resume under construction, received as a parcelable under
 * "addResumeObject", in a RecyclerView backed by ResumeEducationAdapter. The add buttons and the
 * popup's edit action open AddEducationFragment with the same resume and a position, -1 for a new
 * entry. The edited entry comes back as a ResumeEducation posted on EventBus and is received only
 * between onStart and onStop. Each add, update or delete writes the adapter's list back to
 * addResume.education, so the resume passed on by Save to ResumeAttachementsFragment holds the
 * current entries.
 */
package ui.Fragments.resume.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.higher.vacancies.R
import extentions.gone
import extentions.show
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.Fragments.Home.BaseFragment
import ui.Fragments.resume.adapters.ResumeEducationAdapter
import ui.Fragments.resume.models.ResumeEducation

class ResumeEducationHistoryFragment : BaseFragment(), ListItemClickListener {


    private lateinit var addResume: AddResume
    private lateinit var resumeEducationAdapter: ResumeEducationAdapter
    // Index of the entry opened for editing; an updated entry replaces this item
    private var position: Int = 0

    companion object {


        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            EmploymentHistoryFragment().apply {
                arguments = Bundle().apply {

                }
            }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Requires the "addResumeObject" argument; if it is absent the !! throws, and if there
            // are no arguments at all the lateinit field stays unset and onViewCreated fails on
            // first access.
            addResume = it.getParcelable("addResumeObject")!!

        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_education_history, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter starts from the resume's existing list, so entries already on the resume
        // appear immediately.
        resumeEducationAdapter= ResumeEducationAdapter(addResume.education,this)
        // With at least one entry, the list and floating add button are shown and the empty-state
        // header is hidden.
        if (addResume.education.size>0)
        {
            requireView().findViewById<RecyclerView>(R.id.rcEmplyment).show()
            requireView().findViewById<LinearLayout>(R.id.addEmploymentHeader).gone()
            requireView().findViewById<FloatingActionButton>(R.id.fabAddEmployment).show()
        }
        requireView().findViewById<AppCompatButton>(R.id.btCancel).gone()
        requireView().findViewById<AppCompatButton>(R.id.btSave).setOnClickListener {
            addFragment(ResumeAttachementsFragment(),true, getString(R.string.attachemnets),
                Bundle().apply {
                    putParcelable("addResumeObject", addResume)
                    // Position -1 is sent here as well, matching the add flow's value.
                    putInt("position",-1)
                }
            )
        }

        requireView().findViewById<AppCompatButton>(R.id.btAddEmployment).setOnClickListener {
            addFragment(AddEducationFragment(),true, getString(R.string.add_education),
                Bundle().apply {
                    putParcelable("addResumeObject", addResume)
                    putInt("position",-1)
                }
            )
        }
        requireView().findViewById<FloatingActionButton>(R.id.fabAddEmployment).setOnClickListener {
            addFragment(AddEducationFragment(),true, getString(R.string.add_education),
                Bundle().apply {
                    putParcelable("addResumeObject", addResume)
                    putInt("position",-1)
                }
            )
        }

        requireView().findViewById<RecyclerView>(R.id.rcEmplyment).adapter=resumeEducationAdapter

    }

    /**
     * Delivered on the main thread, so views and the adapter can be touched directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmploymentAdded(event: ResumeEducation) {
        // An update replaces the item at the position stored when Edit was chosen; if no edit was
        // started, that position is still 0.
        if (event.isUpdate)
            resumeEducationAdapter.updateItem(position,event)
        else
            resumeEducationAdapter.addItem(event)


        if (resumeEducationAdapter.educations.size>0)
        {
            requireView().findViewById<RecyclerView>(R.id.rcEmplyment).show()
            requireView().findViewById<LinearLayout>(R.id.addEmploymentHeader).gone()
            requireView().findViewById<FloatingActionButton>(R.id.fabAddEmployment).show()
        }
        // Keeps the shared resume object in step with the adapter so later screens see the change.
        addResume.education=resumeEducationAdapter.educations
    }
    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop, so the fragment only receives
        // events while started.
        EventBus.getDefault().register(this)
    }
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onMoreClicked(view: View, position: Int) {
        showOptionPopup(view, position)
    }

    fun showOptionPopup(v: View, position: Int) {
        val popup = PopupMenu(v.context, v)
        val menu = popup.menu
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.menu_edit_delete, menu)

        val menuItemEdit = menu.findItem(R.id.action_edit)
        val menuItemDelete = menu.findItem(R.id.action_delete)

        popup.show()
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_edit -> {
                    // The lambda parameter shadows the field, so the qualified this stores the
                    // index for the later update event.
                    this@ResumeEducationHistoryFragment.position=position
                    addFragment(AddEducationFragment(),true, getString(R.string.edit_education),
                        Bundle().apply {
                            putParcelable("addResumeObject", addResume)
                            putInt("position",position)
                        }
                    )


                }
                R.id.action_delete -> {
                    // Removes the entry, syncs the resume, and when the list becomes empty
                    // restores the empty state: list and floating button hidden, header shown.
                    resumeEducationAdapter.removeItem(position)
                    addResume.education=resumeEducationAdapter.educations
                    if (addResume.education.size==0)
                    {
                        requireView().findViewById<RecyclerView>(R.id.rcEmplyment).gone()
                        requireView().findViewById<LinearLayout>(R.id.addEmploymentHeader).show()
                        requireView().findViewById<FloatingActionButton>(R.id.fabAddEmployment).gone()
                    }
                }
            }



            // Returning false reports the menu click as not consumed.
            false
        }
    }

}
