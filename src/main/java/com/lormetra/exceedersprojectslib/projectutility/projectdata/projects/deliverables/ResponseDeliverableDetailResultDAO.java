/*
 * Wraps a single MyDeliverablesDAO as the result of a ResponseDAO; getResult returns null until
 * setResult is called.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.deliverables;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.commons.MyDeliverablesDAO;

public class ResponseDeliverableDetailResultDAO extends ResponseDAO {
    public static String BUNDLE_KEY = "ResponseDeliverableDetailResultDAO";
    /**
     * Package-private, so same-package code can set it without setResult; the setter keeps the
     * given reference.
     */
    MyDeliverablesDAO result;

    public MyDeliverablesDAO getResult() {
        return result;
    }

    public void setResult(MyDeliverablesDAO result) {
        this.result = result;
    }
}
