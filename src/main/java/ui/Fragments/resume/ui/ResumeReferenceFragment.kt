/*
 * Shows and edits the reference list of a resume being assembled, then submits the whole resume to
 * the server. The resume arrives in the fragment arguments, its references feed the adapter, and
 * after each add, update or delete the adapter's list is written back onto the resume. Adding and
 * editing open AddResumeReferanceFragment, whose result returns as a ResumeReferance event while
 * this fragment is registered on the EventBus between onStart and onStop. The save button sends
 * either an update or a create request, and on success pops the back stack and posts reload
 * events.
 */
package ui.Fragments.resume.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import app.App

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.higher.vacancies.R

import eventbus.AgencyEvent
import eventbus.ResumeReloadEvent

import extentions.gone
import extentions.show

import javax.inject.Inject

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rest.ResumeManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.CustomDialogs.ProgressDailog
import ui.Fragments.Home.BaseFragment
import ui.Fragments.resume.adapters.ResumeReferanceAdapter
import ui.Fragments.resume.models.ResumeReferance

class ResumeReferenceFragment : BaseFragment(), ListItemClickListener {
    /**
     * Resume being assembled; it must be set from the arguments before onViewCreated reads it.
     */
    private lateinit var addResume: AddResume
    private lateinit var resumeReferanceAdapter: ResumeReferanceAdapter

    /**
     * Row chosen for editing; it is read when the edit result comes back as an update event.
     */
    private var position: Int = 0

    /**
     * Filled by the network component injection in onCreate, so it can only be used after that
     * call.
     */
    @Inject
    lateinit var resumeManager: ResumeManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before any save or update touches resumeManager.
        App.getNetworkComponent().inject(this)
        arguments?.let {
            // The arguments must hold a non-null addResumeObject, or the !! throws; with no
            // arguments at all the lateinit stays unset and onViewCreated fails on first access.
            addResume = it.getParcelable("addResumeObject")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_resume_referance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts from the references already stored on the resume.
        resumeReferanceAdapter = ResumeReferanceAdapter(addResume.references, this)

        // When references exist, the list and floating add button replace the large add button;
        // with none, the layout's initial visibility stands.
        if(addResume.references.size > 0){
            requireView().findViewById<RecyclerView>(R.id.rcEmplyment).show()
            requireView().findViewById<AppCompatButton>(R.id.btAddReferance).gone()
            requireView().findViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.fabAddReferance).show()

        }

        // Cancel is hidden unconditionally on this screen.
        requireView().findViewById<AppCompatButton>(R.id.btCancel).gone()


        requireView().findViewById<AppCompatButton>(R.id.btSave).setOnClickListener {
            // An edited resume is sent as an update, a new one as a create.
            if(addResume.isEdit){
                updateResume()
            }else
                saveResume()
        }

        requireView().findViewById<AppCompatButton>(R.id.btAddReferance).setOnClickListener {
            // Position -1 tells the add screen this is a new reference rather than an edit of an
            // existing row.
            addFragment(
                AddResumeReferanceFragment(),
                true,
                getString(R.string.add_referance_details),
                bundleOf(
                    "addResumeObject" to addResume,
                    "position" to -1
                )
            )
        }

