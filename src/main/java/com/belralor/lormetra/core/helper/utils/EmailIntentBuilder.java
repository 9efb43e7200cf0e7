/*
 * Collects recipients, subject and body through chained calls on one mutable builder, then build()
 * turns them into an ACTION_SENDTO intent whose mailto: URI and extras carry the same values, and
 * start() launches it. Recipients go into insertion-ordered sets, so repeated addresses collapse
 * while their order is kept. build() does not reset the state, so calling it again after more
 * setters gives the accumulated values.
 */
package com.belralor.lormetra.core.helper.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Fluent builder for a mailto: intent, e.g. from(ctx).to(a).cc(b).subject(s).start().
 */
public class EmailIntentBuilder {

    private final Context context;
    private final Set<String> to = new LinkedHashSet<>();
    private final Set<String> cc = new LinkedHashSet<>();
    private String subject;
    private String body;

    private EmailIntentBuilder(Context context) {
        this.context = context;
    }

    public static EmailIntentBuilder from(Context context) {
        if (context == null) throw new IllegalArgumentException("context must not be null");
        return new EmailIntentBuilder(context);
    }

    public EmailIntentBuilder to(String address) {
        if (!CommonObjects.testEmpty(address)) to.add(address.trim());
        return this;
    }

    public EmailIntentBuilder cc(String address) {
        if (!CommonObjects.testEmpty(address)) cc.add(address.trim());
        return this;
    }

    public EmailIntentBuilder subject(String subject) {
        this.subject = subject;
        return this;
    }

    public EmailIntentBuilder body(String body) {
        this.body = body;
        return this;
    }

    public Intent build() {
        StringBuilder mailto = new StringBuilder("mailto:");
        mailto.append(Uri.encode(String.join(",", to), "@,"));
        StringBuilder query = new StringBuilder();
        if (!cc.isEmpty()) appendParam(query, "cc", String.join(",", cc));
        if (subject != null) appendParam(query, "subject", subject);
        if (body != null) appendParam(query, "body", body);
        if (query.length() > 0) mailto.append('?').append(query);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailto.toString()));
        if (!to.isEmpty()) intent.putExtra(Intent.EXTRA_EMAIL, to.toArray(new String[0]));
        if (!cc.isEmpty()) intent.putExtra(Intent.EXTRA_CC, cc.toArray(new String[0]));
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }

    private static void appendParam(StringBuilder query, String name, String value) {
        if (query.length() > 0) query.append('&');
        query.append(name).append('=').append(Uri.encode(value, "@,"));
    }

    /**
     * Starts the e-mail app. Returns false, instead of throwing, when no app handles mailto:.
     */
    public boolean start() {
        Intent intent = build();
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            AppLogger.INSTANCE.e("EmailIntentBuilder", e.getMessage());
            return false;
        }
    }
}
