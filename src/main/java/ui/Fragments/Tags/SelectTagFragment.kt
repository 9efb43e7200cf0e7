/*
 * Lets the user pick tags for one vacancy and reports the choice as a FilterByTagEvent posted on
 * the default EventBus. Once the activity exists, the fragment injects its manager, reads the
 * vacancyId argument, sets up the list and requests that vacancy's tags. The callback builds the
 * adapter from the returned tags and the shared companion selectedTags list. Apply posts the
 * adapter's selected tags and stores them in selectedTags, while cancel clears both; each then
 * pops the back stack. Because selectedTags lives in the companion, a selection outlives this
 * fragment and is handed to the next instance's adapter.
 */
package ui.Fragments.Tags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.App

import com.higher.vacancies.R

import eventbus.FilterByTagEvent

import interfaces.OnBackPressed

import javax.inject.Inject

import models.Tag

import org.greenrobot.eventbus.EventBus

import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Fragments.Home.BaseFragment
import ui.Fragments.Vacancies.SelectTagRecyclerViewAdapter

import utils.MarginItemDecoration
import utils.SeparatorDecoration
import utils.Util

class SelectTagFragment : BaseFragment(), OnBackPressed {


    @Inject
    lateinit var vacancyManager: VacanciesManager
    /**
     * Stays null until the tag request returns a non-null body, so until then both buttons do
     * nothing when tapped.
     */
    var tagsAdapter: SelectTagRecyclerViewAdapter? = null
    private var columnCount = 1
    var vacancyId: Int = 0


    companion object {
        /**
         * Shared by every instance: it is passed to each new adapter, replaced on apply and reset
         * to an empty list on cancel.
         */
        var selectedTags: ArrayList<Tag> = arrayListOf()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection has to come before getAllTagsByVacancy, which reads the lateinit
        // vacancyManager and would throw if it were still unset.
        App.getNetworkComponent().inject(this)
        changeToolBarCorner(getColor(R.color.bg))
        // The !! throws only when the fragment has no arguments bundle; a bundle without
        // "vacancyId" gives 0 from getInt, and the request then uses 0.
        vacancyId = arguments?.getInt("vacancyId")!!


        val separatorDecoration =
            SeparatorDecoration(activity!!, ContextCompat.getColor(activity!!, R.color.comment_seprator), 0.5f)

        requireView().findViewById<RecyclerView>(R.id.rc_tags).addItemDecoration(separatorDecoration)
        requireView().findViewById<RecyclerView>(R.id.rc_tags).layoutManager = LinearLayoutManager(activity)

        requireView().findViewById<RecyclerView>(R.id.rc_tags).addItemDecoration(
            MarginItemDecoration(
                Util.pxFromDp(11F),
                Util.pxFromDp(8F), Util.pxFromDp(8F), Util.pxFromDp(11F))
        )
        getAllTagsByVacancy(vacancyId)


        requireView().findViewById<Button>(R.id.bt_applay).setOnClickListener {
            if (tagsAdapter != null) {
                val filterByTagEvent = FilterByTagEvent()
                filterByTagEvent.tags = tagsAdapter?.getSelectedTags_2()
                // A missing "filterById" key gives 0, and a missing bundle gives null.
                filterByTagEvent.filterType = arguments?.getInt("filterById")
                // Keeping the posted list here lets the next SelectTagFragment build its adapter
                // with this selection.
                selectedTags = (filterByTagEvent.tags as ArrayList<Tag>?)!!
                EventBus.getDefault().post(filterByTagEvent)
                activity?.supportFragmentManager?.popBackStack()
            }
        }
        requireView().findViewById<Button>(R.id.bt_cancel).setOnClickListener {
            if (tagsAdapter != null) {
                val filterByTagEvent = FilterByTagEvent()
                // Cancel still posts an event, with an empty tag list, after clearing both the
                // adapter's selection and the shared one.
                tagsAdapter?.resetSelectedTags()
                selectedTags = arrayListOf()
                filterByTagEvent.tags = arrayListOf()
                filterByTagEvent.filterType = arguments?.getInt("filterById")
                EventBus.getDefault().post(filterByTagEvent)
                activity?.supportFragmentManager?.popBackStack()
            }
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.select_fragment_tag, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Repeated on resume so the toolbar color is applied again whenever the fragment returns
        // to the front, not only when its view is set up.
        changeToolBarCorner(getColor(R.color.bg))

    }

    private fun getAllTagsByVacancy(vacancyId: Int) {

        // Shown before the call and hidden by both callbacks, including the failure path.
        requireView().findViewById<ProgressBar>(R.id.pb_load_data).visibility = View.VISIBLE
        vacancyManager.getVacancyTags(vacancyId, object : Callback<ArrayList<Tag>> {
            override fun onFailure(call: Call<ArrayList<Tag>>, t: Throwable) {
                // The isAdded check skips the view work when the fragment was detached before the
                // call finished, where requireView would throw.
                if (isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.pb_load_data).visibility = View.GONE
                }

            }

            override fun onResponse(call: Call<ArrayList<Tag>>, response: Response<ArrayList<Tag>>) {
                if (isAdded) {
                    requireView().findViewById<ProgressBar>(R.id.pb_load_data).visibility = View.GONE
                    // A null body (for example an error response) is handled like a failure and
                    // builds no adapter; an empty list shows the no-tags panel and still builds
                    // an empty adapter.
                    val tags = response.body() ?: return
                    if (tags.size == 0) {
                        requireView().findViewById<LinearLayout>(R.id.linear_no_tags).visibility = View.VISIBLE
                        // INVISIBLE hides the hint but keeps its layout space.
                        requireView().findViewById<TextView>(R.id.tv_empty_hint).visibility = View.INVISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.linear_no_tags).visibility = View.GONE
                    }
                    tagsAdapter = SelectTagRecyclerViewAdapter(
                        tags,
                        selectedTags
                    )
                    // Replaces the layout manager set in onActivityCreated with a new one before
                    // the adapter is attached.
                    requireView().findViewById<RecyclerView>(R.id.rc_tags).layoutManager = LinearLayoutManager(activity)

                    requireView().findViewById<RecyclerView>(R.id.rc_tags).adapter = tagsAdapter
                }
            }
        })
    }
}
