/*
 * Wraps a list of AllCommentsDAO entries as the result of a ResponseDAO. The setter keeps the
 * given list reference without copying or checking it, so a null or empty list passes through
 * unchanged.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.comments;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class ResponseAllCommentsDAO extends ResponseDAO{

        public static String BUNDLE_KEY = "ResponseAllCommentsDAO";

    private List<AllCommentsDAO> result;

    public List<AllCommentsDAO> getResult() {
        return result;
    }
    public void setResult(List<AllCommentsDAO> result) {
        this.result = result;
    }
}
