/*
 * Plain holder for LinkedIn profile fields, filled by LinkedInHelper before delivery.
 */
package com.belralor.lormetra.features.others.socialshare.linkedInSiginIn;

public class LinkedInUser {
    public String name;
    public String publicProfileUrl;
    public String pictureUrl;
    public String phone;
    public String email;
}
