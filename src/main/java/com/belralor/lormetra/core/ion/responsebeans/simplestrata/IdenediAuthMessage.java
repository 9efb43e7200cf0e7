/*
 * Plain public-field holder for an auth reply: token, token type, expiry values, user name and id,
 * languages and organization count.
 */
package com.belralor.lormetra.core.ion.responsebeans.simplestrata;

public class IdenediAuthMessage {
    public String access_token;
    public String expires_in;
    public String token_type;
    public String firstName;
    public String lastName;
    public String userId;
    public String languages;
    public int organizationCount;
    public String issued;
    public String expires;
}
