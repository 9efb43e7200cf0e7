/*
 * Holds start and end bounds for a satisfaction index filter as boxed Integers, so either may be
 * null when unset.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.filters;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

public class ProjectFilterSatisfactionIndexPostDAO extends BaseDAO {

    /**
     * No check keeps indexStart at or below indexEnd; start 70 and end 30 are stored as given.
     */
    private Integer indexEnd;
    private Integer indexStart;

    public void setIndexStart(Integer indexStart) {
        this.indexStart = indexStart;
    }

    public void setIndexEnd(Integer indexEnd) {
        this.indexEnd = indexEnd;
    }

    public Integer getIndexStart() {
        return indexStart;
    }

    public Integer getIndexEnd() {
        return indexEnd;
    }
}