        requireView().findViewById<RecyclerView>(R.id.rcEmplyment).adapter = resumeReferanceAdapter



    }

    fun saveResume() {
        ProgressDailog.showProgressDailog(requireActivity(), null, getString(R.string.please_wait))
        // The progress dialog is dismissed on both response and failure; an unsuccessful response
        // or a failure leaves the user on this screen.
        resumeManager.addResume(addResume, object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                ProgressDailog.dismiss()
                if (response.isSuccessful) {
                    if (requireActivity().supportFragmentManager.backStackEntryCount > 0) {
                        var index = requireActivity().supportFragmentManager.backStackEntryCount
                        // Pops back to the entry seven below the top, inclusive: with 9 entries,
                        // index 9 - 7 = 2, so entries 2 through 8 are popped and entries 0 and 1
                        // remain.
                        requireActivity().supportFragmentManager.popBackStack(
                            requireActivity().supportFragmentManager.getBackStackEntryAt(
                                requireActivity().supportFragmentManager.backStackEntryCount-7).id,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )
                        // After the stack is popped, subscribers are told to reload resume and
                        // agency data.
                        EventBus.getDefault().post(ResumeReloadEvent())
                        EventBus.getDefault().post(AgencyEvent())

                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ProgressDailog.dismiss()
            }

        })


    }

    fun updateResume() {
        ProgressDailog.showProgressDailog(requireActivity(), null, getString(R.string.please_wait))
        // Follows the same flow as saveResume; only the request sent differs.
        resumeManager.updateResume(addResume, object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                ProgressDailog.dismiss()
                if (response.isSuccessful) {
                    if (requireActivity().supportFragmentManager.backStackEntryCount > 0) {
                        var index = requireActivity().supportFragmentManager.backStackEntryCount
                        requireActivity().supportFragmentManager.popBackStack(
                            requireActivity().supportFragmentManager.getBackStackEntryAt(
                                requireActivity().supportFragmentManager.backStackEntryCount-7).id,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )
                        EventBus.getDefault().post(ResumeReloadEvent())
                        EventBus.getDefault().post(AgencyEvent())

                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                ProgressDailog.dismiss()
            }

        })


    }

    /**
     * Receives the reference built by the add screen, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmploymentAdded(event: ResumeReferance) {
        // An update replaces the row remembered in position by showOptionPopup; otherwise the
        // reference is appended.
        if (event.isUpdate)
            resumeReferanceAdapter.updateItem(position, event)
        else resumeReferanceAdapter.addItem(event)
        if (resumeReferanceAdapter.referances.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.rcEmplyment).show()
            requireView().findViewById<LinearLayout>(R.id.addEmploymentHeader).gone()
            requireView().findViewById<FloatingActionButton>(R.id.fabAddReferance).show()
        }
        // The adapter's list is assigned back so that a later save includes the change.
        addResume.references=resumeReferanceAdapter.referances
    }


    override fun onStart() {
        super.onStart()
        // Must stay paired with unregister in onStop, since EventBus throws if the same subscriber
        // is registered twice.
        EventBus.getDefault().register(this);
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this);
    }

    companion object {
        /**
         * Creates an [EmploymentHistoryFragment] with empty arguments;
         * the parameters are not used.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            EmploymentHistoryFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }

    /**
     * The adapter reports a row's overflow click here, which opens the edit/delete menu for that
     * row.
     */
    override fun onMoreClicked(view: View, position: Int) {
        showOptionPopup(view,position)
    }

    fun showOptionPopup(v: View, position: Int) {
        val popupMenu = PopupMenu(v.context, v)
        val menu = popupMenu.menu

        val inflater = popupMenu.menuInflater
        inflater.inflate(R.menu.menu_edit_delete, menu)

        val editItem = menu.findItem(R.id.action_edit)
        val deleteItem = menu.findItem(R.id.action_delete)

        popupMenu.show()

        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_edit -> {
                    // Remembered so that the update event from the edit screen replaces this row.
                    this.position = position
                    addFragment(
                        AddResumeReferanceFragment(),
                        true,
                        getString(R.string.add_referance_details),
                        bundleOf(
                            "addResumeObject" to addResume,
                            "position" to position
                        )
                    )

                }
                R.id.action_delete -> {

                    // The resume's list is refreshed after removal, and the empty state returns
                    // once the last reference is gone.
                    resumeReferanceAdapter.removeItem(position)
                    addResume.references=resumeReferanceAdapter.referances
                    if (addResume.references.size == 0) {
                        requireView().findViewById<RecyclerView>(R.id.rcEmplyment).gone()
                        requireView().findViewById<LinearLayout>(R.id.addEmploymentHeader).show()
                        requireView().findViewById<FloatingActionButton>(R.id.fabAddReferance).gone()

                    }
                }
            }

            // Returning false reports the item as not handled to PopupMenu.
            false
        }
    }
}
