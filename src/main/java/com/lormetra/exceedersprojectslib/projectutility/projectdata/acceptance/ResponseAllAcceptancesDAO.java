/*
 * Holds a list of AllAcceptancesDAO entries as a response's result, added to whatever fields
 * ResponseDAO already carries.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.acceptance;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ResponseAllAcceptancesDAO extends ResponseDAO {
    /**
     * This key is public, static and not final, so any code can reassign it; its value matches the
     * simple class name.
     */
    public static String BUNDLE_KEY = "ResponseAllAcceptancesDAO";

    /**
     * Stays null until setResult is called; the setter keeps the caller's list reference as given.
     */
    private List<AllAcceptancesDAO> result;

    public List<AllAcceptancesDAO> getResult() {
        return result;
    }

    public void setResult(List<AllAcceptancesDAO> result) {
        this.result = result;
    }
}
