/*
 * Wraps an authentication reply as an info string plus an ExtLibAuthenticationDAO result, on top
 * of ExtLibResponseDAO. Both fields are package-private and start null, and the getters return
 * them as stored.
 */
package com.lormetra.extlib.extlib_utility.extlib_data.extlib_auth_post;

import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibResponseDAO;

public class ExtLibAuthenticationResponseDAO extends ExtLibResponseDAO {

    public static String BUNDLE_KEY="ExtLibAuthenticationResponseDAO";


    String info;
    ExtLibAuthenticationDAO result;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ExtLibAuthenticationDAO getResult() {
        return result;
    }

    public void setResult(ExtLibAuthenticationDAO result) {
        this.result = result;
    }
}
