/*
 * Shows the stage history of one candidate for one vacancy. onActivityCreated reads the optional
 * Stage and the vacancyId and candidateId arguments. It then sets up the list with row separators
 * and an empty adapter, and calls getStageHistory. That method shows a spinner and fetches the
 * history asynchronously, and the adapter is filled only on an HTTP 200 reply. The options menu is
 * emptied so that this screen shows no toolbar actions.
 */
package ui.Fragments.Settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.App

import com.higher.vacancies.R

import javax.inject.Inject

import models.Stage
import models.StageHistory

import rest.AccountManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Adapters.Settings.StagesHistoryAdapter
import ui.CustomViews.FixRecyclerView
import ui.Fragments.Home.BaseFragment

import utils.SeparatorDecoration

class StageHistoryFragment : BaseFragment() {

    @Inject
    lateinit var accountManager: AccountManager

    /**
     * Holds the parcelable "Stage" argument; it stays null when the fragment has no arguments or
     * no such entry.
     */
    var stage: Stage? = null
    lateinit var stagesHistoryAdapter: StagesHistoryAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Turns on options-menu callbacks so that onCreateOptionsMenu runs and can clear the menu.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_stage_history, container, false)
    }

    override fun onResume() {
        super.onResume()
        changeToolBarCorner(getColor(R.color.bg))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        App.getNetworkComponent().inject(this);
        changeToolBarCorner(getColor(R.color.bg))

        if (arguments != null)
            stage = arguments?.getParcelable<Stage>("Stage")

        requireView().findViewById<FixRecyclerView>(R.id.rc_stages_history).also {
            it.layoutManager = LinearLayoutManager(context)
        }

        requireView().findViewById<FixRecyclerView>(R.id.rc_stages_history).also {
            // Draws a separator line between rows, using the given colour resource and a size of
            // 1.4f.
            it.addItemDecoration(SeparatorDecoration(requireActivity(), ContextCompat.getColor(requireActivity(), R.color.CEDEDED), 1.4f))
        }


        // The adapter starts empty and its stages are swapped in once the request succeeds.
        stagesHistoryAdapter = StagesHistoryAdapter(ArrayList())
        requireView().findViewById<FixRecyclerView>(R.id.rc_stages_history).also {
            it.adapter = stagesHistoryAdapter
        }

        // Both ids come from the arguments. Bundle.getInt returns 0 for a missing key, but when
        // arguments is null the !! throws NullPointerException.
        getStageHistory(arguments?.getInt("vacancyId")!!,arguments?.getInt("candidateId")!!)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       setHasOptionsMenu(true)
    }

    /**
     * Runs because setHasOptionsMenu(true) was called.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes every item already put in the shared menu, including items added by the activity
        // or other fragments, so this screen shows none.
        menu.clear()
    }
   /**
    * Shows the spinner and sends an async request; the callbacks below update the list.
    */
   fun getStageHistory(vacancyId:Int,candidateId: Int){
       requireView().findViewById<ProgressBar>(R.id.pb_loading_stages).visibility=View.VISIBLE
       accountManager.getStagesHistory(vacancyId,candidateId,object :Callback<ArrayList<StageHistory>>{
           override fun onFailure(call: Call<ArrayList<StageHistory>>, t: Throwable) {
               // The response may arrive after the fragment is detached, and requireView would
               // then throw.
               if(!isAdded)
               return
               requireView().findViewById<ProgressBar>(R.id.pb_loading_stages).visibility=View.GONE

           }

           override fun onResponse(
               call: Call<ArrayList<StageHistory>>,
               response: Response<ArrayList<StageHistory>>
           ) {
               if(!isAdded)
                   return
               // Only status 200 fills the list. Any other code, including other 2xx codes, leaves
               // the spinner and the list unchanged.
               if(response.code() == 200){
                   requireView().findViewById<ProgressBar>(R.id.pb_loading_stages).visibility=View.GONE
                stagesHistoryAdapter.stages = response.body()!!
                   stagesHistoryAdapter.notifyDataSetChanged()
               }
           }

       })
   }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
