package com.belralor.lormetra.core.helper.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belralor.lormetra.core.ion.responsebeans.contacts.UserRecord;

/**
 * Builds the intents for sharing, links, calls and SMS; callers start them.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    public static Intent shareText(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return Intent.createChooser(intent, subject);
    }

    /**
     * A view intent for the URL; "www.site.com" gets an "http://" scheme first.
     */
    public static Intent openLink(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(withScheme(url)));
    }

    /**
     * Like openLink, but pinned to Chrome when it is installed.
     */
    public static Intent openLinkDirectlyToChrome(String url) {
        Intent intent = openLink(url);
        Context context = com.belralor.lormetra.AndroidApplication.Companion.applicationContext();
        Intent chrome = new Intent(intent).setPackage("com.android.chrome");
        if (chrome.resolveActivity(context.getPackageManager()) != null) {
            return chrome;
        }
        return intent;
    }

    public static Intent callPhone(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber == null ? "" : phoneNumber.trim(), null));
    }

    public static Intent sendSms(Context context, String phoneNumber, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", phoneNumber == null ? "" : phoneNumber.trim(), null));
        intent.putExtra("sms_body", message);
        return intent;
    }

    /**
     * The URI a contact record opens: tel: for phones, sms: for SMS numbers, mailto: for e-mail,
     * geo: for postal addresses and the link itself for websites, social and calendar records.
     * Null when the record has no value or its type has no action.
     */
    public static Uri getActionUri(UserRecord record) {
        if (record == null || CommonObjects.testEmpty(record.Value) || record.Type == null) return null;
        String value = record.Value.trim();
        String type = record.Type;
        if (type.equalsIgnoreCase(IdenediEnums.CONTACT_TYPE_PHONE)) {
            return Uri.fromParts("tel", value, null);
        } else if (type.equalsIgnoreCase(IdenediEnums.CONTACT_TYPE_SMS)) {
            return Uri.fromParts("sms", value, null);
        } else if (type.equalsIgnoreCase(IdenediEnums.CONTACT_TYPE_EMAIL)) {
            return Uri.fromParts("mailto", value, null);
        } else if (type.equalsIgnoreCase(IdenediEnums.CONTACT_TYPE_POSTAL_ADDRESS)) {
            String query = Uri.encode(record.getFormattedLocationValue());
            if (!CommonObjects.testEmpty(record.GeoLocationPoint)) {
                return Uri.parse("geo:" + record.GeoLocationPoint.replace(" ", "") + "?q=" + query);
            }
            return Uri.parse("geo:0,0?q=" + query);
        } else if (type.equalsIgnoreCase(IdenediEnums.CONTACT_TYPE_WEB_SITE)
                || type.equalsIgnoreCase(IdenediEnums.CONTACT_TYPE_SOCIAL)
                || type.equalsIgnoreCase(IdenediEnums.CONTACT_TYPE_CALENDAR)) {
            return Uri.parse(withScheme(value));
        }
        return null;
    }

    private static String withScheme(String url) {
        if (url == null) return "";
        String trimmed = url.trim();
        if (!trimmed.contains("://") && !trimmed.startsWith("mailto:") && !trimmed.startsWith("tel:")) {
            return "http://" + trimmed;
        }
        return trimmed;
    }
}
