/*
 * Receives the result of creating a short dynamic link for one announcement and routes the link by
 * the medium chosen before the request. Facebook, Instagram, Twitter and LinkedIn go back to the
 * fragment's social-share handler with a numeric code. Chat and the generic share sheet build the
 * share text here, then record the share in Firestore through FireBaseManager. Both success and
 * failure first hide the fragment's progress indicator.
 */
package com.belralor.lormetra.features.main.news;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.helper.utils.IdenediEnums;
import com.belralor.lormetra.core.helper.utils.IntentUtils;
import com.belralor.lormetra.core.helper.utils.ToastUtils;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData;
import com.belralor.lormetra.core.managers.ChatManager;
import com.belralor.lormetra.core.managers.FireBaseManager;
import com.belralor.lormetra.core.managers.GroupsManager;
import com.facebook.FacebookSdk;

import java.util.HashMap;
import java.util.Map;

class AnnouncementFragment$5 implements FireBaseManager.DynamicLinkGenerationListener {
    final AnnouncementFragment announcementFragment;
    /**
     * Decides which branch of onShortLinkSuccess runs once the link arrives.
     */
    final FireBaseManager.DynamicLinkMedium medium;
    /**
     * Supplies the message text, the per-network share messages and the instance id that is logged
     * with the share.
     */
    final AnnouncementData announcementData;

    AnnouncementFragment$5(AnnouncementFragment announcementFragment, FireBaseManager.DynamicLinkMedium dynamicLinkMedium, AnnouncementData announcementData) {
        this.announcementFragment = announcementFragment;
        this.medium = dynamicLinkMedium;
        this.announcementData = announcementData;
    }

    @Override
    public void onShortLinkSuccess(String shortLink) {
        this.announcementFragment.hideProgress();
        String message = "";
        // Facebook, Instagram, Twitter and LinkedIn pass the codes 0, 5, 2 and 1 with the link to
        // onSocialShareClicked. Any other medium does nothing beyond hiding progress.
        switch (this.medium) {
            case FACEBOOK:
                this.announcementFragment.onSocialShareClicked(this.announcementData, 0, shortLink);
                return;
            case CHAT: {
                // Starts from the announcement's own message, run through the group manager's
                // spannable formatting and flattened to plain text. An empty message leaves the
                // text as the empty string.
                if (!CommonObjects.testEmpty(this.announcementData.getMessage())) {
                    message = GroupsManager.getInstance().getProperSpannableStringFromAnnouncementMessage(this.announcementData.getMessage()).toString();
                }
                // A share message stored under the Other social type replaces the announcement
                // text, even when that text was present.
                if (this.announcementData.getSocialMetaData().getShareMessages().containsKey(AnnouncementData.SocialMediaType.Other.name())) {
                    message = (String) this.announcementData.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.Other.name());
                }
                // The link always sits on its own line. Message "Meet at 6" gives "Meet at 6\n"
                // plus the link, and no message gives just "\n" plus the link.
                String shareText = (!CommonObjects.testEmpty(message) ? message : "") + "\n" + shortLink;
                // Opens the chat conversation list with the prepared text, tagging the share
                // source as feed.
                ChatManager.getInstance().openConversationListForSharing(this.announcementFragment.mBaseActivity, shareText, "feed");
                Map<String, Object> customProperties = new HashMap();
                // Records the link, the CHAT medium, the announcement source and the
                // announcement's instance id for the logged-in user.
                customProperties.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK, shortLink);
                customProperties.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM, FireBaseManager.DynamicLinkMedium.CHAT.medium);
                customProperties.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE, FireBaseManager.DynamicLinkSource.ANNOUNCEMENT.source);
                customProperties.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID, this.announcementData.getInstanceId());
                FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(customProperties);
                return;
            }
            case OTHER: {
                // Same text rules as the chat branch: formatted message, overridden by the Other
                // share message, then a newline and the link.
                if (!CommonObjects.testEmpty(this.announcementData.getMessage())) {
                    message = GroupsManager.getInstance().getProperSpannableStringFromAnnouncementMessage(this.announcementData.getMessage()).toString();
                }
                if (this.announcementData.getSocialMetaData().getShareMessages().containsKey(AnnouncementData.SocialMediaType.Other.name())) {
                    message = (String) this.announcementData.getSocialMetaData().getShareMessages().get(AnnouncementData.SocialMediaType.Other.name());
                }
                String shareText = (!CommonObjects.testEmpty(message) ? message : "") + "\n" + shortLink;
                // Shares through a plain text intent, with the subject taken from the news share
                // string resource.
                this.announcementFragment.startActivity(IntentUtils.shareText(this.announcementFragment.commonActions.getResourceString(R.string.news_share_subject), shareText));
                Map<String, Object> fireStoreData = new HashMap();
                // Logged as in the chat branch, but with the OTHER medium.
                fireStoreData.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SHARED_LINK, shortLink);
                fireStoreData.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_MEDIUM, FireBaseManager.DynamicLinkMedium.OTHER.medium);
                fireStoreData.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE, FireBaseManager.DynamicLinkSource.ANNOUNCEMENT.source);
                fireStoreData.put(IdenediEnums.KEY_FIRE_BASE_FUNCTION_SOURCE_ID, this.announcementData.getInstanceId());
                FireBaseManager.getInstance().addLoggedInUsersDataToFireStoreForDynamicLinks(fireStoreData);
                return;
            }
            case INSTAGRAM:
                this.announcementFragment.onSocialShareClicked(this.announcementData, 5, shortLink);
                return;
            case TWITTER:
                this.announcementFragment.onSocialShareClicked(this.announcementData, 2, shortLink);
                return;
            case LINKED_IN:
                this.announcementFragment.onSocialShareClicked(this.announcementData, 1, shortLink);
                return;
            default:
                return;
        }
    }

    @Override
    public void onFailed() {
        // On failure nothing is shared or logged; a toast is shown using the Facebook SDK's
        // application context.
        this.announcementFragment.hideProgress();
        ToastUtils.showToast(FacebookSdk.getApplicationContext(), "Error occurred while creating Invite URL. ");
    }
}
