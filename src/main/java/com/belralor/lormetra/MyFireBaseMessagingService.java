package com.belralor.lormetra;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;

import androidx.core.app.NotificationCompat;

import com.chinalwb.are.android.inner.Html;
import com.belralor.lormetra.core.bus.BusProvider;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.prefs.PreferencesHelper;
import com.belralor.lormetra.core.helper.utils.AppLogger;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.ion.model.UnSeenAnnouncementCommentData;
import com.belralor.lormetra.core.ion.model.UnSeenAnnouncementData;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.belralor.lormetra.core.managers.PushNotificationsManager;
import com.belralor.lormetra.core.managers.RemoteConfigManager;
import com.belralor.lormetra.core.navigation.RouteActivity;
import com.belralor.lormetra.features.chat.chatroom.ChatMessageData;
import com.belralor.lormetra.features.chat.chatroom.ChatMessageEvent;
import com.belralor.lormetra.features.others.busevents.AnnouncementEvent;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import kr.pe.burt.android.lib.androidoperationqueue.AndroidOperation;

/**
 * Receives push tokens and messages; a message with a data payload is routed by its message-type
 * key to a chat, announcement, comment or default notification.
 */
public class MyFireBaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    PreferencesHelper mPreferencesHelper;

    @Override
    public void onCreate() {
        super.onCreate();

        // Built here rather than at field declaration because the application context is only
        // usable once the service is created.
        mPreferencesHelper = new AppPreferencesHelper(getApplicationContext(), AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    @Override
    public void onNewToken(String token) {
        AppLogger.INSTANCE.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    /**
     * Body is empty, so a refreshed token is logged but not sent anywhere.
     */
    private void sendRegistrationToServer(String token) {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        AppLogger.INSTANCE.d(TAG, "From: " + remoteMessage.getFrom());
        if (remoteMessage.getNotification() != null) {
            AppLogger.INSTANCE.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Messages with only a notification part and no data map are logged and otherwise ignored
        // here.
        if (remoteMessage.getData().size() > 0) {
            AppLogger.INSTANCE.d(TAG, "Message data payload: " + remoteMessage.getData());

            String payloadCorrelationId = remoteMessage.getData().get("correlationId");

            handelData(remoteMessage);
        }

    }

    /**
     * A missing or empty message type shows nothing; a present but unrecognised type falls back to
     * the default notification.
     */
    private void handelData(RemoteMessage remoteMessage) {



        String messageType = remoteMessage.getData().get(IdenediEnums.KEY_MESSAGE_TYPE);

        if (!CommonObjects.testEmpty(messageType)) {

            if (messageType.equals(IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT)) {
                sendAnnouncementNotification(remoteMessage);

            } else if (messageType.equals(IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT_COMMENT)) {
                sendAnnouncementCommentNotification(remoteMessage);

            } else if (messageType.equals(IdenediEnums.KEY_MESSAGE_TYPE_CHAT_CONV_NEW_MESSAGE)) {
                sendChatNewMessageNotification(remoteMessage);
            }

            else if (messageType.equals(IdenediEnums.KEY_MESSAGE_TYPE_CHAT_CONV_DELETE_MESSAGES)) {
               handleChatMessagesDeletedNotification(remoteMessage);
            }

            else {
                sendDefaultPushNotification();
            }

        }

    }

    private void handleChatMessagesDeletedNotification( RemoteMessage remoteMessage) {

        String messageIdsList = remoteMessage.getData().get(IdenediEnums.KEY_MESSAGE_IDS);
        String conversationId = remoteMessage.getData().get(IdenediEnums.KEY_CONVERSATION_ID);

        // Both values are needed by the chat feed to find what to remove, so an empty one drops
        // the message silently.
        if (CommonObjects.testEmpty(conversationId) || CommonObjects.testEmpty(messageIdsList)) return;


        ChatMessageEvent chatMessageEvent = new ChatMessageEvent();
        chatMessageEvent.setConversationId(conversationId);
        chatMessageEvent.setDeletedMessageIds(messageIdsList);

        // Bus subscribers are posted to on the UI thread; this service's callbacks are not
        // guaranteed to run there.
        AndroidOperation.runOnUiThread(() -> BusProvider.bus().post(chatMessageEvent));

    }

    private void sendChatNewMessageNotification( RemoteMessage remoteMessage) {
        String posterName = remoteMessage.getData().get(IdenediEnums.KEY_POSTER_NAME);
        String sender = posterName;
        String message = remoteMessage.getData().get(IdenediEnums.KEY_CONTENT);
        String senderIdenedi = remoteMessage.getData().get(IdenediEnums.KEY_GROUP_IDENEDI);
        String messageId = remoteMessage.getData().get(IdenediEnums.KEY_MESSAGE_ID);
        String convId = remoteMessage.getData().get(IdenediEnums.KEY_CONVERSATION_ID);
        String conversationTitle = remoteMessage.getData().get(IdenediEnums.KEY_CONVERSATION_TITLE);
        String messageType = remoteMessage.getData().get(IdenediEnums.KEY_CONTENT_TYPE);

        // Without a conversation id there is no notification id or history key; without content or
        // content type there is nothing to show.
        if(CommonObjects.testEmpty(convId) || CommonObjects.testEmpty(message) || CommonObjects.testEmpty(messageType)) return;

        String msgText;

        if(messageType.equals("text/plain")) {
            msgText = remoteMessage.getData().get(IdenediEnums.KEY_CONTENT);

        } else if(messageType.equals("application/x.conv.file+json")) {
            // Reads the literal key "Content" rather than KEY_CONTENT, so this branch depends on
            // that exact key in the payload.
            String attachmentJsonString = remoteMessage.getData().get("Content");

            if(CommonObjects.testEmpty(attachmentJsonString)) {
                msgText = String.format(getApplicationContext().getResources().getString(R.string.label_chat_document_with_icon), "Attachment");
            } else {
                // Malformed attachment JSON falls back to the generic attachment label instead of
                // dropping the notification.
                try {
                    Gson gson = new Gson();
                    ChatMessageData.Attachment attachmentData = gson.fromJson(attachmentJsonString, ChatMessageData.Attachment.class);

                    msgText =  ChatManager.getInstance().getSpecificAttachmentMsgText(attachmentData);
                } catch (Exception e) {
                    e.printStackTrace();
                    msgText = String.format(getApplicationContext().getResources().getString(R.string.label_chat_document_with_icon), "Attachment");

                }
            }

        } else {
            // Any content type other than plain text or a file shows the generic notification and
            // skips history and the feed event.
            sendDefaultPushNotification();
            return;
        }

        // In that flavor, conversation ids without a hyphen get the sender prefixed to each line;
        // otherwise the sender becomes the title.
        if (AndroidApplication.Companion.isStemeXeAppFlavor() &&
                !convId.contains("-")) {
            msgText = String.format("%s: %s", sender, msgText);
        } else  {
            conversationTitle = sender;
        }


        // Using the conversation id's hash means each new message replaces the previous
        // notification for the same conversation instead of stacking.
        int notificationId = convId.hashCode();

        Intent notificationIntent = new Intent(getApplicationContext(), RouteActivity.class);
        notificationIntent.putExtra(IdenediEnums.KEY_PUSH_NOTIFICATION_TYPE, IdenediEnums.KEY_MESSAGE_TYPE_CHAT_CONV_NEW_MESSAGE);
        notificationIntent.putExtra(IdenediEnums.KEY_CONVERSATION_ID, convId);
        notificationIntent.putExtra(IdenediEnums.KEY_GROUP_IDENEDI, senderIdenedi);

        String mMessageHistoryStr = mPreferencesHelper.getStringPreference(convId);

        if (CommonObjects.testEmpty(mMessageHistoryStr)) {
            mMessageHistoryStr = "";
        }

        // History is one comma-joined string per conversation, keyed by the conversation id. A
        // message text containing commas splits into several lines when shown, e.g. "hi, there"
        // becomes "hi" and " there".
        mMessageHistoryStr = mMessageHistoryStr + msgText + ",";
        mPreferencesHelper.setStringPreference(convId, mMessageHistoryStr);
        // The trailing comma leaves no empty last element, since split drops trailing empty
        // strings.
        String[] messageArrayToShow = mMessageHistoryStr.split(",");


        PushNotificationsManager.getInstance().sendInboxStyleNotification(conversationTitle, messageArrayToShow, msgText, IdenediEnums.KEY_MESSAGE_TYPE_CHAT_CONV_NEW_MESSAGE, notificationId, notificationIntent);
        // sending event to update the chat feed
        ChatMessageEvent chatMessageEvent = new ChatMessageEvent();
        chatMessageEvent.setConversationId(convId);

        AndroidOperation.runOnUiThread(() -> BusProvider.bus().post(chatMessageEvent));

    }

    private void sendAnnouncementNotification(RemoteMessage remoteMessage) {

        String pushPayload_id = remoteMessage.getData().get(IdenediEnums.KEY_ANNOUNCEMENT_ID);
        String pushPayload_messageEncode = remoteMessage.getData().get(IdenediEnums.KEY_MESSAGE);
        // A payload without this key is parsed as an empty string.
        String pushPayload_message = new SpannableString(Html.fromHtml(pushPayload_messageEncode == null ? "" : pushPayload_messageEncode, 1)).toString();
        String pushPayload_title = remoteMessage.getData().get(IdenediEnums.KEY_POSTER_NAME);
        String pushPayload_posterIdenedi = remoteMessage.getData().get(IdenediEnums.KEY_POSTER_IDENEDI);
        String pushPayload_groupid = remoteMessage.getData().get(IdenediEnums.KEY_PUSH_PAY_LOAD_GROUP_ID);


        // Shown only when there is an announcement id, it was not posted by the current user, and
        // its group id contains this app's configured group id.
        if (!CommonObjects.testEmpty(pushPayload_id) && (CommonObjects.testEmpty(pushPayload_posterIdenedi) || !pushPayload_posterIdenedi.equals(UserConfig.getInstance().getIdentity()))
                && (!CommonObjects.testEmpty(pushPayload_groupid)) && pushPayload_groupid.contains(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi())) {


            String title = pushPayload_title;
            String message = pushPayload_message;
            if (CommonObjects.testEmpty(message)) {
                message = "";
            }

            message = GroupsManager.getInstance().getProperSpannableStringFromAnnouncementMessage(message).toString();
            int notificationId = pushPayload_id.hashCode();

            Intent notificationIntent = new Intent(getApplicationContext(), RouteActivity.class);
            notificationIntent.putExtra(IdenediEnums.KEY_PUSH_NOTIFICATION_TYPE, IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT);
            notificationIntent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_ID, pushPayload_id);
            notificationIntent.putExtra(IdenediEnums.KEY_PUSH_PAY_LOAD_GROUP_ID, pushPayload_groupid);


            //prepare shared preference
            UnSeenAnnouncementData unSeenAnnouncementData = mPreferencesHelper.getObjectByClass(IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT, UnSeenAnnouncementData.class);
            if (unSeenAnnouncementData != null) {
                // The previous announcement notification is cancelled so only one announcement
                // notification is visible at a time.
                PushNotificationsManager.getInstance().clearNotificationById(unSeenAnnouncementData.getLastNotificationId());
            } else {
                unSeenAnnouncementData = new UnSeenAnnouncementData();
            }


            int unSeenAnnouncementCount = unSeenAnnouncementData.getUnSeenAnnouncementCount();
            // A stored or fresh count of 0 is treated as 1, so the first announcement opens its
            // details and only later ones show the summary.
            if (unSeenAnnouncementCount == 0) {
                unSeenAnnouncementCount = 1;
            }

            //if  more than one notification send the group if not send the  announcement
            if (unSeenAnnouncementCount > 1) {
                notificationIntent.putExtra(IdenediEnums.KEY_OPEN_ANNOUNCEMENT, true);
                message = "You have " + unSeenAnnouncementCount + " unread announcements";
                title = "";

            } else {
                notificationIntent.putExtra(IdenediEnums.KEY_OPEN_ANNOUNCEMENT_DETAILS, true);

            }

            // Stored count runs one ahead of what was shown; for a fresh record it goes 0, shown
            // as 1, saved as 2.
            unSeenAnnouncementCount++;

            //save unSeenAnnouncementCount
            unSeenAnnouncementData.setUnSeenAnnouncementCount(unSeenAnnouncementCount);
            unSeenAnnouncementData.setLastNotificationId(notificationId);

            mPreferencesHelper.saveObject(IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT, unSeenAnnouncementData);
            // sending event to update the announcement feed
            AnnouncementEvent announcementEvent = new AnnouncementEvent(pushPayload_id, AnnouncementEvent.AnnouncementType.NEW_ANNOUNCEMENT);
            AndroidOperation.runOnUiThread(() -> BusProvider.bus().post(announcementEvent));

            // send notification
            PushNotificationsManager.getInstance().sendNotification(title, message, IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT, notificationId, notificationIntent);

        }

    }


    private void sendAnnouncementCommentNotification(RemoteMessage remoteMessage) {

        String pushPayload_id = remoteMessage.getData().get(IdenediEnums.KEY_ANNOUNCEMENT_ID);
        String pushPayload_messageEncode = remoteMessage.getData().get(IdenediEnums.KEY_MESSAGE);
        String pushPayload_message = new SpannableString(Html.fromHtml(pushPayload_messageEncode == null ? "" : pushPayload_messageEncode, 1)).toString();
        String pushPayload_title = remoteMessage.getData().get(IdenediEnums.KEY_POSTER_NAME);
        String pushPayload_posterIdenedi = remoteMessage.getData().get(IdenediEnums.KEY_POSTER_IDENEDI);
        String pushPayload_groupid = remoteMessage.getData().get(IdenediEnums.KEY_PUSH_PAY_LOAD_GROUP_ID);


        // Same filter as for announcements, written as an early return: no id, own post, or a
        // group id not matching this app's group.
        if (CommonObjects.testEmpty(pushPayload_id) || !CommonObjects.testEmpty(pushPayload_posterIdenedi) && pushPayload_posterIdenedi.equals(UserConfig.getInstance().getIdentity()) ||
                CommonObjects.testEmpty(pushPayload_groupid) || !pushPayload_groupid.contains(RemoteConfigManager.getInstance().getGroupSettings().getIdenedi()))

            return;


        String title = pushPayload_title + " " + getString(R.string.notification_msg_news_comment_on_post);
        String message = pushPayload_message;


        int notificationId = pushPayload_id.hashCode();

        Intent notificationIntent = new Intent(getApplicationContext(), RouteActivity.class);
        notificationIntent.putExtra(IdenediEnums.KEY_PUSH_NOTIFICATION_TYPE, IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT_COMMENT);
        notificationIntent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_ID, pushPayload_id);
        notificationIntent.putExtra(IdenediEnums.KEY_PUSH_PAY_LOAD_GROUP_ID, pushPayload_groupid);

        // Keeps the set of announcement ids that have unseen comments; duplicates collapse because
        // it is a set.
        Set<String> stringSet = mPreferencesHelper.getStringSetPreference(IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT_COMMENT);
        if (stringSet == null || stringSet.size() == 0) {
            stringSet = new HashSet<>();
        }
        stringSet.add(pushPayload_id);

        //prepare shared preference
        mPreferencesHelper.setStringSetPreference(IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT_COMMENT, stringSet);

        // Comment counts are kept per announcement, under the comment type key followed by the
        // announcement id.
        String key = IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT_COMMENT + pushPayload_id;
        UnSeenAnnouncementCommentData unSeenAnnouncementCommentData = mPreferencesHelper.getObjectByClass(key, UnSeenAnnouncementCommentData.class);
        if (unSeenAnnouncementCommentData != null) {
            // Shares its notification id with the announcement itself (same id hash), so a comment
            // also replaces that announcement's notification.
            PushNotificationsManager.getInstance().clearNotificationById(unSeenAnnouncementCommentData.getLastNotificationId());

        } else {
            unSeenAnnouncementCommentData = new UnSeenAnnouncementCommentData();
        }

        //save unSeenAnnouncementCount
        unSeenAnnouncementCommentData.setUnSeenAnnouncementCommentsCount(unSeenAnnouncementCommentData.getUnSeenAnnouncementCommentsCount() + 1);
        unSeenAnnouncementCommentData.setLastNotificationId(notificationId);

        mPreferencesHelper.saveObject(key, unSeenAnnouncementCommentData);
        // sending event to update the announcement feed
        AnnouncementEvent announcementEvent = new AnnouncementEvent(pushPayload_id, AnnouncementEvent.AnnouncementType.COMMENT_ANNOUNCEMENT);
        AndroidOperation.runOnUiThread(() -> BusProvider.bus().post(announcementEvent));

        // send notification
        PushNotificationsManager.getInstance().sendNotification(title, message, IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT, notificationId, notificationIntent);
    }

    private void sendDefaultPushNotification() {
        //show default message
        String title = getApplicationContext().getResources().getString(R.string.label_notification_default_title);
        String message = getApplicationContext().getResources().getString(R.string.label_notification_default);

        // Fixed id 0, so each default notification replaces the previous default one.
        PushNotificationsManager.getInstance().sendNotification(title, message, IdenediEnums.KEY_MESSAGE_TYPE_DEFAULT, 0, new Intent(getApplicationContext(), RouteActivity.class));
    }


    /**
     * Not called anywhere in this class; notifications go through PushNotificationsManager.
     */
    private void sendNotification(String title, String messageBody, String push_payloadId, int notificationId, Intent notificationIntent) {


        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code is the notification id, so intents for different notifications do not
        // overwrite each other's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, notificationIntent,
                0);

        // The message type doubles as the channel id, giving each type its own channel.
        String channelId = push_payloadId;
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_stat_push)
                        .setContentText(messageBody)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(messageBody))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        if (!CommonObjects.testEmpty(title)) {
            notificationBuilder.setContentTitle(title);
        }


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel that already exists is a no-op for importance, so later changes
            // to IMPORTANCE_HIGH do not affect installed channels.
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());
    }
}
