/*
 * Loads the list of teams from the server and lets the user pick one before moving on to position
 * search. onActivityCreated injects the network manager, sets up the team RecyclerView with an
 * empty adapter, and then calls getTeams. getTeams shows a spinner and starts an async request
 * whose callback fills the adapter and reveals the next button. The next button sends the
 * adapter's selected id forward under "TeamId".
 */
package ui.Fragments.Settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.App

import com.higher.vacancies.R

import javax.inject.Inject

import models.Team

import rest.AccountManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Adapters.Settings.SelectTeamAdapter
import ui.Fragments.Home.BaseFragment
import ui.Fragments.Vacancies.SearchPositionsFragment

import utils.FragmentUtils
import utils.MarginItemDecoration
import utils.Util

class SeletTeamFragment : BaseFragment() {

    /**
     * Set by App.getNetworkComponent().inject(this) in onActivityCreated, which has to run before
     * getTeams uses it.
     */
    @Inject
    lateinit var accountManager: AccountManager

    /**
     * Starts with an empty list; a successful response replaces its whole teams list.
     */
    lateinit var selectTeamAdapter: SelectTeamAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        return inflater.inflate(R.layout.fragment_selet_team, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar corner colour is applied again when the user
        // returns to this screen from the back stack.
        changeToolBarCorner(getColor(R.color.bg))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection comes before getTeams at the end of this method; reading the lateinit
        // accountManager before injection would throw UninitializedPropertyAccessException.
        App.getNetworkComponent().inject(this);
        changeToolBarCorner(getColor(R.color.bg))
        // An empty adapter lets the list attach right away, before any data has arrived.
        selectTeamAdapter = SelectTeamAdapter(ArrayList())
        requireView().findViewById<RecyclerView>(R.id.rc_teams).also {
            it.layoutManager = LinearLayoutManager(activity)
        }
        requireView().findViewById<RecyclerView>(R.id.rc_teams).also {
            it.adapter = selectTeamAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rc_teams).also {
            // Adds a 12dp margin, converted to pixels, on all four sides of every team row.
            it.addItemDecoration(
                MarginItemDecoration(
                    Util.pxFromDp(12f),
                    Util.pxFromDp(12f),
                    Util.pxFromDp(12f),
                    Util.pxFromDp(12f)
                )
            )
        }

        getTeams()

    }

    /**
     * Shows the spinner, then requests the teams asynchronously; the callbacks may run after this
     * method has returned.
     */
    fun getTeams() {

        requireView().findViewById<ProgressBar>(R.id.pb_loading_team).visibility=View.VISIBLE
        accountManager.getTeams(object : Callback<ArrayList<Team>> {
            override fun onFailure(call: Call<ArrayList<Team>>, t: Throwable) {
                // The callback can arrive after the fragment is detached, and then requireView
                // would throw, so it returns early.
                if (!isAdded)
                    return
                requireView().findViewById<ProgressBar>(R.id.pb_loading_team).visibility=View.GONE

            }

            override fun onResponse(
                call: Call<ArrayList<Team>>,
                response: Response<ArrayList<Team>>
            ) {
                // A failed HTTP status or a detached fragment returns without changing any view.
                if (!response.isSuccessful || !isAdded)
                    return

                requireView().findViewById<ProgressBar>(R.id.pb_loading_team).visibility=View.GONE
                // The next button appears only after a successful load.
                requireView().findViewById<Button>(R.id.bt_next).visibility=View.VISIBLE

                // This assumes a successful response carries a body; a null body would make !!
                // throw.
                selectTeamAdapter.teams = response.body()!!
                selectTeamAdapter.notifyDataSetChanged()
            }

        })
        // The listener is attached as soon as the request is sent. A tap before the teams load
        // sees an adapter with no selection.
        requireView().findViewById<Button>(R.id.bt_next).setOnClickListener {
            // A selected value of 0 counts as no team chosen and shows a toast. Any other value,
            // for example 7, is passed on as TeamId=7.
            if (selectTeamAdapter.getSelectedItem() != 0) {
                var bundle = Bundle()

                bundle.putInt("TeamId", selectTeamAdapter.getSelectedItem())
                val fragment = SearchPositionsFragment()
                fragment.arguments = bundle
                FragmentUtils.replaceFragmentWithAnimation(requireActivity().supportFragmentManager,fragment,true,getString(R.string.select_position))

            }
            else{
                Toast.makeText(activity,"Please select a team", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
