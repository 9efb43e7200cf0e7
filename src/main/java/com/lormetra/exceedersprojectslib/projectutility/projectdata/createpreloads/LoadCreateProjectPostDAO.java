/*
 * Holds a list of form type strings on top of ResponseDAO. The list reference is stored and
 * returned exactly as set, with no copying or checks.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.createpreloads;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class LoadCreateProjectPostDAO extends ResponseDAO {
    public static String BUNDLE_KEY = "LoadPostDAO";

    private List<String> formTypeArray;

    public List<String> getFormTypeArray() {
        return formTypeArray;
    }
    public void setFormTypeArray(List<String> formTypeArray) {
        this.formTypeArray = formTypeArray;
    }
}
