/*
 * Shows one team's details: a header with the team and owner names taken from the launch intent,
 * member, team and board counts fetched from the server, and three tabbed pages that are all
 * TeamDetailOptionFragment instances for the same team id. Callers build the launch intent with
 * getStarterIntent. onCreate wires the toolbar, pager and tabs, then requests the counts. The
 * overflow menu either deletes the team, which finishes with RESULT_OK, or opens TeamActivity
 * under request code 800. A result from that screen updates the header and also sets RESULT_OK, so
 * the caller learns of the change.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.lormetra.indicators.data.extras.Board
import com.lormetra.stemexe.R
import com.belralor.lormetra.core.ion.responsebeans.simplestrata.MainResponse
import com.belralor.lormetra.core.managers.SimpleStrataManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.main.simplestrataactivites.rest.RestClient
import com.belralor.lormetra.features.main.simplestrataactivites.scorecard.teams.fragments.TeamDetailOptionFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TeamDetailActivity : BaseActivity() {

    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout

    override fun layoutId(): Int {
        return com.belralor.lormetra.R.layout.activity_team_detail
    }

    companion object {

        /**
         * Must match the branches in createFragment and in the tab mediator. Positions 0 and 1
         * have their own branches and position 2 falls to else.
         */
        private const val PAGES_COUNT = 3
        /**
         * TEAM_ID is private while the other two keys are public, so outside code can only set the
         * id through getStarterIntent.
         */
        private const val TEAM_ID = "TEAM_ID"
        const val TEAM_NAME = "TEAM_NAME"
        const val USER_NAME = "USER_NAME"


        /**
         * All three extras are read back later. The id is read with a -1 fallback wherever it is
         * needed, and the names go straight into the header.
         */
        fun getStarterIntent(context: Context, teamId: Int, teamName: String, userName: String): Intent {
            val intent = Intent(context, TeamDetailActivity::class.java)
            intent.putExtra(TEAM_ID, teamId)
            intent.putExtra(TEAM_NAME, teamName)
            intent.putExtra(USER_NAME, userName)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        viewPager = findViewById(R.id.pager)
        tabLayout = findViewById(com.belralor.lormetra.R.id.tab_layout)
        val rootToolbar = findViewById<View>(com.valrelia.R.id.toolbar)
        val ibToolBackButton = rootToolbar.findViewById<View>(R.id.ibToolbarBack)
        ibToolBackButton.visibility = View.VISIBLE
        // Calls the superclass back handling directly, so the toolbar arrow behaves like the
        // system back action.
        ibToolBackButton.setOnClickListener { super.onBackPressed() }

        // The ibToolbarRight button is shown with a "more" icon and opens the popup menu anchored
        // to itself.
        val imgLeft = rootToolbar.findViewById<ImageButton>(R.id.ibToolbarRight)
        imgLeft.visibility = View.VISIBLE
        imgLeft.setImageResource(com.belralor.lormetra.R.drawable.ic_nav_more_white)
        imgLeft.setOnClickListener { view -> setupMenu(view) }
        val toolbarTitle = rootToolbar.findViewById<TextView>(R.id.tvToolbarTitle)
        toolbarTitle.text = getString(com.belralor.lormetra.R.string.team_details)

        // With three pages and a limit of 2, all three pages stay created from any position. For
        // example, from position 0 the pager keeps positions 1 and 2 alive.
        viewPager.offscreenPageLimit = 2
        viewPager.adapter = PagerAdapter(this)
        // Tab titles are teams, members and boards for positions 0, 1 and 2. These follow page
        // position, not the type number that createFragment passes.
        TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
            when (position) {
                0 -> tab.text = getString(com.belralor.lormetra.R.string.teams)
                1 -> tab.text = getString(com.belralor.lormetra.R.string.members)
                else -> tab.text = getString(com.belralor.lormetra.R.string.boards)
            }
        }.attach()
        val intent = intent
        if (intent != null) {
            // If the extra is missing, -1 is sent to the server as the team id.
            getTeamDetails(intent.getIntExtra(TEAM_ID, -1))
            findViewById<TextView>(com.belralor.lormetra.R.id.team_name).text = intent.getStringExtra(TEAM_NAME)
            findViewById<TextView>(com.belralor.lormetra.R.id.owner_name).text = intent.getStringExtra(USER_NAME)
        }
    }

    private fun setupMenu(view: View) {

        // Wrapping the context applies the myPopupMenu style to the popup without changing the
        // activity theme.
        val wrapper: Context = ContextThemeWrapper(this, com.belralor.lormetra.R.style.myPopupMenu)

        val popup = PopupMenu(wrapper, view)
        popup.menuInflater.inflate(com.belralor.lormetra.R.menu.general_menu, popup.menu)
        // Only the delete item removes the team, and every other item opens TeamActivity.
        // Returning true marks the click as handled.
        popup.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (menuItem.itemId == com.belralor.lormetra.R.id.delete) {
                val intent = intent
                val teamId = intent?.getIntExtra(TEAM_ID, -1) ?: -1
                removeTeam(teamId);
            } else {

                val intent = intent
                val teamId = intent?.getIntExtra(TEAM_ID, -1) ?: -1
                // Request code 800 is the only one that onActivityResult reacts to.
                startActivityForResult(TeamActivity.getStartIntent(this , true, teamId), 800)
            }
            true
        }

        popup.show()

    }

    /**
     * Sends the id in a map under "Id" with a bearer token. The progress indicator is hidden in
     * both callbacks.
     */
    private fun removeTeam(id: Int) {
        showProgress()

        RestClient.getClient().deleteTeam("Bearer ${SimpleStrataManager.getInstance().accessTokenSimpleStrata}", hashMapOf("Id" to id)).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                hideProgress()
                if (response.isSuccessful) {
                    if (response.isSuccessful) {
                        // RESULT_OK tells the launching screen that the team is gone before this
                        // screen closes.
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        Toast.makeText(this@TeamDetailActivity, "Failed to Delete!", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                hideProgress()
                Toast.makeText(this@TeamDetailActivity, "Failed to Delete!", Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * Shows progress until either callback runs. Only a successful response reaches
     * setTeamDetails; a failure leaves the count views as they were in the layout.
     */
    private fun getTeamDetails(id: Int) {
        showProgress()
        val endPoint = RestClient.getClient()
        val call = endPoint.getTeamDetail("Bearer ${SimpleStrataManager.getInstance().accessTokenSimpleStrata}", hashMapOf("Id" to id))
        call.enqueue(object : Callback<MainResponse<Board>> {
            override fun onResponse(call: Call<MainResponse<Board>>, response: Response<MainResponse<Board>>) {
                hideProgress()
                if (response.isSuccessful) {
                    setTeamDetails(response.body())
                }
            }

            override fun onFailure(call: Call<MainResponse<Board>>, t: Throwable) {
                hideProgress()
            }

        })

    }

    /**
     * A null body or a null responseResult changes nothing. Otherwise each count is shown as text,
     * so a memberCount of 5 becomes "5".
     */
    private fun setTeamDetails(body: MainResponse<Board>?) {
        body?.responseResult?.let {
            findViewById<TextView>(com.belralor.lormetra.R.id.member_count).text = it.memberCount.toString()
            findViewById<TextView>(com.belralor.lormetra.R.id.team_count).text = it.teamCount.toString()
            findViewById<TextView>(com.belralor.lormetra.R.id.board_count).text = it.boardCount.toString()

        }

    }

    /**
     * Reacts only when TeamActivity returns RESULT_OK with non-null data for request 800.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 800) {
                data?.let {
                    // The safe cast turns a missing or wrongly typed extra into null, which sets
                    // both header texts to null.
                    val board = it.getSerializableExtra("TEAM_KEY") as? Board
                    findViewById<TextView>(com.belralor.lormetra.R.id.team_name).text = board?.name
                    findViewById<TextView>(com.belralor.lormetra.R.id.owner_name).text = board?.userOwner?.userFirstName
                    // Passes the change on, so the caller also receives RESULT_OK when this screen
                    // closes later.
                    setResult(RESULT_OK)
                }

            }
        }
    }

    /**
     * Declared inner so it can read the activity's intent when creating pages.
     */
    private inner class PagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        override fun getItemCount(): Int {
            return PAGES_COUNT
        }

        /**
         * Maps page position to a fragment type: position 0 gets type 2 plus the team name (empty
         * if missing), position 1 gets type 1, and position 2 gets type 3.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    val intent = intent
                    val teamId = intent?.getIntExtra(TEAM_ID, -1) ?: -1
                    val teamName = intent?.getStringExtra(TEAM_NAME) ?: ""
                    TeamDetailOptionFragment.newInstance(2, teamId, teamName)
                }
                1 -> {
                    val intent = intent
                    val teamId = intent?.getIntExtra(TEAM_ID, -1) ?: -1
                    TeamDetailOptionFragment.newInstance(1, teamId)
                }
                else -> {
                    val intent = intent
                    val teamId = intent?.getIntExtra(TEAM_ID, -1) ?: -1
                    TeamDetailOptionFragment.newInstance(3, teamId)
                }
            }
        }

    }
}
