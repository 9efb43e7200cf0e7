/*
 * Starts the app's screens and decides which one follows login. showMain chooses between the
 * authenticator, the main tabs and group selection, based on login state, build flavor and remote
 * config. showMainTabsForEBuildAfterLoginOrCreateAccountAnd first fetches add-ons and configs,
 * then hands off to showMain. openVideo tries the YouTube app through a vnd.youtube URI and falls
 * back to a plain view intent.
 */
package com.belralor.lormetra.core.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View

import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.SplashActivity
import com.belralor.lormetra.core.extension.empty
import com.belralor.lormetra.core.helper.utils.CommonObjects
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.managers.RemoteConfigManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.belralor.lormetra.features.auth.Authenticator
import com.belralor.lormetra.features.auth.AuthenticatorActivity
import com.belralor.lormetra.features.main.MainTabsActivity
import com.belralor.lormetra.features.stemexe.ChooseGroupActivity

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The only state it keeps is the injected authenticator, which showMain reads to check the login
 * state.
 */
@Singleton
class Navigator @Inject constructor(
    private val authenticator: Authenticator
) {
    class Extras(
        val transitionSharedElement: View
    )

    fun showSplash(context: Context) {
        context.startActivity(SplashActivity.callingIntent(context))
    }

    fun showAuthenticatorActivity(context: Context) {
        context.startActivity(AuthenticatorActivity.callingIntent(context))
    }

    /**
     * Progress stays visible while GroupsManager fetches. The callback hides it, then either shows
     * the error and leaves the activity open, or routes through showMain and finishes the calling
     * activity.
     */
    fun showMainTabsForEBuildAfterLoginOrCreateAccountAnd(baseActivity: BaseActivity) {
        baseActivity.showProgress()
        GroupsManager.getInstance()
            .fetchAddOnsAndSetupConfigs { _, throwable, _ ->
                baseActivity.hideProgress()
                if (throwable != null) {
                    baseActivity.showError(throwable)
                } else {
                    showMain(baseActivity)
                    baseActivity.finish()
                }
            }
    }

    fun showMain(context: Context) {
        // isDefault is true for every flavor except StemeXe, and default builds skip the group
        // check.
        val isDefault = !AndroidApplication.isStemeXeAppFlavor()
        val authenticated = authenticator.userLoggedIn()

        if (authenticated) {
            if (isDefault) {
                showMainTabs(context)
            } else {
                val config = RemoteConfigManager.getInstance()
                // A non-empty idenedi in the group settings sends the user to the main tabs. An
                // empty one opens group selection instead.
                if (!CommonObjects.testEmpty(config.getGroupSettings().idenedi))
                    showMainTabs(context)
                else
                    showChooseGroups(context)
            }
        } else if (!authenticated) {
            // A user who is not logged in goes to the authenticator, whatever the flavor.
            showAuthenticatorActivity(context)
        }
    }

    fun showMainTabs(context: Context) {
        context.startActivity(MainTabsActivity.callingIntent(context))
    }

    fun showChooseGroups(context: Context) {
        context.startActivity(ChooseGroupActivity.callingIntent(context, true))
    }

    private val VIDEO_URL_HTTP = "http://www.youtube.com/watch?v="
    private val VIDEO_URL_HTTPS = "https://www.youtube.com/watch?v="

    /**
     * An ActivityNotFoundException means nothing handles the vnd.youtube intent, so the original
     * URL is opened with a generic ACTION_VIEW intent instead.
     */
    fun openVideo(context: Context, videoUrl: String) {
        try {
            context.startActivity(createYoutubeIntent(videoUrl))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)))
        }
    }

    private fun createYoutubeIntent(videoUrl: String): Intent {
        var id = videoUrl
        if (id.startsWith(VIDEO_URL_HTTP)) {
            id = id.replace(VIDEO_URL_HTTP, String.empty())
        } else if (id.startsWith(VIDEO_URL_HTTPS)) {
            id = id.replace(VIDEO_URL_HTTPS, String.empty())
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$id"))
        intent.putExtra("force_fullscreen", true)
        // The new-task flag is added only on API level 23 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }
}
