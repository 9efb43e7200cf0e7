/*
 * Creates a new announcement, a scheduled draft, or an edit of either, sending one JSON body for
 * both POST and PUT. The constructor fixes the content, while setPostOn, setEditPost,
 * setAnnouncementInstanceId, the other setters and addExtraData adjust it. They must be called
 * before sending, because the URL, HTTP method and body are all computed on demand from the
 * current fields.
 */
package com.belralor.lormetra.core.ion.requests.groups.announcements;

import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.requests.groups.BaseGroupNetworkRequest;
import com.belralor.lormetra.core.ion.responsebeans.groups.announcements.AnnouncementData;
import com.google.gson.Gson;

import j$.util.DesugarTimeZone;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PostAnnouncementOrScheduledNewNetworkRequest extends BaseGroupNetworkRequest {

    private String message;
    private boolean isPublic;
    private boolean isCommentingBlocked;
    private ArrayList<String> tagIds;
    private ArrayList<String> attachedFilesUrls;
    private ArrayList<AnnouncementData.ExtraData> extraDataArrayList;
    private boolean isBlog = false;

    private String groupIdenedi;
    private boolean isEditPost;
    private String announcementInstanceId;
    /**
     * Null means post now; a date routes the request to the draft endpoint and adds PostOn to the
     * body.
     */
    private Date postOn;
    private String shareMessage;
    private AnnouncementData.SocialMetaData socialMetaData;
    private String language;


    public PostAnnouncementOrScheduledNewNetworkRequest(int responseServiceQueueCode, String groupId, String message, boolean isPublic, boolean isCommentingBlocked, ArrayList<String> tagIds, ArrayList<String> attachedFilesUrls, boolean isBlog) {
        super(responseServiceQueueCode);
        this.groupIdenedi = groupId;
        this.message = message;
        this.isPublic = isPublic;
        this.isCommentingBlocked = isCommentingBlocked;
        this.tagIds = tagIds;
        this.attachedFilesUrls = attachedFilesUrls;
        this.extraDataArrayList = new ArrayList<>();
        this.isEditPost = false;
        // Empty until setAnnouncementInstanceId is called; it is used only when isEditPost is
        // true.
        this.announcementInstanceId = "";
        this.isBlog = isBlog;
    }

    public void setPostOn(Date postOn) {
        this.postOn = postOn;
    }

    public void setEditPost(boolean editPost) {
        isEditPost = editPost;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setAnnouncementInstanceId(String announcementInstanceId) {
        this.announcementInstanceId = announcementInstanceId;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public void setSocialMetaData(AnnouncementData.SocialMetaData socialMetaData) {
        this.socialMetaData = socialMetaData;
    }

    @Override
    public String getRequestUrl() {
        // Appending draft makes the path announcementdraft, so an edit of scheduled post 42 in
        // group g1 ends .../g1/announcementdraft/42, while a plain new post ends
        // .../g1/announcement.
        String url = super.getRequestUrl() + groupIdenedi + "/announcement";
        // Scheduled posts go to the draft endpoint
        if (postOn != null)
            url += "draft";

        if (isEditPost)
            url += "/" + announcementInstanceId;
        return url;
    }


    /**
     * isEditPost alone decides the method: false sends POST, true sends PUT, never both.
     */
    @Override
    public boolean isPostRequest() {
        return !isEditPost;
    }

    @Override
    public boolean isPutRequest() {
        return isEditPost;
    }

    public void addExtraData(AnnouncementData.ExtraData extraData) {
        // Null entries are dropped so the ExtraData list handed to Gson holds only real items.
        if (extraData != null)
            extraDataArrayList.add(extraData);
    }

    @Override
    public String getPostData() {
        return getBodyData();
    }

    @Override
    public String getPutData() {
        return getBodyData();
    }

    private String getBodyData() {
        Map<Object, Object> params = new HashMap<>();
        params.put("Message", message);
        params.put("IsPublic", isPublic);
        params.put("CommentingBlocked", isCommentingBlocked);
        params.put("TagIds", tagIds);
        params.put("AttachmentUrls", attachedFilesUrls);
        params.put("ExtraData", extraDataArrayList);

        if (postOn != null) {
            // The Z is a literal, so the formatter must be set to UTC for the suffix to hold;
            // SSSSSS pads the millisecond count to six digits, so 12:30:05 and 123 ms becomes
            // T12:30:05.000123Z.
            SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.US);
            simpl.setTimeZone(DesugarTimeZone.getTimeZone("UTC"));
            params.put("PostOn", simpl.format(postOn));
        }
        // Optional fields are added only when set: share message when non-empty, social metadata
        // when non-null, language when non-null and non-empty, and IsBlog only as true.
        if (!CommonObjects.testEmpty(shareMessage))
            params.put("ShareMessage", shareMessage);

        if (socialMetaData != null)
            params.put("SocialMetaData", socialMetaData);

        if (language != null && !language.isEmpty())
            params.put("Language", language);

        if (isBlog)
            params.put("IsBlog", true);

        // HashMap keys have no fixed order, so the field order in the JSON can vary.
        return new Gson().toJson(params);
    }
}
