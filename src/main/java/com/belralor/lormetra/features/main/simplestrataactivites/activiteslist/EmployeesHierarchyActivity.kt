/*
 * Shows the chain of teams above the logged-in user for one board, listed from the top down.
 * onCreate reads the Board from the launching intent, sets up the toolbar and a vertical list, and
 * only then builds the request, because the board's id and tag ids are sent with it. The callback
 * parses the response result into a Team and walks from it through each parent team, adding one
 * row per team. It then adds the top team's organization president, reverses the rows and hands
 * them to EmployeesHierarchyAdapter.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.lormetra.indicators.data.extras.Board
import com.lormetra.stemexe.R
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper
import com.belralor.lormetra.core.helper.utils.AppLogger
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.BaseResponse
import com.belralor.lormetra.core.managers.SimpleStrataManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.simplestrataactivites.Team
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.adapters.EmployeesHierarchyAdapter
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient
import com.belralor.lormetra.features.main.simplestrataactivites.utils.APIHelper
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("INACCESSIBLE_TYPE")
class EmployeesHierarchyActivity : BaseActivity() {
    /**
     * Set in onCreate from the "currentBoard" extra, before getGetParents reads its id and tags.
     */
    var currentBoard: Board? = null

    @BindView(R.id.llEmptyView)
    @JvmField
    var llEmptyView: LinearLayout? = null

    @BindView(com.valrelia.R.id.tvEmptyMsg)
    @JvmField
    var tvEmptyMsg: TextView? = null

    @BindView(R.id.ibToolbarBack)
    @JvmField
    var ibToolbarBack: ImageButton? = null

    @BindView(R.id.tvToolbarTitle)
    @JvmField
    var tvToolbarTitle: TextView? = null

    @BindView(R.id.ibToolbarRight)
    @JvmField
    var ibToolbarRight: ImageButton? = null

    @BindView(com.belralor.lormetra.R.id.rvItems)
    @JvmField
    var rvItems: RecyclerView? = null

    @BindView(com.belralor.lormetra.R.id.pbLoadMore)
    @JvmField
    var pbLoadMore: ProgressBar? = null
    var showProgressBar = false

    var argsReceived: Intent? = null

    /**
     * One list row: the person's full name, their initials (null while no team user has been
     * seen), the team or organization name shown as title, and an optional picture URL.
     */
    data class EmployeesHierarchyMoodle(val name: String, val nameInitials: String?, val title: String, val urlImage: String?)

    override fun layoutId(): Int {
        return com.belralor.lormetra.R.layout.activity_employees_hierarchy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        changeStatusBarColor(true)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        setUpToolbar()
        argsReceived = intent

        // The non-null cast throws if the extra is missing or is not a Board, so every caller must
        // pass one.
        currentBoard = (argsReceived!!.getSerializableExtra("currentBoard") as Board)

        // The layout manager is set before the request, so the adapter attached later in the
        // callback can lay out at once.
        rvItems?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        getGetParents()
    }

    private fun setUpToolbar() {

        ibToolbarBack?.visibility = View.VISIBLE
        ibToolbarBack?.setImageDrawable(resources.getDrawable(com.belralor.lormetra.R.drawable.ic_arrow_back_white_left_24dp))
        // The caller sees a normal result when the user goes back.
        ibToolbarBack?.setOnClickListener { setResult(Activity.RESULT_OK); finish() }
        // INVISIBLE rather than GONE, so the button still takes its place and the title keeps its
        // position.
        ibToolbarRight?.visibility = View.INVISIBLE
        ibToolbarRight?.setImageDrawable(resources.getDrawable(com.belralor.lormetra.R.drawable.ic_nav_more_white))
        tvToolbarTitle?.text = getString(com.belralor.lormetra.R.string.employees_hierarchy)
    }

    // First letters of the first and last word; a single word gives only its first letter.
    fun getNameInitials(fullName: String): String {
        var initials = ""
        // Empty input returns "" without touching the string.
        if (CommonObjects.testEmpty(fullName)){
            return initials
        }
        try {
            initials = fullName.trim { it <= ' ' }

            AppLogger.e("getNameInitials", "NAME: $initials")

            // For "Ada Mary Lovelace" the first space gives "Ada" and the last space gives
            // "Lovelace", so the result is "AL"; any middle words are ignored.
            val firstSpaceIndex = initials.indexOf(" ")
            val lastSpaceIndex = initials.lastIndexOf(" ")

            // With a single word, firstSpaceIndex is -1, so substring(0, -1) throws and control
            // goes to the catch.
            val firstName = initials.substring(0, firstSpaceIndex)
            val lastName = initials.substring(lastSpaceIndex + 1)
            initials = "" + firstName[0] + lastName[0]
            return initials
        } catch (e: Exception) {
            // Here initials holds the trimmed name, so "Ada" gives "A".
            initials = initials[0].toString()
        }
        return initials
    }

    private fun getGetParents() {

        // The user id comes from preferences; if currentBoard is null, the board id and tag list
        // are sent as null.
        val getParents: Call<BaseResponse> = RestClient.getClient().getGetParents(
            "Bearer " + SimpleStrataManager.getInstance().getAccessTokenSimpleStrata(),
            preferencesHelper.getStringPreference(AppPreferencesHelper.PREF_KEY_SIMPLE_STRATA_ENG_PRO_LOGGED_IN_USER_ID),
            currentBoard?.getId(),
            currentBoard?.getTags()?.map { it.id }
        )
        APIHelper.enqueueWithRetry(getParents,  object : Callback<BaseResponse> {
            override fun onResponse(
                call: Call<BaseResponse>,
                response: Response<BaseResponse>
            ) {
                // On every HTTP response the no-data message is shown first, and only a parsed
                // Team below hides llEmptyView. An unsuccessful response, an empty body or another
                // result code therefore leaves the empty message visible.
                hideProgress()
                pbLoadMore!!.visibility = View.GONE
                tvEmptyMsg!!.text = resources.getString(com.belralor.lormetra.R.string.banner_msg_no_data_found)
                tvEmptyMsg!!.visibility = View.VISIBLE
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        val responseApi: BaseResponse = response.body()!!
                        val resultCode = responseApi.responseCode


                        // Only result code 2000 is treated as success.
                        if (resultCode != null && resultCode == 2000) {
                            if (responseApi.responseResult != null) {

                                // The result object is turned back into JSON text with toString
                                // and parsed again by Gson as a Team.
                                var modelRelated: Team? = Gson().fromJson(responseApi.responseResult.toString(), Team::class.java)
                                if (modelRelated != null){
                                    llEmptyView!!.visibility = View.GONE
                                    rvItems!!.visibility = View.VISIBLE
                                    rvItems!!.apply {
                                        // A local copy that the loop moves up the chain while the
                                        // outer value stays on the user's team.
                                        var modelRelated = modelRelated
                                        val adapter = EmployeesHierarchyAdapter()
                                        val mList: ArrayList<EmployeesHierarchyMoodle> = ArrayList()

                                        // Declared outside the loop, so its value carries from one
                                        // team to the next; it is only replaced when a team has a
                                        // user.
                                        var imgName: String? = null
                                        var organizationName = ""
                                        var urlImage: String? = ""

                                        // Walk up from the user's team through its parent teams
                                        while (modelRelated != null){

                                            if(modelRelated.getUser() != null)
                                                imgName = getNameInitials(modelRelated.getUser()?.userFirstName + " " + modelRelated.getUser()?.userLastName)

                                            // A team without a user gets an empty name but still
                                            // gets a row with its team name.
                                            organizationName = if (modelRelated.getUser() != null) modelRelated.getUser().userFirstName + " " + modelRelated.getUser().userLastName else ""
                                            urlImage = modelRelated.getUserProfilePictureUrl()
                                            mList.add(EmployeesHierarchyMoodle(
                                               organizationName,
                                                imgName,
                                                modelRelated.getTeamName(),  urlImage,))

                                            // The loop breaks on the team that has no parent, so
                                            // modelRelated ends on the top team and is not null
                                            // afterwards. For example, team A with parent B, and B
                                            // with parent C, gives rows A, B, C.
                                            if(modelRelated.getParentTeam() != null){
                                                modelRelated = modelRelated.getParentTeam()
                                            }else {
                                                break
                                            }
                                        }

                                        // The top team's organization president ends the chain
                                        if (modelRelated != null){
                                            // The president row is only added when both the
                                            // organization and its president are present;
                                            // otherwise the list ends at the top team.
                                            if(modelRelated.organization != null){
                                                if(modelRelated.organization!!.getPresident() != null) {
                                                    imgName = getNameInitials(modelRelated.organization?.getPresident()?.userFirstName + " " + modelRelated.organization?.getPresident()?.userLastName)

                                                mList.add(EmployeesHierarchyMoodle(
                                                    modelRelated.organization.getPresident().userFirstName + " " + modelRelated.organization.getPresident().userLastName,
                                                    imgName,
                                                    modelRelated.organization.organizationName,  modelRelated.organization.getPresident().userProfilePictureUrl,))
                                                }
                                            }
                                        }

                                        // Show the top of the hierarchy first
                                        mList.reverse()


                                        // In the A, B, C example the reversed list reads
                                        // president, C, B, A. The rows are given to the adapter
                                        // before it is attached to the list.
                                        adapter.setRefreshList(mList)
                                        this.adapter = adapter
                                    }


                                }

                            }
                        }
                    }
                }
            }

            // On a network failure only the progress views are hidden, and the empty message is
            // not set.
            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                hideProgress()
                pbLoadMore!!.visibility = View.GONE
            }
        })
    }

}
