/*
 * Holds one type entry as an id and its text, both readable only through getters.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata;

public class CategoriesDAO extends BaseDAO {

    private int typeId;
    private String typeText;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeText() {
        return typeText;
    }
}
