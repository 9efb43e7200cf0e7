/*
 * Shows four profile options in a RecyclerView and opens AddAgencyFragment when one is tapped. The
 * position passed in as selectedProfile decides which option gets the done icon and whether taps
 * are disabled. The same arguments Bundle is forwarded to AddAgencyFragment.
 */
package ui.Fragments.Agency.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.higher.vacancies.R

import ui.Fragments.Agency.AddAgencyFragment
import ui.Fragments.Agency.AgencyProfile
import ui.Fragments.Agency.adapters.AgencyProfilesAdapter
import ui.Fragments.Home.BaseFragment

class AgencyProfileFragment : BaseFragment() {
    /**
     * Stays -1 when no arguments are set; Bundle.getInt returns 0 when the key is missing.
     */
    private var selectedPosition: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selectedPosition = it.getInt("selectedProfile")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_agency_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var list = arrayListOf<AgencyProfile>(AgencyProfile(getString(R.string.become_job_seaker),getString(R.string.become_job_seaker_desc),R.drawable.ic_lock), AgencyProfile(getString(R.string.become_recruiter),getString(R.string.become_recruiter_desc),R.drawable.ic_lock),
                AgencyProfile(getString(R.string.hire_resource),getString(R.string.hire_resource_desc),R.drawable.ic_lock),
                                             AgencyProfile(getString(R.string.register_as_agency),getString(R.string.register_as_agency_desc),R.drawable.ic_arrow_right_agency))
        // The tapped position is ignored: every enabled tap adds AddAgencyFragment with this
        // fragment's arguments.
        var adapter =  AgencyProfilesAdapter(list){pos->
            addFragment(AddAgencyFragment(),true,getString(R.string.create_agency_profile),arguments)
        }
       if (selectedPosition != 0)
       {
           // For example, selectedPosition 3 swaps the register-as-agency arrow for the done icon.
           list.get(selectedPosition).icon = R.drawable.ic_profile_done
       }

       // Only a position above 0 disables taps, so 0 leaves the list fully clickable and unmarked.
       adapter.disableClick = selectedPosition>0
        requireView().findViewById<RecyclerView>(R.id.rcProfileOptions).adapter = adapter
    }


    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                AgencyProfileFragment().apply {
                    arguments = Bundle().apply {

                    }
                }
    }
}
