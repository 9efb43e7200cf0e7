/*
 * Shows one page of submissions, filtered by the SubmissionRequestType it is given, and loads them
 * from the server as soon as its view exists. onCreateView gets the API service, which has to
 * exist before onViewCreated calls loadApplications. loadApplications builds a filter from the
 * parent's definition ids and a status chosen by type, resets the paging counters and enqueues an
 * asynchronous Retrofit call. A response with items adds them to app_submission_list and puts a
 * new RecyclerAdapter over that list. An empty result shows the no-records text, and a missing
 * body or a failed call hides the loader and shows a message box.
 */
package com.valrelia.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.android.jmaxime.adapter.RecyclerAdapter
import com.valrelia.R
import com.valrelia.apis.ESP_LIB_APIs
import com.valrelia.common.ESP_LIB_CommonMethods
import com.valrelia.common.SubmissionRequestType
import com.valrelia.models.ESP_LIB_FilterDAO
import com.valrelia.models.form.ESP_LIB_ApplicationsDAO
import com.valrelia.models.form.ESP_LIB_ResponseApplicationsDAO
import com.valrelia.singlecontroller.CompRoot
import com.valrelia.viewholders.ESP_LIB_BaseViewHolder
import com.valrelia.viewholders.ESP_LIB_SubmissionsViewHolder

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ESP_LIB_SubmissionRequestFragment : Fragment() {

    /**
     * This and the next four paging fields are reset by loadApplications before each request and
     * updated only after a response that has items.
     */
    var TOTAL_RECORDS_AVAILABLE: Int = 0
    var IN_LIST_RECORDS: Int = 0
    var PER_PAGE_RECORDS: Int = 12
    var SCROLL_TO: Int = 0
    var PAGE_NO = 1
    var app_submission_list = arrayListOf<ESP_LIB_ApplicationsDAO>()
    lateinit var apiService: ESP_LIB_APIs
    /**
     * Default only: newInstance sets it, and onCreate restores it from the arguments.
     */
    var type = SubmissionRequestType.open
    fun isOpen() = type == SubmissionRequestType.open
    fun isAll() = type == SubmissionRequestType.all
    /**
     * Null when the host is not an ESP_LIB_SubmissionFragment; the filter's definitionIds is then
     * null.
     */
    fun get_parentFragment() = parentFragment as? ESP_LIB_SubmissionFragment

    companion object {
        /**
         * Type is set on a field and kept in the arguments, which onCreate reads back after
         * recreation.
         */
        fun newInstance(type: SubmissionRequestType): Fragment {
            val instance = ESP_LIB_SubmissionRequestFragment()
            instance.type = type
            instance.arguments = Bundle().apply { putSerializable("type", type) }
            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (arguments?.getSerializable("type") as? SubmissionRequestType)?.let { type = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // apiService is lateinit, so any call to loadApplications before this line would throw.
        apiService = CompRoot().getService(requireContext())
        return inflater.inflate(R.layout.esp_lib_submission_request_fragment, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatTextView>(R.id.txtnorecords).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rldynamicfields).visibility = View.GONE


        requireView().findViewById<AppCompatButton>(R.id.btsave).setOnClickListener {}


        requireView().findViewById<LottieAnimationView>(R.id.loadinganim)
            .setPadding(300, 50, 300, 50)

        requireView().findViewById<LottieAnimationView>(R.id.loadinganim).setAnimation(R.raw.sub_loader)

        // Tints the loader with the colour getthemeColor returns for this context.
        requireView().findViewById<LottieAnimationView>(R.id.loadinganim)
            .setColorFilter(ESP_LIB_CommonMethods().getthemeColor(requireContext()))

        loadApplications()

    }


    private fun loadApplications() {
        // Stops and restarts the loader and shows its overlay; each callback hides the overlay
        // again.
        requireView().findViewById<LottieAnimationView>(R.id.loadinganim).cancelAnimation()
        requireView().findViewById<LottieAnimationView>(R.id.loadinganim).playAnimation()
        requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        val filterDAO = ESP_LIB_FilterDAO()

        filterDAO.definitionIds = get_parentFragment()?.definationIds
        // The status sent depends on the type: open sends "2" and all sends "0"; any other type
        // leaves statuses as the new filter has it.
        if (isOpen())
            filterDAO.statuses = listOf("2")
        else if (isAll())
            filterDAO.statuses = listOf("0")

        // Starts from the first page each time, with 12 records per page.
        PAGE_NO = 1
        PER_PAGE_RECORDS = 12
        IN_LIST_RECORDS = 0
        TOTAL_RECORDS_AVAILABLE = 0

        apiService.getUserApplicationsV4(filterDAO).enqueue(object :
            Callback<ESP_LIB_ResponseApplicationsDAO?> {
            override fun onResponse(
                call: Call<ESP_LIB_ResponseApplicationsDAO?>,
                response: Response<ESP_LIB_ResponseApplicationsDAO?>
            ) {
                // The view is gone once the user has left the screen: nothing left to show.
                if (view == null) return
                val responseBody = response.body()
                // With no body (an error status), it is handled as a failure below.
                if (responseBody != null) {
                    val tempApplicationList =
                        responseBody.getApplications() as ArrayList<ESP_LIB_ApplicationsDAO>
                    if (tempApplicationList.isNotEmpty()) {
                        // Total count as reported by the server, kept apart from how many items
                        // arrived.
                        TOTAL_RECORDS_AVAILABLE = response.body()!!.get_totalRecords()
                        // Appended to, not replaced: the list keeps any items already in it.
                        app_submission_list.addAll(tempApplicationList)


                        // Runs after the add, so the new adapter shows the items just appended.
                        setSubmissionData()

                        // After the first page, PAGE_NO goes from 1 to 2 and SCROLL_TO rises by
                        // 12. IN_LIST_RECORDS is set to the size of the list that
                        // removeDuplication returns for app_submission_list.
                        PAGE_NO++
                        IN_LIST_RECORDS = ESP_LIB_CommonMethods().removeDuplication(app_submission_list)
                            .size
                        SCROLL_TO += PER_PAGE_RECORDS
                        requireView().findViewById<AppCompatTextView>(R.id.txtnorecords)
                            .visibility = View.GONE
                    } else
                        requireView().findViewById<AppCompatTextView>(R.id.txtnorecords).visibility =
                            View.VISIBLE


                    // Runs for both a non-empty and an empty result, so the loader disappears in
                    // either case.
                    requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
                } else
                    onFailure(call, Throwable(response.message()))
            }

            override fun onFailure(call: Call<ESP_LIB_ResponseApplicationsDAO?>, t: Throwable) {
                // The same guard as in onResponse, since this is also reached from there when the
                // body is null.
                if (view == null) return
                requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
                ESP_LIB_CommonMethods().messageBox(
                    getString(R.string.esp_lib_text_some_thing_went_wrong),
                    requireActivity()
                )

            }
        })


    }

    fun setSubmissionData() {
        // A new adapter on each call, built over the same list object; the cast changes only the
        // static type, not the list.
        val recyclerAdapter = RecyclerAdapter(
            list = app_submission_list as ArrayList<Any>,
            viewHolderClass = ESP_LIB_SubmissionsViewHolder::class,
            viewHolderListener = object : ESP_LIB_BaseViewHolder.ItemListener {
                override fun onClick(view: View, position: Int) {
                }
            }
        )


        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = recyclerAdapter

    }


}
