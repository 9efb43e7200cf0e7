/*
 * Response bean carrying a single Token string in a public field.
 */
package com.belralor.lormetra.core.ion.responsebeans.auth;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

public class LoginRegisterBean extends BaseNetworkResponseBean {

    public String Token;
}
