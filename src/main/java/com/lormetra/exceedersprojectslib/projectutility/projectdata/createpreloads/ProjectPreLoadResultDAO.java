/*
 * Carries a list of PreLoadResultDAO entries, each holding one form type and its load results, so
 * one response can cover several form types.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ProjectPreLoadResultDAO extends ResponseDAO {

    public static String BUNDLE_KEY = "ProjectPreLoadResultDAO";

    List<PreLoadResultDAO> result;

    public List<PreLoadResultDAO> getResult() {
        return result;
    }
    public void setResult(List<PreLoadResultDAO> result) {
        this.result = result;
    }
}
