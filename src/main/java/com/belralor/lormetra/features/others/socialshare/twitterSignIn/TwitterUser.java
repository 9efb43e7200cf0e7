/*
 * Plain holder for Twitter profile fields, with the numeric account id kept as a long.
 */
package com.belralor.lormetra.features.others.socialshare.twitterSignIn;

public class TwitterUser {
    public long id;
    public String bannerUrl;
    public String pictureUrl;
    public String screenName;
    public String name;
    public String email;
    public String description;
    public String language;
}
