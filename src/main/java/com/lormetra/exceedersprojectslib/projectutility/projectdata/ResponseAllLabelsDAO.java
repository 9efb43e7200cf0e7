/*
 * Wraps a list of AllLabelsDAO under result. The inherited toJson writes the list under the key
 * result and leaves out the static BUNDLE_KEY.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata;

import java.util.List;

public class ResponseAllLabelsDAO extends BaseDAO
{

    public static String BUNDLE_KEY="ResponseAllLabelsDAO";

    private List<AllLabelsDAO> result;

    public List<AllLabelsDAO> getResult() {
        return result;
    }

    public void setResult(List<AllLabelsDAO> result) {
        this.result = result;
    }

}
