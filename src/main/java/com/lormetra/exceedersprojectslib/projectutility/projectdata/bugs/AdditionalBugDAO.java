/*
 * Wraps one untyped related object.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.bugs;

import java.io.Serializable;

public class AdditionalBugDAO implements Serializable {

    public static String BUNDLE_KEY = "AdditionalBugDAO";

    /**
     * Any type fits here, so readers must cast it. Under Java serialization, a value that is not
     * Serializable makes writing this object fail with NotSerializableException.
     */
    private Object relatesToObject;

    public Object getRelatesToObject() {
        return relatesToObject;
    }

    public void setRelatesToObject(Object relatesToObject) {
        this.relatesToObject = relatesToObject;
    }
}
