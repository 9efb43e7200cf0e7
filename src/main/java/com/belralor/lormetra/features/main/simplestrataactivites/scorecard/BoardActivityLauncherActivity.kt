/*
 * Hosts a screen supplied by the IStemexe module for one board. Callers build the launch intent
 * with startIntent, which carries board id, owner id and update flag. On create, the activity sets
 * up the toolbar, clears the IndicatorConfig source values and shows progress. It then turns the
 * extras and remote-config settings into a string map for activate, and puts any fragment that
 * comes back into frag_container. Leaving by either back path sets RESULT_OK.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.scorecard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lormetra.indicators.utils.IndicatorConfig
import com.lormetra.indicators.utils.showProgress
import com.belralor.lormetra.R
import com.belralor.lormetra.core.managers.RemoteConfigManager
import com.belralor.lormetra.core.platform.BaseActivity

class BoardActivityLauncherActivity : BaseActivity() {

    companion object {
        /**
         * Extra keys shared by startIntent and setupActivityModule; being private, they are set
         * only through startIntent.
         */
        private const val BOARD_ID = "BOARD_ID"
        private const val BOARD_OWNER_ID = "BOARD_OWNER_ID"
        private const val CAN_USER_UPDATE = "CAN_USER_UPDATE"

        /**
         * Only builds the intent; the caller starts it, for example startIntent(ctx, 12, 7, false)
         * later yields TEAM_ID "12", TEAM_OWNER_ID "7", TEAM_OWNER_CAN_UPDATE "false".
         */
        fun startIntent(
            context: Context,
            boardId: Int,
            boardOwnerId: Int,
            canUpdate: Boolean
        ): Intent {
            return Intent(context, BoardActivityLauncherActivity::class.java).apply {
                putExtra(BOARD_ID, boardId)
                putExtra(BOARD_OWNER_ID, boardOwnerId)
                putExtra(CAN_USER_UPDATE, canUpdate)
            }
        }
    }

    /**
     * The layout must contain frag_container, which the fragment transaction replaces.
     */
    override fun layoutId() = R.layout.activity_board_launcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()
    }

    private fun initViews(){
        changeStatusBarColor(true)
        // The toolbar view and its button and title come from other modules' R classes; if the
        // included layout lacks them, the lookups return null and setting the text fails.
        findViewById<View>(com.valrelia.R.id.toolbar).let {
            val ibToolbarBack = it.findViewById<ImageButton>(com.lormetra.stemexe.R.id.ibToolbarBack)
            val tvToolbarTitle = it.findViewById<TextView>(com.lormetra.stemexe.R.id.tvToolbarTitle)
            tvToolbarTitle.text = "Board Activities"
            ibToolbarBack.visibility = View.VISIBLE
            // Routes through onBackPressedSupport so the toolbar button also sets RESULT_OK.
            ibToolbarBack.setOnClickListener {
                onBackPressedSupport()
            }
        }
        setupActivityModule()
    }

    private fun setupActivityModule() {
        // Runs before activate each time setup happens.
        IndicatorConfig.resetSourceSystemValues()

        showProgress()

        // A missing board or owner extra is sent as "-1" rather than left out, and a missing
        // update flag as "true", so the module always receives all five keys.
        val parameters = hashMapOf<String, String>(
            Pair(
                "SIMPLE_STRATA_ORGANIZATION_ID",
                RemoteConfigManager.getInstance().simpleStrataSettings.organizationId
            ),
            Pair(
                "IDENEDI_GROUP_ID",
                RemoteConfigManager.getInstance().groupSettings.idenedi
            ),
            Pair(
                "TEAM_ID",
                intent?.getIntExtra(BOARD_ID, -1)?.toString() ?: "-1"
            ),
            Pair(
                "TEAM_OWNER_ID",
                if (intent != null) intent?.getIntExtra(BOARD_OWNER_ID, -1).toString() else "-1"
            ),
            Pair(
                "TEAM_OWNER_CAN_UPDATE",
                intent?.getBooleanExtra(CAN_USER_UPDATE, true)?.toString() ?: "true"
            )
        )

        // onCreate always reaches this call, recreation included, so a fragment returned here
        // replaces whatever the container holds. A null fragment leaves the container unchanged.
        IndicatorConfig.getIStemexeModule().activate(parameters) { fragment: Fragment? ->
            fragment?.let { f ->
                supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.frag_container, f)
                    .commit()
            }
        }
    }

    override fun onBackPressedSupport() {
        // The result is set before super so it is in place when the activity finishes.
        setResult(Activity.RESULT_OK)
        super.onBackPressedSupport()
    }
}
