/*
 * Holds one signature entry as a signing time and a user name, both strings readable through
 * getters only.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.sigatures;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class AllSignatureDAO extends BaseDAO {

    private String signedOn;
    private String userName;

    public String getSignedOn() {
        return signedOn;
    }

    public String getUserName() {
        return userName;
    }
}
