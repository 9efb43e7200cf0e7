/*
 * Callbacks LinkedInHelper uses to report sign-in, profile and share outcomes. Sign-in failure
 * also covers user cancellation and failed profile fetches.
 */
package com.belralor.lormetra.features.others.socialshare.linkedInSiginIn;

import com.belralor.lormetra.core.ion.responsebeans.linkedin.ShareResponseBean;

public interface LinkedInResponse {
    void onLinkedInSignInSuccess(String accessToken);

    void onLinkedInSignInFail();

    void onLinkedInProfileReceived(LinkedInUser linkedInUser);
    void onLinkedInShareResponse(ShareResponseBean response);
    void onLinkedInShareFailed(String message);
}
