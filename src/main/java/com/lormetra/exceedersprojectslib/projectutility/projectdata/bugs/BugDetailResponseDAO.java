/*
 * Returns a nullable Integer result in addition to the ResponseDAO fields.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

/**
 * Bug Description Response data.
 */
public class BugDetailResponseDAO extends ResponseDAO {

    public static String BUNDLE_KEY = "BugDetailResponseDAO";
    /**
     * Boxed so that an absent value stays null; unboxing it into an int while it is null throws
     * NullPointerException. Package access lets code in the same package set it directly.
     */
    Integer result;

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }
}
