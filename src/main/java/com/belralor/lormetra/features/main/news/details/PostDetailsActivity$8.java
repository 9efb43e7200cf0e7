/*
 * Receives the outcome of building a short link for one announcement and carries out the share for
 * the medium chosen beforehand. On success it hides the activity's progress. It then either builds
 * a text message for a share intent or the chat conversation picker, or passes the link to the
 * activity's social share handler. The general and chat paths also record the link, medium, source
 * and announcement id through FireBaseManager. On failure it hides progress and shows a toast.
 */
package com.belralor.lormetra.features.main.news.details;

import android.text.SpannableString;

import com.chinalwb.are.android.inner.Html;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.FireBaseManager;
import com.belralor.lormetra.core.managers.GroupsManager;

import java.util.HashMap;
import java.util.Map;

class PostDetailsActivity$8 implements FireBaseManager.DynamicLinkGenerationListener {

    /**
     * The activity, medium and announcement are fixed at construction and used when the link comes
     * back.
     */
    final PostDetailsActivity postDetailsActivity;
    final FireBaseManager.DynamicLinkMedium medium;
    final AnnouncementData announcementData;

    PostDetailsActivity$8(final PostDetailsActivity postDetailsActivity, final FireBaseManager.DynamicLinkMedium medium, final AnnouncementData announcementData) {
        this.postDetailsActivity = postDetailsActivity;
        this.medium = medium;
        this.announcementData = announcementData;
    }

    @Override
    public void onShortLinkSuccess(String shortUrl) {
        postDetailsActivity.hideProgress();
        // A medium without a case here only hides the progress.
        switch (medium) {

            case OTHER:
                // Starts from the plain text of the announcement message, or an empty string when
                // testEmpty reports the message empty.
                String shareMessageGeneral = !CommonObjects.testEmpty(announcementData.getMessage()) ?
                    GroupsManager.getInstance().getProperSpannableStringFromAnnouncementMessage(announcementData.getMessage()).toString() : "";

                // A stored share message under the Other type replaces that text even when it is
                // empty. The next step then normalises such a value to an empty string.
                if (announcementData.getSocialMetaData().getShareMessages().containsKey(AnnouncementData.SocialMediaType.Other.name())) {
                    shareMessageGeneral = announcementData.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.Other.name());
                }

                shareMessageGeneral =
                    (!CommonObjects.testEmpty(shareMessageGeneral) ? shareMessageGeneral : "");
                // Parses the text as HTML and flattens it, so markup does not appear in the shared
                // message. The chat path below skips this step.
                shareMessageGeneral = new SpannableString(Html.fromHtml(shareMessageGeneral, 
                    1)).toString();
                // The link goes on its own line, so an empty message still leaves a newline before
                // the link.
                shareMessageGeneral = shareMessageGeneral + "\n" + shortUrl;
                postDetailsActivity.startActivity(IntentUtils.shareText(postDetailsActivity.ca.getResourceString(R.string.news_share_subject), shareMessageGeneral));
                    // The record is written right after the share intent is started, whether or
                    // not the user finishes sharing.
                    Map<String, Object> objectMap4All = new HashMap<>();
                    objectMap4All.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK, shortUrl);
                    objectMap4All.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM, FireBaseManager.DynamicLinkMedium.OTHER.medium);
                    objectMap4All.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE, FireBaseManager.DynamicLinkSource.ANNOUNCEMENT.source);
                    objectMap4All.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID, announcementData.getInstanceId());
                    FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(objectMap4All);

                break;

            // The social media paths hand only the short link and a per-medium integer to the
            // activity, and nothing is recorded here.
            case FACEBOOK:
                postDetailsActivity.onSocialShareClicked(0, shortUrl);
                break;
            case INSTAGRAM:
                postDetailsActivity.onSocialShareClicked(5, shortUrl);
                break;
            case TWITTER:
                postDetailsActivity.onSocialShareClicked(2, shortUrl);
                break;
            case LINKED_IN:
                postDetailsActivity.onSocialShareClicked(1, shortUrl);
                break;
            case CHAT:
                String strMessage = !CommonObjects.testEmpty(announcementData.getMessage()) ?
                    GroupsManager.getInstance().getProperSpannableStringFromAnnouncementMessage(announcementData.getMessage()).toString() : "";

                // Chat also prefers the message stored under the Other type.
                if (announcementData.getSocialMetaData().getShareMessages().containsKey(AnnouncementData.SocialMediaType.Other.name())) {
                    strMessage = announcementData.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.Other.name());
                }

                strMessage =
                    (!CommonObjects.testEmpty(strMessage) ? strMessage : "");
                strMessage = strMessage + "\n" + shortUrl;

                // The message, with the link appended, is handed to the chat conversation picker.
                ChatManager.getInstance().openConversationListForSharing(postDetailsActivity, strMessage, "feed");

                Map<String, Object> objectMap = new HashMap<>();
                objectMap.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK, shortUrl);
                objectMap.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM, FireBaseManager.DynamicLinkMedium.CHAT.medium);
                objectMap.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE, FireBaseManager.DynamicLinkSource.ANNOUNCEMENT.source);
                objectMap.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID, announcementData.getInstanceId());
                FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(objectMap);

                break;
        }
    }

    @Override
    public void onFailed() {
        // Progress is hidden on failure too, so the activity is not left showing it.
        postDetailsActivity.hideProgress();
        ToastUtils.showToast(postDetailsActivity.getApplicationContext(), "Error occurred while creating Invite URL. ");
    }
}
