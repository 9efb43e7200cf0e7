/*
 * Holds one tag as an id and text, which have getters only, plus a selected flag and an
 * association id that callers can change after the object is built.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata;

public class AllLabelsDAO extends BaseDAO {

    private boolean selected;
    private int tagAssociationId;
    private int tagId;
    private String tagText;

    public int getTagId() {
        return tagId;
    }

    public String getTagText() {
        return tagText;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getTagAssociationId() {
        return tagAssociationId;
    }

    public void setTagAssociationId(int tagAssociationId) {
        this.tagAssociationId = tagAssociationId;
    }
}
