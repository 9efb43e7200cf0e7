/*
 * Extends ResponseDAO with two lists: result, holding AssociatedEntityItemsDAO entries, and
 * otherObject, holding AssociatedItemsDAO entries.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.ResponseDAO;

import java.util.List;

public class AssociatedEntityItemsResponseDAO extends ResponseDAO {
    /**
     * Both lists are package-private, start null and are stored by reference, so callers must
     * check for null before iterating.
     */
    List<AssociatedItemsDAO> otherObject;
    List<AssociatedEntityItemsDAO> result;

    public List<AssociatedItemsDAO> getOtherObject() {
        return otherObject;
    }

    public void setOtherObject(List<AssociatedItemsDAO> otherObject) {
        this.otherObject = otherObject;
    }

    public List<AssociatedEntityItemsDAO> getResult() {
        return result;
    }

    public void setResult(List<AssociatedEntityItemsDAO> result) {
        this.result = result;
    }
}
