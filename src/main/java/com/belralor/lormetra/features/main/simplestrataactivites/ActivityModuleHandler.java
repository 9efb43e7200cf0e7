/*
 * Turns an activity record into a short link and shares it with a text summary. Each public
 * overload builds a long link from a resource host, the current user's identity, the record id and
 * the URL-encoded description, shows a progress indicator, and asks FireBaseManager to shorten it
 * with preview metadata. The result arrives through a listener: on success the record is rendered
 * as text and sent to the system share sheet for OTHER or the chat picker for CHAT; on failure a
 * toast appears. The getStatus overloads derive the status label, and mediumConverter maps the
 * caller's medium enum onto FireBaseManager's.
 */
package com.belralor.lormetra.features.main.simplestrataactivites;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.lormetra.indicators.data.models.GroupList;
import com.lormetra.indicators.data.models.IndicatorStemexDetails;
import com.lormetra.indicators.utils.java.DynamicLinkMedium;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.ion.model.UserConfig;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.FireBaseManager;
import com.google.firebase.dynamiclinks.DynamicLink;

import java.math.BigDecimal;
import java.net.URLEncoder;

import static com.lormetra.indicators.utils.IndicatorKTXKt.hideProgress;
import static com.lormetra.indicators.utils.IndicatorKTXKt.showProgress;

/**
 * Holds only static methods and no fields, so calls keep no state here; the user identity, link
 * generation and chat sharing come from the UserConfig, FireBaseManager and ChatManager
 * singletons.
 */
public class ActivityModuleHandler {

