/*
 * Shows a list of teams in a RecyclerView, loaded over the network through the injected account
 * manager and reloaded whenever a ReloadData event arrives on the event bus. Setup happens in
 * onActivityCreated: injection, adapter wiring, item spacing, admin-dependent behaviour of the
 * add-team button and its click handler, then a first load. getTeams shows the progress bar and,
 * on a successful response, swaps the adapter's whole list and hides the bar; a failure only hides
 * it. The fragment is registered on the bus only between onStart and onStop, so reload events
 * posted while it is stopped are not delivered to it.
 */
package ui.Fragments.Settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.App
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.higher.vacancies.R
import eventbus.ReloadData
import javax.inject.Inject
import managers.SharedPreferanceManager
import models.Team
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rest.AccountManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.Fragments.Home.BaseFragment
import ui.Fragments.Set.HigherAddTeamFragment
import utils.MarginItemDecoration
import utils.Util

class TeamsFragment : BaseFragment() {

    private var columnCount = 1

    @Inject
    lateinit var accountManager:AccountManager


    @Inject
    lateinit var sharedPreferanceManager: SharedPreferanceManager


    /**
     * Assigned in onActivityCreated, which runs before onStart registers for reload events, so
     * onReloadTeams finds it already set.
     */
    lateinit var teamAdapter: TeamsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    companion object {

        @JvmStatic
        fun newInstance() =
            TeamsFragment().apply {}
    }

    override fun onResume() {
        super.onResume()
        changeToolBarCorner(getColor(R.color.bg))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Injection has to come first because the lateinit fields are read in the lines that
        // follow.
        App.getNetworkComponent().inject(this)
        changeToolBarCorner(getColor(R.color.bg))
        // Starts with an empty list so the RecyclerView can be attached before any data arrives;
        // getTeams replaces mValues later.
        teamAdapter = TeamsAdapter(ArrayList())

        teamAdapter.sharedPreferanceManager = sharedPreferanceManager
        requireView().findViewById<RecyclerView>(R.id.rc_teams).adapter = teamAdapter

        requireView().findViewById<RecyclerView>(R.id.rc_teams).addItemDecoration(
            MarginItemDecoration(
                Util.pxFromDp(15f),
                Util.pxFromDp(15f),
                Util.pxFromDp(15f),
                Util.pxFromDp(15f)
            )
        )

        // Only admins get the scroll-driven show and hide of the add button; for everyone else it
        // is hidden once and no scroll listener is added.
        if(sharedPreferanceManager.isAdmin()){
            requireView().findViewById<RecyclerView>(R.id.rc_teams).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Scroll callbacks can still arrive once the fragment is no longer added, and
                    // requireView would throw without a view, so they are ignored then.
                    if (!isAdded) return
                    if (requireView().findViewById<FloatingActionButton>(R.id.fab_add_team) == null) return
                    // dy is the vertical scroll distance since the last callback: positive (for
                    // example 12) while scrolling down, negative while scrolling up; zero leaves
                    // the button as it is.
                    if (dy > 0) { // Scrolling down
                        // Hide the FAB

                        requireView().findViewById<FloatingActionButton>(R.id.fab_add_team).hide()

                    } else if (dy < 0) { // Scrolling up
                        // Show the FAB
                        requireView().findViewById<FloatingActionButton>(R.id.fab_add_team).show()
                    }
                }
            })
        }else{
            requireView().findViewById<FloatingActionButton>(R.id.fab_add_team).hide()


        }

        // This is the first load; later loads come through onReloadTeams.
        getTeams()

        requireView().findViewById<FloatingActionButton>(R.id.fab_add_team).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val bundle = Bundle()
                bundle.putBoolean("isEdit",false)

                addFragment(
                    HigherAddTeamFragment(),
                    true,
                    getString(R.string.add_team),
                    bundle
                )
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_team, container, false)
    }

    /**
     * Each call replaces the whole list rather than appending to it, and it shows the progress bar
     * before the request is sent.
     */
    fun getTeams(){
        requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility = View.VISIBLE
        accountManager.getTeams(object : Callback<ArrayList<Team>> {
            override fun onResponse(
                call: Call<ArrayList<Team>>,
                response: Response<ArrayList<Team>>?
            ) {
                // Only a successful response replaces the list and hides the progress bar.
                if (response?.isSuccessful!!){
                    // The response can arrive after the user has left the screen; returning here
                    // avoids touching a view that is gone.
                    if (!isAdded) return
                    requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility = View.GONE
                    teamAdapter.mValues = response?.body()!!
                    // Every row is redrawn because the entire list was swapped.
                    teamAdapter.notifyDataSetChanged()

                }
            }

            override fun onFailure(call: Call<ArrayList<Team>>, t: Throwable) {
                if (!isAdded) return
                requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility = View.GONE

            }
        })
    }

    /**
     * Runs on the main thread whatever thread posted the event, so the view changes in getTeams
     * are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReloadTeams(event: ReloadData) {
        getTeams()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop so the bus neither keeps calling nor keeps holding
        // a stopped fragment.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


}
