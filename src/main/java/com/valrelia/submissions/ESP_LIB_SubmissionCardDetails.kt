/*
 * Activity that reads up to three serializable extras and an options flag from its intent. It sets
 * a toolbar heading from the stage's name and fills four counters and a status line from the link
 * DAO. It then adds a submissions fragment for the link definition id, which is resolved from the
 * stage DAO first and the link DAO second. The same id resolution drives the popup menu's
 * submit-on-behalf item, which opens the on-behalf users list.
 */
package com.valrelia.submissions

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import com.valrelia.ESP_LIB_BaseActivity
import com.valrelia.R
import com.valrelia.activities.ESP_LIB_OnBehalfUsersList
import com.valrelia.fragments.ESP_LIB_SubmissionFragment
import com.valrelia.models.add_application.ESP_LIB_DefinationsDAO
import com.valrelia.models.form.ESP_LIB_DynamicResponseDAO
import com.valrelia.models.form.ESP_LIB_DynamicStagesDAO
import com.valrelia.models.form.ESP_LIB_LinkApplicationsDAO

/**
 * Details of a link stage card: the linked definition's submission counts and its submissions
 * (ESP_LIB_SubmissionFragment). When "ivsubmissionoptions" is set, the options menu offers
 * submitting on behalf of someone.
 */
class ESP_LIB_SubmissionCardDetails : ESP_LIB_BaseActivity() {

    var actualResponseJson: ESP_LIB_DynamicResponseDAO? = null
    var linkApplicationsDAO: ESP_LIB_LinkApplicationsDAO? = null
    var dynamicStagesDAO: ESP_LIB_DynamicStagesDAO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so it runs ahead of the base activity's own creation
        // steps.
        changeStatusBarColor(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.esp_lib_activity_submission_card_details)
        // The safe cast gives null when an extra is missing or of another type, so every later use
        // of these three fields goes through ?.
        actualResponseJson = intent.getSerializableExtra("actualResponseJson") as? ESP_LIB_DynamicResponseDAO
        linkApplicationsDAO = intent.getSerializableExtra("linkApplicationsDAO") as? ESP_LIB_LinkApplicationsDAO
        dynamicStagesDAO = intent.getSerializableExtra("dynamicStagesDAO") as? ESP_LIB_DynamicStagesDAO
        val showOptions = intent.getBooleanExtra("ivsubmissionoptions", false)

        setSupportActionBar(findViewById<Toolbar>(R.id.gradientcurvetoolbar))
        supportActionBar?.title = ""
        findViewById<View>(R.id.ibToolbarBack).setOnClickListener { onBackPressed() }
        findViewById<AppCompatTextView>(R.id.toolbarheading).text = dynamicStagesDAO?.name ?: ""

        // Without a link DAO the whole block is skipped and the counter and status texts keep
        // whatever the layout gives them.
        linkApplicationsDAO?.let { link ->
            val pending = link.pendingLinkApplications
            val accepted = link.acceptedLinkApplications
            val rejected = link.rejectedLinkApplications
            // The "all" figure is computed here by combining the three counts with +, not read
            // from the DAO.
            findViewById<AppCompatTextView>(R.id.txtallvalue).text = (pending + accepted + rejected).toString()
            findViewById<AppCompatTextView>(R.id.txtpendingvalue).text = pending.toString()
            findViewById<AppCompatTextView>(R.id.txtacceptedvalue).text = accepted.toString()
            findViewById<AppCompatTextView>(R.id.txtrejectedvalue).text = rejected.toString()
            // When submissions are allowed the line shows the linked definition's name, or an
            // empty text if that name is null.
            findViewById<AppCompatTextView>(R.id.submissionallowedtext).text =
                if (link.isSubmissionAllowed) link.linkDefinitionName ?: ""
                else getString(R.string.esp_lib_text_submissionsstopped)
        }

        val options = findViewById<View>(R.id.ivsubmissionoptions)
        // GONE rather than INVISIBLE, so a hidden options button takes no space; its click
        // listener is set either way.
        options.visibility = if (showOptions) View.VISIBLE else View.GONE
        options.setOnClickListener { showMenu(it) }

        // Copied into a local because a property with a custom getter cannot be smart-cast after
        // its null check.
        val definitionId = linkDefinitionId
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again would stack a second copy; with no definition id no fragment is shown at all.
        if (savedInstanceState == null && definitionId != null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.request_fragment_org, ESP_LIB_SubmissionFragment.newInstance(arrayListOf(definitionId)))
                .commit()
        }
    }

    /**
     * The stage DAO's linkDefinitionId wins and the link DAO's definitionId is the fallback; it is
     * null when both are absent or null, and it is recomputed on every read.
     */
    private val linkDefinitionId: Int?
        get() = dynamicStagesDAO?.linkDefinitionId ?: linkApplicationsDAO?.definitionId

    private fun showMenu(anchor: View) {
        val menu = PopupMenu(this, anchor)
        menu.inflate(R.menu.menu_submitonbehalf)
        menu.gravity = Gravity.CENTER
        // Visibility is set in code for both items, so the menu always shows submit-on-behalf and
        // hides the invitation link whatever the menu resource sets.
        menu.menu.findItem(R.id.action_submitonbehalf).isVisible = true
        menu.menu.findItem(R.id.action_invitationlink).isVisible = false
        menu.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.action_submitonbehalf) {
                // With no resolvable definition id the item click does nothing.
                linkDefinitionId?.let { id ->
                    val dao = ESP_LIB_DefinationsDAO()
                    dao.id = id
                    val intent = Intent(this, ESP_LIB_OnBehalfUsersList::class.java)
                    intent.putExtra(ESP_LIB_DefinationsDAO.BUNDLE_KEY, dao)
                    // The same definition id is sent twice: inside the DAO extra and as the
                    // "applicationId" extra.
                    intent.putExtra("applicationId", id)
                    startActivity(intent)
                }
            }
            false
        }
        menu.show()
    }
}