    /**
     * Shares an IndicatorStemexDetails record. The progress indicator shown below stays up until a
     * listener callback hides it, so any new exit path added after showProgress must also call
     * hideProgress. The owner line always reads getUserOwner here, with no creator fallback as in
     * the GroupList overload.
     */
    public static void handleDynamicLink(Context context, DynamicLinkMedium medium,
                                         IndicatorStemexDetails indicatorsStemexDetails) {
        String inviteLink = String.format("https://%s%s", context.getString(R.string.dynamic_link_share_product),
                "");
        // Starts empty so that if encoding throws, the exception is only printed and activityname
        // is sent with no value instead of the share being abandoned.
        String description = "";
        try {
            // Form encoding turns spaces into plus signs and escapes reserved characters, e.g. "Q3
            // plan & review" becomes "Q3+plan+%26+review", so the description cannot split the
            // query string.
            description = URLEncoder.encode(indicatorsStemexDetails.getDescription(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String referenceUserId = UserConfig.getInstance().getIdentity();
        // Three query parameters in fixed order; only the description is encoded, the identity and
        // id are appended as they are. Example: identity "u7", id 42 and description "Q3 plan"
        // give "?referuseridenedi=u7&activityid=42&activityname=Q3+plan" after the host.
        String encodedUrl = inviteLink + "?" +
                "referuseridenedi" + "=" + referenceUserId + "&" + "activityid" + "=" + indicatorsStemexDetails.getId() +
                "&activityname" + "=" + description;
        // Shown before the asynchronous request starts; both onShortLinkSuccess and onFailed hide
        // it again.
        showProgress(context);
        // The due line becomes the link preview's body text: "Due On " followed by the date in the
        // detail format that FormatsUtil supplies for this context.
        String value = "Due On " + FormatsUtil.getInstance().getDetailsFormat(context)
                .format(indicatorsStemexDetails.getDueDate());
        // Writes to standard output only; nothing reads the printed value back.
        System.out.println(value + "description");
        // The preview title uses the raw, unencoded description, while the image comes from a
        // fixed address.
        DynamicLink.SocialMetaTagParameters socialMetaTagParameters = new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(indicatorsStemexDetails.getDescription())
                .setDescription(value).setImageUrl(Uri.parse("https://media.example/sharing-logo/staging.png")).build();
        // Tagged as an ACTIVITY source with the converted medium; the anonymous listener below
        // receives either the short link or a failure.
        FireBaseManager.getInstance().generateDynamicShortLinkBySource(encodedUrl, socialMetaTagParameters,
                FireBaseManager.DynamicLinkSource.ACTIVITY, mediumConverter(medium), new FireBaseManager.DynamicLinkGenerationListener() {
                    @Override
                    public void onShortLinkSuccess(String shortLink) {
                        // Hiding here, before the switch, clears the indicator for every medium,
                        // including those the switch does not handle.
                        hideProgress();
                        // Only OTHER and CHAT produce output; any other medium, such as FACEBOOK,
                        // ends once the indicator is hidden.
                        switch (medium) {
                            case OTHER:
                                hideProgress();
                                // Body layout for a record with note "Ship", score 80 and an
                                // owner: "Ship", a blank line, "Status: " plus the getStatus
                                // label, "Progress: 80% ", then "Owner: " with first and last name
                                // and a blank line.
                                StringBuilder builder = new StringBuilder();
                                if (indicatorsStemexDetails.getNote() != null && !indicatorsStemexDetails.getNote().isEmpty()) {
                                    builder.append(indicatorsStemexDetails.getNote());
                                }
                                // The blank line is added even with no note, so such a body begins
                                // with two platform line separators.
                                builder.append(System.getProperty("line.separator")).append(System.getProperty("line.separator"));
                                builder.append("Status: ");
                                builder.append(getStatus(context, indicatorsStemexDetails));
                                builder.append(System.getProperty("line.separator"));
                                // A score of 0 is treated like a missing score, so no progress
                                // line appears; a score of 80 adds "Progress: 80% " on its own
                                // line.
                                if (indicatorsStemexDetails.getScore() != null
                                        && indicatorsStemexDetails.getScore() != 0) {
                                    builder.append("Progress: ");
                                    builder.append(indicatorsStemexDetails.getScore()).append("% ")
                                            .append(System.getProperty("line.separator"));
                                }
                                builder.append("Owner: ");
                                // First and last name are joined by one space, and two separators
                                // leave a blank line before the link text.
                                builder.append(indicatorsStemexDetails.getUserOwner().getUserFirstName()).append(" ")
                                        .append(indicatorsStemexDetails.getUserOwner().getUserLastName()).append(System.getProperty("line.separator"))
                                        .append(System.getProperty("line.separator"));
                                // The subject is the description; the body is the builder text, a
                                // space, "Explore more about it: " and the short link, so the link
                                // text follows the trailing blank line after one leading space.
                                context.startActivity(IntentUtils.shareText(indicatorsStemexDetails.getDescription(),
                                        String.format("%s %s%s", builder,
                                                "Explore more about it: ",
                                                shortLink)));
                                break;
                            // Builds the same body as OTHER, but delivers it inside the app rather
                            // than through the system chooser.
                            case CHAT:
                                hideProgress();
                                StringBuilder builder1 = new StringBuilder();
                                if (indicatorsStemexDetails.getNote() != null && !indicatorsStemexDetails.getNote().isEmpty()) {
                                    builder1.append(indicatorsStemexDetails.getNote());
                                }
                                builder1.append(System.getProperty("line.separator")).append(System.getProperty("line.separator"));
                                builder1.append("Status: ");
                                builder1.append(getStatus(context, indicatorsStemexDetails));
                                builder1.append(System.getProperty("line.separator"));
                                if (indicatorsStemexDetails.getScore() != null
                                        && indicatorsStemexDetails.getScore() != 0) {
                                    builder1.append("Progress: ");
                                    builder1.append(indicatorsStemexDetails.getScore()).append("% ")
                                            .append(System.getProperty("line.separator"));
                                }
                                builder1.append("Owner: ");
                                builder1.append(indicatorsStemexDetails.getUserOwner().getUserFirstName()).append(" ")
                                        .append(indicatorsStemexDetails.getUserOwner().getUserLastName())
                                        .append(System.getProperty("line.separator"))
                                        .append(System.getProperty("line.separator"));
                                // Hands the composed text to the chat conversation list, with null
                                // as the first argument and the literal "activity" as the last.
                                ChatManager.getInstance().openConversationListForSharing(null,
                                        String.format("%s %s%s", builder1,
                                                "Explore more about it: ", shortLink), "activity");
                                break;
                        }

                    }

                    @Override
                    public void onFailed() {
                        // Failure only hides the indicator and shows a short toast; the caller
                        // learns nothing either way, since this method returns as soon as the
                        // request is started.
                        hideProgress();
                        Toast.makeText(context, "Error occurred while creating Invite URL. ",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Same flow for a GroupList record. The body opens with the description instead of a note, so
     * it repeats the share subject, and the owner line falls back to getCreatedBy when
     * getUserOwner is null.
     */
    public static void handleDynamicLink(Context context, DynamicLinkMedium medium,
                                         GroupList productObject) {
        String inviteLink = String.format("https://%s%s", context.getString(R.string.dynamic_link_share_product),
                "");
        String description = "";
        try {
            description = URLEncoder.encode(productObject.getDescription(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String referenceUserId = UserConfig.getInstance().getIdentity();
        String encodedUrl = inviteLink + "?" +
                "referuseridenedi" + "=" + referenceUserId + "&" + "activityid" + "=" + productObject.getId() +
                "&activityname" + "=" + description;
        showProgress(context);
        String value = "Due On " + FormatsUtil.getInstance().getDetailsFormat(context)
                .format(productObject.getDueDate());
        System.out.println(value + "description");
        DynamicLink.SocialMetaTagParameters socialMetaTagParameters = new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(productObject.getDescription())
                .setDescription(value).setImageUrl(Uri.parse("https://media.example/sharing-logo/staging.png")).build();
        FireBaseManager.getInstance().generateDynamicShortLinkBySource(encodedUrl, socialMetaTagParameters,
                FireBaseManager.DynamicLinkSource.ACTIVITY, mediumConverter(medium), new FireBaseManager.DynamicLinkGenerationListener() {
                    @Override
                    public void onShortLinkSuccess(String shortLink) {
                        hideProgress();
                        switch (medium) {
                            case OTHER:
                                hideProgress();
                                StringBuilder builder = new StringBuilder();
                                // A null or empty description adds nothing to the body, though the
                                // preview title and share subject still use it.
                                if (productObject.getDescription() != null && !productObject.getDescription().isEmpty()) {
                                    builder.append(productObject.getDescription());
                                }
                                builder.append(System.getProperty("line.separator")).append(System.getProperty("line.separator"));
                                builder.append("Status: ");
                                builder.append(getStatus(context, productObject));
                                builder.append(System.getProperty("line.separator"));
                                if (productObject.getScore() != null
                                        && productObject.getScore() != 0) {
                                    builder.append("Progress: ");
                                    builder.append(productObject.getScore()).append("% ")
                                            .append(System.getProperty("line.separator"));
                                }
                                // The owner comes from getUserOwner when present; otherwise the
                                // creator's first and last name fill the same "Owner: " line.
                                if (productObject.getUserOwner() != null) {
                                    builder.append("Owner: ");
                                    builder.append(productObject.getUserOwner().getUserFirstName()).append(" ")
                                            .append(productObject.getUserOwner().getUserLastName()).append(System.getProperty("line.separator"))
                                            .append(System.getProperty("line.separator"));
                                } else {
                                    builder.append("Owner: ");
                                    builder.append(productObject.getCreatedBy().getUserFirstName()).append(" ")
                                            .append(productObject.getCreatedBy().getUserLastName()).append(System.getProperty("line.separator"))
                                            .append(System.getProperty("line.separator"));
                                }

                                // Same message layout as the IndicatorStemexDetails overload, sent
                                // through the system chooser with the description as subject.
                                context.startActivity(IntentUtils.shareText(productObject.getDescription(),
                                        String.format("%s %s%s", builder,
                                                "Explore more about it: ",
                                                shortLink)));
                                break;
                            case CHAT:
                                hideProgress();
                                StringBuilder builder1 = new StringBuilder();
                                if (productObject.getDescription() != null && !productObject.getDescription().isEmpty()) {
                                    builder1.append(productObject.getDescription());
                                }
                                builder1.append(System.getProperty("line.separator")).append(System.getProperty("line.separator"));
                                builder1.append("Status: ");
                                builder1.append(getStatus(context, productObject));
                                builder1.append(System.getProperty("line.separator"));
                                if (productObject.getScore() != null
                                        && productObject.getScore() != 0) {
                                    builder1.append("Progress: ");
                                    builder1.append(productObject.getScore()).append("% ")
                                            .append(System.getProperty("line.separator"));
                                }
                                if (productObject.getUserOwner() != null) {
                                    builder1.append("Owner: ");
                                    builder1.append(productObject.getUserOwner().getUserFirstName()).append(" ")
                                            .append(productObject.getUserOwner().getUserLastName()).append(System.getProperty("line.separator"))
                                            .append(System.getProperty("line.separator"));
                                } else {
                                    builder1.append("Owner: ");
                                    builder1.append(productObject.getCreatedBy().getUserFirstName()).append(" ")
                                            .append(productObject.getCreatedBy().getUserLastName()).append(System.getProperty("line" + ".separator"))
                                            .append(System.getProperty("line.separator"));
                                }
                                // Chat delivery mirrors the other overload, passing null and the
                                // "activity" tag with the composed text.
                                ChatManager.getInstance().openConversationListForSharing(null,
                                        String.format("%s %s%s", builder1,
                                                "Explore more about it: ", shortLink), "activity");
                                break;
                        }

                    }

                    @Override
                    public void onFailed() {
                        hideProgress();
                        Toast.makeText(context, "Error occurred while creating Invite URL. ",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // Status codes: 1 = new, 2 = done, 4 = cancelled
    private static String getStatus(Context context, GroupList unGrouped) {
        // Checks run in a fixed order and the first match wins; any non-null status other than 2
        // or 4 counts as open.
        Integer score = unGrouped.getScore();
        Integer status = unGrouped.getStatus();
        BigDecimal realize = unGrouped.getActualValue();
        Integer appType = unGrouped.getAppType();
        Integer claimCount = unGrouped.getTotalClaims();
        boolean rejected = unGrouped.isRejected();
        boolean reassigned = unGrouped.isReassigned();
        boolean shared = unGrouped.isShared();
        // An actual value with an open status wins before the reassigned and rejected flags, e.g.
        // status 1 with actual value 5 gives in progress even when rejected.
        if (realize != null && status != null) {
            if (status != 2 && status != 4) {

                return context.getString(R.string.in_progress);
            }
        }
        // Reassigned is checked before rejected, so a record with both flags set reads as
        // reassigned.
        if (reassigned) {
            return context.getString(R.string.reassigned);
        }
        // After the flags, a missing score with an open status reads as not started, a score with
        // an open or null status as in progress, then 2 as done and 4 as cancelled. Example: score
        // 30 with status 2 gives done, since the in-progress test excludes closed codes.
        if (rejected) {
            return context.getString(R.string.rejected);
        } else if (score == null && status != null && status != 2 &&
                status != 4) {
            return context.getString(R.string.not_started);
        } else if (score != null && (status == null || (status != 2 && status != 4))) {
            return context.getString(R.string.in_progress);
        } else if (status != null && status == 2) {
            return context.getString(R.string.done_);
        } else if (status != null && status == 4) {
            return context.getString(R.string.cancelled);
        }
        // Reached only when status and score are both null and neither flag is set.
        return context.getString(R.string.not_started);
    }

    // App type 0 has per-assignee statuses: 1 = agreed, 2 = declined, otherwise pending
    private static String getStatus(Context context, IndicatorStemexDetails indicatorsStemexDetails) {
        // Unlike the GroupList overload, reassigned is tested before the actual-value check, and
        // app type 0 adds labels based on the assignee status.
        Integer score = indicatorsStemexDetails.getScore();
        Integer status = indicatorsStemexDetails.getStatus();
        BigDecimal realize = indicatorsStemexDetails.getActualValue();
        Integer appType = indicatorsStemexDetails.getAppType();
        Integer claimCount = indicatorsStemexDetails.getTotalClaims();
        boolean rejected = indicatorsStemexDetails.isRejected();
        boolean reassigned = indicatorsStemexDetails.isReassigned();
        boolean shared = indicatorsStemexDetails.isShared();
        // Reassigned wins over everything else, including an open status with an actual value.
        if (reassigned) {
            return context.getString(R.string.reassigned);
        } else if (realize != null && status != null && status != 2
                && status != 4) {
            // An open status with a recorded actual value reads as in progress, before any
            // assignee or rejected check.
            return context.getString(R.string.in_progress);
        } else if (appType == 0 && status != null
                && status == 1
                && indicatorsStemexDetails.getAssigneeStatus() != null
                && indicatorsStemexDetails.getActualValue() == null) {
            // For app type 0 with status 1, any assignee status and no actual value, the label is
            // not started whichever assignee status is set.
            return context.getString(R.string.not_started);
        } else if (appType == 0 && status != null
                && status == 1
                && indicatorsStemexDetails.getAssigneeStatus() != null
                && indicatorsStemexDetails.getAssigneeStatus() == 1
                && indicatorsStemexDetails.getActualValue() != null) {
            return context.getString(R.string.in_progress);
        } else if (rejected) {
            // Rejected applies only once the reassigned, actual-value and app-type-0 checks above
            // have not matched.
            return context.getString(R.string.rejected);
        } else if (score == null && status != null && status != 2 &&
                status != 4) {
            // Example: app type 0, status 3, no score, no actual value and assignee status 2 gives
            // declined, while assignee status 5 gives pending. Status 1 with an assignee status
            // never gets here without an actual value, because the earlier branch already returned
            // not started.
            if (appType == 0 && indicatorsStemexDetails.getAssigneeStatus() != null) {
                if (indicatorsStemexDetails.getAssigneeStatus() == 1) {
                    return context.getString(R.string.not_started);
                } else if (indicatorsStemexDetails.getAssigneeStatus() == 2) {
                    return context.getString(R.string.declined);
                } else {
                    return context.getString(R.string.pending);
                }
            }
            // Other app types, or a missing assignee status, fall back to not started.
            return context.getString(R.string.not_started);
        } else if (score != null && (status == null || (status != 2 && status != 4))) {
            // Any score with a null or open status reads as in progress, e.g. score 40 with status
            // null.
            return context.getString(R.string.in_progress);
        } else if (status != null && status == 2) {
            return context.getString(R.string.done_);
        } else if (status != null && status == 4) {
            return context.getString(R.string.cancelled);
        }
        // Reached only when status and score are both null and neither flag is set.
        return context.getString(R.string.not_started);
    }

    /**
     * Matches by identity, so any medium not listed, null included, maps to TWITTER.
     */
    private static FireBaseManager.DynamicLinkMedium mediumConverter(DynamicLinkMedium medium) {
        if (medium == DynamicLinkMedium.CHAT) {
            return FireBaseManager.DynamicLinkMedium.CHAT;
        } else if (medium == DynamicLinkMedium.OTHER) {
            return FireBaseManager.DynamicLinkMedium.OTHER;
        } else if (medium == DynamicLinkMedium.LINKED_IN) {
            return FireBaseManager.DynamicLinkMedium.LINKED_IN;
        } else if (medium == DynamicLinkMedium.FACEBOOK) {
            return FireBaseManager.DynamicLinkMedium.FACEBOOK;
        } else if (medium == DynamicLinkMedium.INSTAGRAM) {
            return FireBaseManager.DynamicLinkMedium.INSTAGRAM;
        } else {
            return FireBaseManager.DynamicLinkMedium.TWITTER;
        }
    }

}
