package com.belralor.lormetra.core.helper.utils;

import android.content.Context;

import com.belralor.lormetra.R;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Relative time labels for conversations, comments and join requests.
 */
public class TimeAgo {

    /**
     * Compact form ("5m", "3h", "2d") or, with withAgoText, words ("5 minutes ago"). Yesterday is
     * named as such, and anything a week or more old shows its date.
     */
    public String getTimeAgoForConversation(Context context, Date date, CommonActions ca, boolean withAgoText) {
        if (date == null) return "";
        long diff = new Date().getTime() - date.getTime();
        if (diff < 0) diff = 0;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        long hours = TimeUnit.MILLISECONDS.toHours(diff);
        if (minutes < 1) {
            return "Just now";
        }
        if (minutes < 60) {
            return withAgoText ? plural(minutes, "minute") : minutes + "m";
        }
        if (hours < 24 && DateTimeUtils.isToday(date)) {
            return withAgoText ? plural(hours, "hour") : hours + "h";
        }
        if (DateTimeUtils.isYesterday(date)) {
            return ca != null ? ca.getResourceString(R.string.yesterday) : context.getString(R.string.yesterday);
        }
        long days = DateTimeUtils.daysBetween(date, new Date());
        if (days < 7) {
            return withAgoText ? plural(days, "day") : days + "d";
        }
        return CommonObjects.formatDate(9, date);
    }

    private static String plural(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }
}
