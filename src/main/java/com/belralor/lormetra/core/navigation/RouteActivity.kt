/*
 * Works as an entry activity with no layout, which reads its launch intent and forwards it to the
 * right screen. Intents with a data URI are first handed to DeepLikingManager. For
 * push-notification intents, some types are stored in PushNotificationsManager, and the intent
 * then opens a chat room, the main tabs or the splash, depending on whether a group object is
 * loaded. All other intents go to Firebase Dynamic Links, and FireBaseManager turns the resulting
 * link into a route action. Injection in onCreate has to finish before the intent is handled.
 */
package com.belralor.lormetra.core.navigation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log

import com.belralor.lormetra.AndroidApplication
import com.belralor.lormetra.core.di.ApplicationComponent
import com.belralor.lormetra.core.helper.utils.AppLogger
import com.belralor.lormetra.core.helper.utils.IdenediEnums
import com.belralor.lormetra.core.managers.ChatManager
import com.belralor.lormetra.core.managers.DeepLikingManager
import com.belralor.lormetra.core.managers.FireBaseManager
import com.belralor.lormetra.core.managers.GroupsManager
import com.belralor.lormetra.core.managers.PushNotificationsManager
import com.belralor.lormetra.core.platform.BaseActivity
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

/**
 * Activity that routes to other activities using [Navigator].
 */
class RouteActivity : BaseActivity() {
    /**
     * Filled by appComponent.inject in onCreate, and reading it before then throws because it is
     * lateinit.
     */
    @Inject
    internal lateinit var navigator: Navigator

    override fun layoutId() = -1

    /**
     * Built on first access without synchronization, and it is first read in onCreate.
     */
    private val appComponent: ApplicationComponent by lazy(LazyThreadSafetyMode.NONE) {
        (application as AndroidApplication).appComponent
    }

    private val TAG = javaClass.simpleName


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before handelIntent, because that method uses navigator.
        appComponent.inject(this)

        handelIntent()
    }

    private fun handelIntent() {
        // Hand intents carrying data over to the deep linking manager
        val intent: Intent? = intent
        // Only intents that carry a data URI are handed to the deep linking manager. This is done
        // in addition to the routing below, not in place of it.
        val uri: Uri? = intent?.data
        if (intent != null && uri != null) {
            DeepLikingManager.getInstance().setIntentExtraData(intent)
        }

        // Handle Android Push notifications validation and set intent into push notifications manager
        if (getIntent()!!.hasExtra(IdenediEnums.KEY_PUSH_NOTIFICATION_TYPE) == true) {
            // Only new-announcement, announcement-comment and chat-message types are stored in
            // PushNotificationsManager. Other push types are still routed below but are not
            // stored.
            if (getIntent()!!.getStringExtra(IdenediEnums.KEY_PUSH_NOTIFICATION_TYPE).equals(IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT) || getIntent()!!.getStringExtra(IdenediEnums.KEY_PUSH_NOTIFICATION_TYPE).equals(IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT_COMMENT) || getIntent()!!.getStringExtra(IdenediEnums.KEY_PUSH_NOTIFICATION_TYPE).equals(IdenediEnums.KEY_MESSAGE_TYPE_CHAT_CONV_NEW_MESSAGE)) {
                if (getIntent()!!.getStringExtra(IdenediEnums.KEY_PUSH_NOTIFICATION_TYPE).equals(IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT_COMMENT)) {
                    // The flag is set before the intent is stored, so the stored intent already
                    // carries the request to open announcement details.
                    getIntent()!!.putExtra(IdenediEnums.KEY_OPEN_ANNOUNCEMENT_DETAILS, true)
                }
                PushNotificationsManager.getInstance().setIntentExtraData(getIntent())
            }

            // Without a group object, every push intent goes to the splash, whatever its type.
            if (GroupsManager.getInstance().getLormetraGroupObject() != null) {
                if (getIntent()!!.getStringExtra(IdenediEnums.KEY_PUSH_NOTIFICATION_TYPE).equals(IdenediEnums.KEY_MESSAGE_TYPE_CHAT_CONV_NEW_MESSAGE)) {
                    // Chat messages open the conversation directly by group and conversation id.
                    // The stored push intent is then cleared so it is not kept after the room
                    // opens.
                    ChatManager.getInstance().openChatRoomByConversationId(this, getIntent()!!.getStringExtra(IdenediEnums.KEY_GROUP_IDENEDI), getIntent()!!.getStringExtra(IdenediEnums.KEY_CONVERSATION_ID))
                    PushNotificationsManager.getInstance().setIntentExtraData(null)
                } else {
                    navigator.showMainTabs(this)
                }
            } else {
                navigator.showSplash(this)
            }
        } else {
            // The listeners are bound to this activity, so the Tasks API removes them when the
            // activity stops.
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this) { pendingDynamicLinkData: PendingDynamicLinkData? ->
                        // Get deep link from result (may be null if no link is found)
                        var deepLink: Uri? = null
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.link
                        }

                        // handling the dynamic link
                        if (pendingDynamicLinkData != null && deepLink != null) {
                            val str = deepLink.toString()
                            AppLogger.d(TAG, str)
                            // From Firebase Link Object
                            val action: DynamicLinkRouteAction = FireBaseManager.getInstance().handelDeepLinking(str)
                            // Actions are compared by identity. Any action other than these three
                            // leaves this activity in place without navigating.
                            if (action === DynamicLinkRouteAction.SHOW_SPLASH) {
                                navigator.showSplash(this)
                            } else if (action === DynamicLinkRouteAction.SHOW_MAIN_TABS) {
                                navigator.showMainTabs(this)
                            } else if (action === DynamicLinkRouteAction.CLOSE_SCREEN) {
                                finish()
                            }
                        } else {// not deep link but we should go to splash
                            // A result with no link is routed to the splash, the same as a failed
                            // lookup below.
                            navigator.showSplash(this)
                        }
                    }
                    .addOnFailureListener(this
                    ) { e: Exception? ->
                        Log.w(TAG, "getDynamicLink:onFailure", e)
                        // A failed dynamic link lookup is logged as a warning and still sends the
                        // user to the splash.
                        navigator.showSplash(this)
                    }
        }
    }
}
