/*
 * Shows a candidate's tags for one vacancy in a list and turns each check or uncheck into a server
 * call that assigns or unassigns the tag. Setup reads the IDs and preselected tags from the
 * fragment arguments, injects the manager, builds the adapter with this fragment as its check
 * listener, then fetches the tag list. A fetch also runs on every ReloadData event received
 * between onStart and onStop. Each assign or unassign response posts a sticky ReloadCandidate
 * carrying the "CandidateType" argument, so code listening for that event can refresh.
 */
package ui.Fragments.Tags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.App

import com.higher.vacancies.R

import eventbus.ReloadCandidate
import eventbus.ReloadData

import extentions.gone
import extentions.show

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_manage_tags.*

import models.Tag

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rest.VacanciesManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Adapters.TagsAdapter.ManagerTagsAdapter
import ui.Fragments.Home.BaseFragment

class ManageTagsFragment : BaseFragment(), TagCheckListener {
    /**
     * Built only when arguments exist; otherwise it stays null and every later use goes through
     * safe calls.
     */
    var manageTagsAdapter: ManagerTagsAdapter? = null
    /**
     * Tags already chosen for the candidate, passed to the adapter alongside the fetched list.
     */
    var selectedTags: ArrayList<Tag>? = null
    var vacancyId = 0
    var candidateId = 0
    var candidatevacancyTagId = 0

    @Inject
    lateinit var vacancyManager: VacanciesManager
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Together with onCreateOptionsMenu, lets this fragment empty the toolbar menu while it is
        // shown.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_manage_tags, container, false)
    }

    override fun onResume() {
        super.onResume()
        changeToolBarCorner(getColor(R.color.bg))

    }

    override
    fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection has to run before the adapter is built, because reading the lateinit
        // vacancyManager earlier throws.
        App.getNetworkComponent().inject(this)
        changeToolBarCorner(getColor(R.color.bg))
        if (arguments != null) {
            // Bundle.getInt falls back to 0 for a missing key, so absent IDs are sent to the
            // server as 0.
            vacancyId = arguments!!.getInt("vacancyId")
            candidateId = arguments!!.getInt("candidateId")
            candidatevacancyTagId = arguments!!.getInt("vacancyCandidateTagId")
            selectedTags = arguments!!.getParcelableArrayList("TagsList")
            manageTagsAdapter =
                ManagerTagsAdapter(ArrayList(), selectedTags, vacancyManager, this)
            getAllTagsByVacancy(vacancyId, candidateId)
        }
        fab_addTag.setOnClickListener {
            if (arguments != null)
                // Writes the adapter's current tag list back into the same arguments bundle that
                // is passed to AddTagFragment.
                arguments!!.putParcelableArrayList("TagsList", manageTagsAdapter?.tags)

            addFragment(
                AddTagFragment(),
                true,
                getString(R.string.add_tag),
                arguments
            )

        }
        // Hides the add button while scrolling down and shows it again while scrolling up
        rc_tags.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Scroll callbacks can arrive after detachment, so the button is touched only
                    // while the fragment is added.
                    if (isAdded) {
                        if (dy > 0) {
                            fab_addTag.gone()
                        } else if (dy < 0) {
                            fab_addTag.show()

                        }
                    }

                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            }
        )

    }

    /**
     * Shows the spinner and requests the tags; the callback swaps the adapter's list and
     * re-attaches the adapter.
     */
    private fun getAllTagsByVacancy(vacancyId: Int, candidateId: Int) {
        pb_load_data.visibility = View.VISIBLE
        vacancyManager.getVacancyTagsByCandidate(
            vacancyId,
            candidateId,
            object : Callback<ArrayList<Tag>> {
                override fun onFailure(call: Call<ArrayList<Tag>>, t: Throwable) {
                    if (isAdded) {
                        pb_load_data.visibility = View.GONE
                    }
                }

                override fun onResponse(
                    call: Call<ArrayList<Tag>>,
                    response: Response<ArrayList<Tag>>
                ) {
                    if (isAdded) {
                        pb_load_data.visibility = View.GONE
                        // A non-2xx response only hides the spinner and leaves the list and the
                        // empty-state view unchanged.
                        if (!response.isSuccessful) return
                        // On success the body is assumed non-null; an empty list reveals the
                        // no-tags view instead of an empty list.
                        if (response.body()!!.size == 0)
                            linear_no_tags.visibility = View.VISIBLE
                        else
                            linear_no_tags.visibility = View.GONE
                        manageTagsAdapter?.tags = response.body()!!
                        manageTagsAdapter?.notifyDataSetChanged()
                        // Layout manager and adapter are set again on each successful load,
                        // including reloads from events.
                        rc_tags.layoutManager = LinearLayoutManager(activity)
                        rc_tags.adapter = manageTagsAdapter

                    }

                }

            })
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop limits delivery of ReloadData to the
        // visible period.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReloadStages(event: ReloadData) {
        getAllTagsByVacancy(vacancyId, candidateId)
    }

    override fun onTagChecked(tag: Tag) {
        val jsonRequest = HashMap<String, Any?>()
        // The server expects the tag's myTagId and the candidate ID under these exact keys.
        jsonRequest["vacancyTagId"] = tag.myTagId
        jsonRequest["potentialCandidateID"] = candidateId
        vacancyManager.assignTagToCandidate(jsonRequest, object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // Runs for any HTTP response, successful or not; network failures are ignored and
                // post nothing.
                pushEventToReload()
            }

        })
    }

    private fun pushEventToReload() {
        val reloadData = ReloadCandidate()
        // Needs arguments to be present, because the !! throws when the bundle is null.
        reloadData.type = arguments?.getInt("CandidateType")!!
        // Sticky posting keeps the latest ReloadCandidate so a subscriber that registers later
        // still receives it.
        EventBus.getDefault().postSticky(reloadData)
    }

    override fun onTagUnChecked(tag: Tag) {
        val jsonRequest = HashMap<String, Any?>()
        jsonRequest["vacancyTagId"] = tag.myTagId
        jsonRequest["potentialCandidateID"] = candidateId
        // Mirrors onTagChecked with the same request keys, but calls the unassign endpoint.
        vacancyManager.unAssignTagToCandidate(jsonRequest, object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {

            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                pushEventToReload()

            }

        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes every item already in the menu, so this screen shows no options.
        menu.clear()
    }


}
