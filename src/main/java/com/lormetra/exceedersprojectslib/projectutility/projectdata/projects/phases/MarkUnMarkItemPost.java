/*
 * Holds one int CLItemId, 0 until set; because the name starts with two capitals, JavaBeans naming
 * maps getCLItemId to a property named CLItemId, not lowercased.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class MarkUnMarkItemPost extends BaseDAO {
    private int CLItemId;

    public int getCLItemId() {
        return CLItemId;
    }

    public void setCLItemId(int CLItemId) {
        this.CLItemId = CLItemId;
    }
}
