/*
 * Sets up process-wide state when the app process starts and tracks whether any activity of the
 * app is on screen. Construction fills the companion's shared lists and instance, and onCreate
 * builds the dependency graph and registers this object for activity lifecycle callbacks. Each
 * resume stores the activity weakly and flips the shared flag to foreground. Each pause clears the
 * reference and schedules a check that marks the app backgrounded only if no activity resumed in
 * the meantime. The companion object also holds cached groups, blog data, language and token
 * values, and build-flavor checks read by other screens.
 */
package com.belralor.lormetra

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import app.App
import com.lormetra.indicators.utils.IndicatorConfig
import com.belralor.lormetra.core.di.ApplicationComponent
import com.belralor.lormetra.core.di.ApplicationModule
import com.belralor.lormetra.core.di.DaggerApplicationComponent
import com.belralor.lormetra.core.helper.LormetraLocaleHelper
import com.belralor.lormetra.core.ion.responsebeans.members.Member
import com.belralor.lormetra.features.main.blog.Blog
import me.yokeyword.fragmentation.Fragmentation
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class AndroidApplication : App(), Application.ActivityLifecycleCallbacks {

    /**
     * Delay in milliseconds between a pause and the background check, long enough for the next
     * activity to resume during an ordinary screen change.
     */
    private val INTERVAL_BACKGROUND_STATE_CHANGE = 750L
    /**
     * Held weakly so this object does not keep a paused activity alive; it is null from a pause
     * until the next resume.
     */
    private var currentActivityReference: WeakReference<Activity>? = null

    /**
     * Runs during construction, before onCreate, so the companion's lateinit lists and instance
     * are set before any activity can read them.
     */
    init {
        instance = this
        requestHeadersCorrelationIds = ArrayList<String>()
        cachedMembersList = ArrayList<Member>()
        cachedSubGroupsList = ArrayList<Member>()
    }

    /**
     * Built on first access without locking, so it relies on being reached from the main thread;
     * injectMembers in onCreate triggers that first build.
     */
    val appComponent: ApplicationComponent by lazy(LazyThreadSafetyMode.NONE) {
        DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(this))
                .build()
    }

    override fun onCreate() {
        super.onCreate()
        IndicatorConfig.initialize(this)
        registerActivityLifecycleCallbacks(this)
        injectMembers()
    }
    private fun injectMembers() = appComponent.inject(this)

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity?) {}
    override fun onActivityStopped(activity: Activity?) {}
    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity?) {}

    fun onEnterForeground(){}
    fun onEnterBackground(){}
    
    companion object {

        lateinit var cachedMembersList: ArrayList<Member>

        lateinit var cachedSubGroupsList: ArrayList<Member>

        lateinit var blogData: Blog

        var shouldLandToProfile = false

        var shouldOpenAppAppAppearanceActivity = false

        var appLangua: String = "en"

        var espAddonToken: String? = ""

        lateinit var requestHeadersCorrelationIds: ArrayList<String>

        private var instance: AndroidApplication? = null

        /**
         * Starts true so that the first activity to resume counts as entering the foreground.
         */
        private val applicationBackgrounded = AtomicBoolean(true)

        fun applicationContext(): Context {
            // Throws if called before this application object has been constructed, since instance
            // is still null then.
            return instance!!.applicationContext
        }

        fun isStemeXeAppFlavor() : Boolean {
            // Flavors are matched by substring after lowercasing, so a flavor named "ebuildProd"
            // becomes "ebuildprod", contains "ebuild" and returns true.
            val appFlavor = BuildConfig.FLAVOR.toLowerCase()
            return (appFlavor.contains("stemexe")
                    || appFlavor.contains("ebuild")
                    || appFlavor.contains("aswaq")
                    || appFlavor.contains("alberwaz"))
        }

        fun isStemeXeEBuildFlavor() : Boolean {
            val appFlavor = BuildConfig.FLAVOR.toLowerCase()
            return (appFlavor.contains("ebuild"))
        }

        fun isStemeXeAlberwazFlavor() : Boolean {
            val appFlavor = BuildConfig.FLAVOR.toLowerCase()
            return (appFlavor.contains("alberwaz"))
        }

        fun isStemeXeASWAQFlavor() : Boolean {
            val appFlavor = BuildConfig.FLAVOR.toLowerCase()
            return (appFlavor.contains("aswaq"))
        }

        /**
         * Any of the four flavor groups matched above maps to "stemexe"; every other flavor maps
         * to "exceeder".
         */
        fun getFlavorAppId() : String {
            return if (isStemeXeAppFlavor()) { "stemexe" }
            else { "exceeder" }
        }

        fun setAppLanguage(language: String, context: Context) {
            appLangua = language
            LormetraLocaleHelper.setLocale(context, language);
        }

        /**
         * Returns a new list holding cached subgroups whose status is exactly "Member" or "Admin"
         * (case-sensitive); the cache is left unchanged, and an empty cache yields an empty list.
         */
        fun getSubGroupsListInWhichUserIsMemberFromCachedMembersList() : ArrayList<Member> {
            val subGroupsList : ArrayList<Member> = ArrayList()
            for (cachedMember in cachedSubGroupsList) {
                if ((cachedMember.GroupMembershipStatus.equals("Member")
                                        || cachedMember.GroupMembershipStatus.equals("Admin"))) {
                    subGroupsList.add(cachedMember)
                }
            }
            return subGroupsList
        }
    }

    private fun initializeFragmentationStackViewMode() =
            Fragmentation.builder()
                    .stackViewMode(Fragmentation.BUBBLE)
                    .debug(BuildConfig.DEBUG)
                    .install()

    private fun determineForegroundStatus() {
        // Acts only on a change of state, so resuming a second activity while already in the
        // foreground does nothing.
        if (applicationBackgrounded.get()) {
            onEnterForeground()
            applicationBackgrounded.set(false)
        }
    }

    private fun determineBackgroundStatus() {
        val application = this
        // Handler() binds to the calling thread's looper, the main thread for lifecycle callbacks.
        // The condition is read when the delay expires, so a resume in between cancels the switch.
        Handler().postDelayed({ // If after interval the reference is still null, the application was closed or it was sent to background.
            if (!applicationBackgrounded.get() && currentActivityReference == null) {
                applicationBackgrounded.set(true)
                application.onEnterBackground()
            }
        }, INTERVAL_BACKGROUND_STATE_CHANGE)
    }

    private fun initializeLeakDetection() {
    }

    override fun onActivityResumed(activity: Activity) {
        // Example: activity A pauses at 0 ms and B resumes at 200 ms; at 750 ms the reference is
        // non-null, so the app stays in the foreground.
        currentActivityReference = WeakReference<Activity>(activity)
        determineForegroundStatus()
    }

    override fun onActivityPaused(activity: Activity?) {
        currentActivityReference = null
        determineBackgroundStatus()
    }
}
