/*
 * Publishes a post to LinkedIn's ugcPosts endpoint. getPostData builds a nested object tree
 * (author, lifecycle state, share content with the commentary text and a single article medium,
 * and public visibility) and Gson turns it into the JSON body. The access token comes from the
 * constructor and is exposed through getAccessToken, while getExtraHeaders adds the protocol
 * version header that the endpoint expects.
 */
package com.belralor.lormetra.core.ion.requests.linkedin;

import android.content.ContentValues;

import com.belralor.lormetra.core.ion.BaseNetworkRequest;
import com.belralor.lormetra.core.ion.requests.linkedin.postDataClasses.ComLinkedinUgcShareContent;
import com.belralor.lormetra.core.ion.requests.linkedin.postDataClasses.LinkedInPostData;
import com.belralor.lormetra.core.ion.requests.linkedin.postDataClasses.Medium;
import com.belralor.lormetra.core.ion.requests.linkedin.postDataClasses.ShareCommentary;
import com.belralor.lormetra.core.ion.requests.linkedin.postDataClasses.SpecificContent;
import com.belralor.lormetra.core.ion.requests.linkedin.postDataClasses.Visibility;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PostShareRequest extends BaseNetworkRequest {

    /**
     * The link being shared; it becomes the medium's originalUrl and is kept apart from the post
     * text.
     */
    private final String shareContent;
    /**
     * The user's own words, sent as the share commentary.
     */
    private final String shareText;
    private final String userId;
    private final String accessToken;

    public PostShareRequest(int requestIdentifier, String shareContent, String shareText, String userId, String accessToken) {
        super(requestIdentifier);
        this.shareContent = shareContent;
        this.shareText = shareText;
        this.userId = userId;
        this.accessToken = accessToken;
    }

    @Override
    public String getAccessToken() {
        return this.accessToken;
    }


    @Override
    public String getPostData() {


        LinkedInPostData linkedInPostData = new LinkedInPostData();
        // The author is a person URN built from the stored id; for example, a userId of "abc"
        // gives "urn:li:person:abc".
        linkedInPostData.setAuthor("urn:li:person:" + userId);
        linkedInPostData.setLifecycleState("PUBLISHED");

        SpecificContent specificContent = new SpecificContent();

        ComLinkedinUgcShareContent comLinkedinUgcShareContent = new ComLinkedinUgcShareContent();
        ShareCommentary shareCommentary = new ShareCommentary();
        shareCommentary.setText(shareText);
        comLinkedinUgcShareContent.setShareCommentary(shareCommentary);
        // The ARTICLE category goes with the one medium added below, whose original URL is the
        // shared link.
        comLinkedinUgcShareContent.setShareMediaCategory("ARTICLE");

        Medium medium = new Medium();
        medium.setStatus("READY");
        medium.setOriginalUrl(shareContent);

        // The media list always holds exactly one entry, the medium built just above.
        List<Medium> media = new ArrayList<>();
        media.add(medium);

        comLinkedinUgcShareContent.setMedia(media);
        specificContent.setComLinkedinUgcShareContent(comLinkedinUgcShareContent);
        linkedInPostData.setSpecificContent(specificContent);

        // This serializes as the key "com.linkedin.ugc.MemberNetworkVisibility" with the value
        // "PUBLIC".
        linkedInPostData.setVisibility(new Visibility("PUBLIC"));


        Gson gson = new Gson();
        return gson.toJson(linkedInPostData);
    }

    @Override
    public ContentValues getExtraHeaders() {
        ContentValues contentValues = new ContentValues();
        // This tells the endpoint which Rest.li protocol version the JSON body is written for.
        contentValues.put("X-Restli-Protocol-Version","2.0.0");
        return contentValues;
    }

    @Override
    public String getRequestUrl() {
        return "https://api.linkedin.com/v2/ugcPosts";
    }


    @Override
    public boolean isPostRequest() {
        return true;
    }
}
