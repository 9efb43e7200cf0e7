/*
 * Pairs one form type string with a list of LoadResultDAO entries, extending ResponseDAO.
 * ProjectPreLoadResultDAO gathers several of these in its own result list.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class PreLoadResultDAO extends ResponseDAO{
    public static String BUNDLE_KEY = "PreLoadResultDAO";

    /**
     * Package-private, like result below, so classes in this package can read or write it without
     * going through the accessors.
     */
    String formType;

    List<LoadResultDAO> result;

    public String getFormType() {
        return formType;
    }
    public void setFormType(String formType) {
        this.formType = formType;
    }
    public List<LoadResultDAO> getResult() {
        return result;
    }
    public void setResult(List<LoadResultDAO> result) {
        this.result = result;
    }
}
