/*
 * Hosts an agency recruitment screen whose segmented control swaps one child fragment into
 * R.id.fragment_content: public vacancies at position 0, referred candidates at 1, agency basic
 * details at 2. The fragment's own arguments bundle is passed to every child, and the vacancies
 * path first writes extra keys into it. A profile link starts VacancyMainActivity with that same
 * bundle. An agency-status request runs when the view is created and on every resume, and its
 * result shows or hides a pending-approval icon.
 */
package ui.Fragments.Agency

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.App
import com.oblelix.segmentedbutton.SegmentedButtonGroup
import com.higher.vacancies.R
import javax.inject.Inject
import models.agency.Agency
import rest.VacanciesManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.Fragments.Agency.models.CheckAgency
import ui.Fragments.Home.BaseFragment
import ui.Fragments.Vacancies.HigherReferredbyCandidatesFragment
import ui.Fragments.Vacancies.HigherVacanciesFragment
import ui.activities.VacancyMainActivity
import utils.PublicData

class RecruitmentFragment : BaseFragment() {
    /**
     * Read from the "agency" argument; stays null when there are no arguments or no such key.
     */
    private var agency: Agency? = null

    @Inject
    lateinit var vacanciesManager: VacanciesManager;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before checkUserAgency uses vacanciesManager; that call runs in
        // onViewCreated and onResume, both after onCreate.
        App.getNetworkComponent().inject(this)
        arguments?.let {
            agency = it.getParcelable("agency")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recruitment, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills the container with vacancies before any tab change happens, so the screen is never
        // empty on first display.
        loadPublicVacancies()
        requireView().findViewById<SegmentedButtonGroup>(R.id.groupTabs)
            .onPositionChangedListener = object : SegmentedButtonGroup.OnPositionChangedListener {
            override fun onPositionChanged(position: Int) {

                // Any position outside 0..2 leaves the current child fragment in place.
                when (position) {
                    0 -> {
                        loadPublicVacancies()
                    }

                    1 -> {

                        loadMyCandidates()
                    }
                    2 -> {
                        loadAgencyBasicInfo()
                    }
                }

            }
        }

        requireView().findViewById<TextView>(R.id.tvAgencyProfile).setOnClickListener {
            // An empty bundle is created here so the puts below take effect and the non-null
            // assertion on arguments holds when the intent is built.
            if (arguments == null) {
                this.arguments = bundleOf()
            }
            // Puts the profile selector and target fragment name into this fragment's own
            // arguments, so these keys stay there for later children too.
            arguments?.putInt("selectedProfile", 3)
            arguments?.putString(
                "FragmentToLoad",
                VacancyMainActivity.FragmentsToLoad.SWITCH_AGENCY_PORFILE.getName()
            )
            val intent = Intent(App.getContext(), VacancyMainActivity::class.java)
            intent.putExtras(arguments!!)
            this.startActivityForResult(intent, 1200)
        }
        checkUserAgency()
    }
    private fun loadAgencyBasicInfo() {
        val args = arguments
        val fragment: Fragment = AgencyBasicDetailsFragment()
        fragment.arguments = args
        fragmentManager?.beginTransaction()?.replace(
            R.id.fragment_content,
            fragment
        )?.commit()
    }
    private fun loadMyCandidates() {
        val args = arguments
        val fragment: Fragment = HigherReferredbyCandidatesFragment()
        fragment.arguments = args
        fragmentManager?.beginTransaction()?.replace(
            R.id.fragment_content,
            fragment
        )?.commit()
    }

    private fun loadPublicVacancies() {
        val args = arguments
        // args is this fragment's arguments object itself. The puts therefore stay in it and also
        // reach the candidates and details children. With no arguments, every put is skipped and
        // the child receives null.
        args?.putString("EntityType", "All")
        args?.putBoolean("hideAddProfile", true)
        // Copies a value back under its own key: a present value is unchanged, and an absent
        // "organizationId" becomes a key mapped to null.
        args?.putString("organizationId", getArguments()?.getString("organizationId"))
        args?.putString("idendiKey_", getArguments()?.getString("idendiKey_"))
        args?.putStringArray("HomeTopicIds", arguments?.getStringArray("HomeTopicIds"))
        val fragment: Fragment = HigherVacanciesFragment()
        fragment.arguments = args
        fragmentManager?.beginTransaction()?.replace(
            R.id.fragment_content,
            fragment
        )?.commit()
    }
    private fun loadNoActivities() {
        fragmentManager?.beginTransaction()?.replace(
            R.id.fragment_content,
            NoActivitiesFragment()
        )?.commit()
    }
    companion object {
        // The parameters are not used; a plain instance is returned.
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            RecruitmentFragment()
    }

    private fun checkUserAgency() {
        if (PublicData.userInNotLink) {
            PublicData.idenediKey;
        }
        // The agency check always uses the shared key held in PublicData.
        val key = PublicData.idenediKey


        vacanciesManager.checkUserAgency(key, object : Callback<CheckAgency> {
            override fun onResponse(call: Call<CheckAgency>, response: Response<CheckAgency>) {
                // Unsuccessful responses and network failures change nothing, so the icon keeps
                // whatever visibility it last had.
                if (response.isSuccessful) {
                    // A response with no agency also leaves the icon untouched; only a present
                    // agency decides its state.
                    if (response.body()!!.agency != null) {

                        // Only the exact status "PendingApproval" shows the icon; any other status
                        // hides it.
                        if (response.body()!!.agency!!.status == "PendingApproval") {
                            // view is null if the response arrives after the view is destroyed,
                            // and then the safe calls do nothing.
                            view?.findViewById<ImageView>(R.id.ivPending)?.visibility =
                                View.VISIBLE
                        } else {
                            view?.findViewById<ImageView>(R.id.ivPending)?.visibility =
                                View.GONE
                        }
                    }
                }
            }

            override fun onFailure(call: Call<CheckAgency>, t: Throwable) {

            }
        })


    }

    override fun onResume() {
        super.onResume()

        // Re-checks on every resume so the icon matches the current agency status, for example
        // after returning from the activity opened by the profile link.
        checkUserAgency()
    }
}
