/*
 * Carries a list of KeyValueDAO entries on top of whatever ResponseDAO holds, through a plain
 * getter and setter pair.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.keyvalues;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ResponseKeyValueDAO extends ResponseDAO {

    /**
     * Public, static and not final, so any code can reassign it; its value is the class's simple
     * name.
     */
    public static String BUNDLE_KEY = "ResponseKeyValueDAO";

    /**
     * Package-private and null until setResult runs; the setter keeps the caller's list reference.
     */
    List<KeyValueDAO> result;

    public List<KeyValueDAO> getResult() {
        return result;
    }

    public void setResult(List<KeyValueDAO> result) {
        this.result = result;
    }
}
