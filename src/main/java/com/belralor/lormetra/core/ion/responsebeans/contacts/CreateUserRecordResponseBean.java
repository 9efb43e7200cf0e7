/*
 * Response bean carrying a single string value in the public str field.
 */
package com.belralor.lormetra.core.ion.responsebeans.contacts;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

public class CreateUserRecordResponseBean extends BaseNetworkResponseBean {

    public String str;
}
