/*
 * Builds and posts system notifications and clears them by id or all at once. Both send methods
 * add FLAG_ACTIVITY_CLEAR_TOP to the caller's Intent and wrap it in a PendingIntent keyed by the
 * notification id. They then build a NotificationCompat with the default notification sound and,
 * on Android O and later, create the channel named by channelName before notify. The instance also
 * holds an Intent set by other code for later retrieval.
 */
package com.belralor.lormetra.core.managers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.navigation.RouteActivity;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class PushNotificationsManager {

    private final String TAG = this.getClass().getName();
    private static PushNotificationsManager INSTANCE;
    private Context context;
    /**
     * Holds the Intent given to setIntentExtraData until read; reading does not clear it.
     */
    private Intent intentExtraData;
    private CommonActions commonActions;
    private AppPreferencesHelper preferencesHelper;

    public static synchronized PushNotificationsManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PushNotificationsManager();
        }
        return INSTANCE;
    }

    public PushNotificationsManager() {
        this.context = AndroidApplication.Companion.applicationContext();
        this.commonActions = new CommonActions(context);
        preferencesHelper = new AppPreferencesHelper(context,AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    public Intent getIntentExtraData() {
        return intentExtraData;
    }

    public void setIntentExtraData(Intent intentExtraData) {
        this.intentExtraData = intentExtraData;
    }

    public void clearAllNotifications() {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Cancels only the notification posted with this same id by one of the send methods.
     */
    public void clearNotificationById(int notificationID) {

        NotificationManager notificationManager =

                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(notificationID);
    }

    /**
     * notificationId is both the PendingIntent request code and the notify id, so posting again
     * with the same id replaces the earlier notification, and FLAG_UPDATE_CURRENT rewrites the
     * extras of the matching PendingIntent with this Intent's.
     */
    public void sendNotification(String messageTitle, String messageBody, String channelName, int notificationId, Intent intent) {

        // Changes the caller's Intent; CLEAR_TOP makes a tap reuse an existing instance of the
        // target activity, closing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // PRIORITY_MAX takes effect before Android O; from O on, the channel importance decides
        // how the notification interrupts.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelName)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSmallIcon(R.drawable.ic_stat_push)
                        .setContentText(messageBody)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // The title is optional; when testEmpty reports it empty only the body text shows.
        if (!CommonObjects.testEmpty(messageTitle)) {
            notificationBuilder.setContentTitle(messageTitle);
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel id is channelName, while its visible name is always the app name.
            // Creating a channel that already exists keeps the importance set when it was first
            // created, so IMPORTANCE_HIGH applies only to new channels.
            NotificationChannel channel = new NotificationChannel(channelName,
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Shows at most the last seven chatMessages as lines. With 10 messages, subList(3, 10) keeps
     * indices 3 to 9, the newest ones when the array runs oldest first.
     */
    public void sendInboxStyleNotification(String messageTitle, String[] chatMessages , String messageBody, String channelName, int notificationId, Intent intent) {

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        List<String> allStrings = Arrays.asList(chatMessages);
        if (allStrings.size() > 7) {
            allStrings = allStrings.subList(allStrings.size() - 7, allStrings.size());
        }
        for (String str : allStrings) {
            inboxStyle.addLine(str);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId /* Request code */, intent,
                0);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Unlike sendNotification no priority is set, so devices before Android O use the default.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelName)
                        .setSmallIcon(R.drawable.ic_stat_push)
                        .setContentText(messageBody)
                        .setStyle(inboxStyle)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        if (!CommonObjects.testEmpty(messageTitle)) {
            notificationBuilder.setContentTitle(messageTitle);
        }
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelName,
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Posts a fixed sample announcement that opens RouteActivity with the announcement-type extras
     * and the details flag set. The announcement type serves as the channel id, and the fixed id 0
     * makes each new post replace the last.
     */
    public void sendTestNotification() {
        int notificationId = 0;

        Intent intent = new Intent(context, RouteActivity.class);
        intent.putExtra(IdenediEnums.KEY_PUSH_NOTIFICATION_TYPE, IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT);
        intent.putExtra(IdenediEnums.KEY_ANNOUNCEMENT_ID,"77289ED9E699BF13");
        intent.putExtra(IdenediEnums.KEY_OPEN_ANNOUNCEMENT_DETAILS,true);

        String messageTitle = "Test Tags";
        String messageBody = "Test Tag Sample Push";
        String channelName = IdenediEnums.KEY_MESSAGE_TYPE_IDENEDI_NEW_ANNOUNCEMENT;

        PushNotificationsManager.getInstance().sendNotification(messageTitle, messageBody, channelName, notificationId, intent);
    }
}
