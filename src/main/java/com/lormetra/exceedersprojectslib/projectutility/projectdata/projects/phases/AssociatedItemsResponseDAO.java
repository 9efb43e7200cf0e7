/*
 * Extends ResponseDAO with two read-only lists, result of integers and otherObject of
 * AssociatedItemsDAO entries; both are null unless filled some other way.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;
import java.util.List;

public class AssociatedItemsResponseDAO extends ResponseDAO {

    private List<AssociatedItemsDAO> otherObject;
    private List<Integer> result;

    public List<Integer> getResult() {
        return result;
    }

    public List<AssociatedItemsDAO> getOtherObject() {
        return otherObject;
    }
}
