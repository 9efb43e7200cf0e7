/*
 * Shows a list of tasks of one kind, fetched through InterviewManager.getTasks. The "EntityType"
 * argument picks the kind: "Owned" requests status 1, and anything else requests status 2. The
 * first load starts in onActivityCreated. Swipe-to-refresh and ReloadData events from the default
 * EventBus repeat the load, and the fragment is on the bus only between onStart and onStop. Each
 * response builds a fresh TasksAdapter, flattens every returned entity's task list into one list
 * and hands that list to the adapter.
 */
package ui.Fragments.Tasks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.App

import com.higher.vacancies.R

import eventbus.ReloadData

import javax.inject.Inject

import models.Task
import models.TaskEnitiy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rest.InterviewManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ui.Adapters.Tasks.TasksAdapter
import ui.CustomViews.CustomTextview

import utils.MarginItemDecoration
import utils.Util

class OwnedAssignedTaskFragment : Fragment() {


    @Inject
    lateinit var interviewManager: InterviewManager


    var title: String? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_owned_assigned_task, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must come before handelLoadTask, which calls getTasks and uses the lateinit
        // interviewManager.
        App.getNetworkComponent().inject(this)
        requireView().findViewById<RecyclerView>(R.id.rcTasks).layoutManager = LinearLayoutManager(activity)

        requireView().findViewById<RecyclerView>(R.id.rcTasks).addItemDecoration(
            MarginItemDecoration(
                Util.pxFromDp(10F),
                Util.pxFromDp(10F), Util.pxFromDp(10F), Util.pxFromDp(10F))
        )

        handelLoadTask(arguments)

        requireView().findViewById<SwipeRefreshLayout>(R.id.sw_refresh).setOnRefreshListener {
            handelLoadTask(arguments)
        }

    }

    private fun handelLoadTask(arguments: Bundle?) {
        // The nullable equals is false for a missing bundle or key, so those cases load status 2;
        // only the exact string "Owned" gives status 1.
        if (arguments?.getString("EntityType").equals("Owned")) {
            getTasks(1)
        } else
            getTasks(2)

    }


    /**
     * The same status goes to the request and to the adapter's typeOfTask, so the list and the
     * adapter agree on the kind of task.
     */
    fun getTasks(status: Int) {
        // During a pull-to-refresh the refresh spinner is already visible, so the progress bar is
        // shown only for loads started another way.
        if (!requireView().findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing) {
            requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility = View.VISIBLE

        }

        interviewManager.getTasks(status, object : Callback<ArrayList<TaskEnitiy>> {
            override fun onFailure(call: Call<ArrayList<TaskEnitiy>>, t: Throwable) {
                // Both checks are needed because the fragment can stay added after its view is
                // destroyed, and requireView would then throw.
                if (isAdded && view != null) {
                    requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility = View.GONE
                    requireView().findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false
                }

            }

            override fun onResponse(call: Call<ArrayList<TaskEnitiy>>, response: Response<ArrayList<TaskEnitiy>>) {
                if (isAdded && view != null && requireView().findViewById<ProgressBar>(R.id.pb_loading) != null) {
                    requireView().findViewById<ProgressBar>(R.id.pb_loading).visibility = View.GONE

                    // A new adapter is made on every response and replaces the previous one, so no
                    // earlier tasks are carried over.
                    val adapter = TasksAdapter(activity)
                    adapter.interviewManager = interviewManager
                    adapter.typeOfTask = status
                    // Only a non-null empty body shows the no-tasks text; a null body hides it and
                    // shows an empty list.
                    if ((response.body()) != null && (response.body()!!.size == 0)) {
                        requireView().findViewById<CustomTextview>(R.id.tv_no_tasks).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<CustomTextview>(R.id.tv_no_tasks).visibility = View.GONE

                    }
                    requireView().findViewById<RecyclerView>(R.id.rcTasks).adapter = adapter
                    // A null body becomes an empty list here, so processTasks always receives a
                    // non-null list from this call.
                    adapter.setTasks(processTasks(response.body() ?: arrayListOf()))
                    requireView().findViewById<SwipeRefreshLayout>(R.id.sw_refresh).isRefreshing = false

                }

            }
        })

    }

    /**
     * Keeps entity order: two entities holding 2 and 3 tasks give one list of 5, the first
     * entity's tasks followed by the second's.
     */
    private fun processTasks(body: ArrayList<TaskEnitiy>?): ArrayList<Task> {
        val tasks: ArrayList<Task> = arrayListOf()
        (0 until body!!.size).forEach {
            tasks.addAll(body[it]?.getTaskList()!!)
        }
        return tasks
    }

    /**
     * Runs on the main thread because the reload touches views, and it reloads with the same
     * argument as the first load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReloadCommentsRequire(event: ReloadData) {
        handelLoadTask(arguments)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so ReloadData events posted while the fragment is
        // stopped never reach it.
        EventBus.getDefault().register(this)

    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)

    }

}
