/*
 * Wraps a list of CategoriesDAO under result, on top of what ResponseDAO provides; BUNDLE_KEY
 * equals the class's simple name.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata;

import java.util.List;

public class ResponseCategoriesDAO extends ResponseDAO
{

    public static String BUNDLE_KEY="ResponseCategoriesDAO";

    /**
     * Without an access modifier, this field is also reachable directly from the same package.
     */
    List<CategoriesDAO> result;

    public List<CategoriesDAO> getResult() {
        return result;
    }

    public void setResult(List<CategoriesDAO> result) {
        this.result = result;
    }

}
