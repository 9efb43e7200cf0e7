/*
 * Builds a PUT request that schedules an announcement draft for a given moment. The time goes in a
 * postOn query parameter and there is no body.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PutScheduledAnnouncementRequest extends BaseGroupNetworkRequest {

    private String groupIdenedi, instanceId;
    private Date postOn;

    public PutScheduledAnnouncementRequest(int serviceType, String groupIdenedi, String instanceId, Date postOn) {
        super(serviceType);
        this.groupIdenedi = groupIdenedi;
        this.instanceId = instanceId;
        this.postOn = postOn;
    }

    @Override
    public String getRequestUrl() {
        // A null postOn is not an error: the parameter is still sent, just with an empty value.
        String postOnText = "";
        if (postOn != null) {
            // Locale.US keeps the digits ASCII whatever the device locale, and the UTC zone
            // matches the literal Z suffix. The formatted text is appended to the URL without URL
            // encoding.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            postOnText = simpleDateFormat.format(postOn);
        }
        return super.getRequestUrl() + groupIdenedi + "/announcementdraft/" + instanceId + "/schedule?postOn=" + postOnText;
    }

    @Override
    public boolean isPutRequest() {
        return true;
    }
}
