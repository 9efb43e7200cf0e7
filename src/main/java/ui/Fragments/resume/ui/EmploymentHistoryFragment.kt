/*
 * Runs the employment-history step of building a resume. The AddResume parcel from the arguments
 * backs an adapter over its employmentHistory list. The list, the empty-state header and the
 * floating add button change visibility as entries appear or disappear. Adding or editing opens
 * AddEmploymentFragment with position -1 or the row index. The result comes back as a
 * ResumeEmploymentHistory event on the main thread, but only while the fragment is started. Save
 * passes the same AddResume on to the education step.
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
import ui.Fragments.resume.adapters.ResumeEmploymentHistoryAdapter
import ui.Fragments.resume.models.ResumeEmploymentHistory

class EmploymentHistoryFragment : BaseFragment(), ListItemClickListener {
    private lateinit var addResume: AddResume
    private lateinit var resumeEmploymentHistoryAdapter: ResumeEmploymentHistoryAdapter
    /**
     * Row index remembered when Edit is chosen; onEmploymentAdded uses it to place an update, so
     * it must be set before the edit screen posts its result.
     */
    private var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if the bundle lacks "addResumeObject", and if arguments is null
            // addResume stays uninitialized, so onViewCreated would fail on first access.
            addResume = it.getParcelable("addResumeObject")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_employment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resumeEmploymentHistoryAdapter =
            ResumeEmploymentHistoryAdapter(addResume.employmentHistory, this)
        // Only a non-empty list switches the views; an empty list leaves them as inflated.
        if (addResume.employmentHistory.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.rcEmplyment).show()
            requireView().findViewById<LinearLayout>(R.id.addEmploymentHeader).gone()
            requireView().findViewById<FloatingActionButton>(R.id.fabAddEmployment).show()
        }
        requireView().findViewById<AppCompatButton>(R.id.btCancel).gone()

        requireView().findViewById<AppCompatButton>(R.id.btSave).setOnClickListener {
            addFragment(
                ResumeEducationHistoryFragment(),
                true,
                getString(R.string.education),
                Bundle().also {
                    it.putParcelable("addResumeObject", addResume)
                    it.putBoolean("isAddResume", true)
                })
        }
        requireView().findViewById<AppCompatButton>(R.id.btAddEmployment).setOnClickListener {
            addFragment(
                AddEmploymentFragment(),
                true,
                getString(R.string.add_employment),
                Bundle().also {
                    it.putParcelable("addResumeObject", addResume)
                    // Position -1 asks for a new entry, while the edit path passes a real row
                    // index.
                    it.putInt("position", -1)
                })
        }
        requireView().findViewById<FloatingActionButton>(R.id.fabAddEmployment)
            .setOnClickListener {
                addFragment(
                    AddEmploymentFragment(),
                    true,
                    getString(R.string.add_employment),
                    Bundle().also {
                        it.putParcelable("addResumeObject", addResume)
                        it.putInt("position", -1)
                    })
            }
        requireView().findViewById<RecyclerView>(R.id.rcEmplyment).adapter =
            resumeEmploymentHistoryAdapter
    }

    /**
     * Delivered only between onStart and onStop, since registration is tied to those callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmploymentAdded(resumeEmploymentHistory: ResumeEmploymentHistory) {
        // An update replaces the row at the saved position, so after editing row 2 the returned
        // entry lands at index 2; anything else is appended.
        if (resumeEmploymentHistory.isUpdate)
            resumeEmploymentHistoryAdapter.updateItem(position, resumeEmploymentHistory)
        else
            resumeEmploymentHistoryAdapter.addItem(resumeEmploymentHistory)
        if (resumeEmploymentHistoryAdapter.histories.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.rcEmplyment).show()
            requireView().findViewById<LinearLayout>(R.id.addEmploymentHeader).gone()
            requireView().findViewById<FloatingActionButton>(R.id.fabAddEmployment).show()
        }
        // Writing the adapter's list back keeps addResume current, so Save forwards every added or
        // edited entry.
        addResume.employmentHistory = resumeEmploymentHistoryAdapter.histories
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        // The parameters are not used; the fragment gets an empty arguments bundle.
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            EmploymentHistoryFragment().apply {
                arguments = Bundle().apply {

                }
            }
    }

    override fun onMoreClicked(view: View, position: Int) {

        showOptionPopup(view, position)
    }

    fun showOptionPopup(v: View, position: Int) {
        val popup = PopupMenu(v.context, v)
        val popupMenu = popup.menu
        // inflate menu
        popup.menuInflater.inflate(R.menu.menu_edit_delete, popupMenu)


        val edit = popupMenu.findItem(R.id.action_edit)

        val delete = popupMenu.findItem(R.id.action_delete)

        popup.show()
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_edit -> {
                    // Saved before navigating so the returned edit updates this row rather than a
                    // stale index.
                    this.position = position
                    addFragment(
                        AddEmploymentFragment(),
                        true,
                        getString(R.string.add_employment),
                        Bundle().also {
                            it.putParcelable("addResumeObject", addResume)
                            it.putInt("position", position)
                        })
                }

                R.id.action_delete -> {

                    // After removal the list is copied back, and when it reaches zero the
                    // empty-state header returns and the list and floating button hide.
                    resumeEmploymentHistoryAdapter.removeItem(position)
                    addResume.employmentHistory = resumeEmploymentHistoryAdapter.histories
                    if (addResume.employmentHistory.size == 0) {
                        requireView().findViewById<RecyclerView>(R.id.rcEmplyment).gone()
                        requireView().findViewById<LinearLayout>(R.id.addEmploymentHeader).show()
                        requireView().findViewById<FloatingActionButton>(R.id.fabAddEmployment)
                            .gone()
                    }

                }
            }
            // Returning false reports the menu click as not consumed, even after it was handled.
            false
        }

    }
}
