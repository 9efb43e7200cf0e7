/*
 * Holds one board's contents: a title, a search flag, an optional sticky object and the list of
 * board objects, all of type ExtLibBoradObjectDAO. ExtLibBoradResponseDAO wraps it as result.
 */
package com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post;

import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibResponseDAO;

import java.util.List;

public class ExtLibBoradDAO extends ExtLibResponseDAO {

    public static String BUNDLE_KEY = "ExtLibBoradDAO";


    private String boardTitle;
    private boolean canSearch;
    /**
     * hasStickyField and stickyObject are set separately, and nothing here ties a true flag to
     * stickyObject being non-null.
     */
    private boolean hasStickyField;
    private ExtLibBoradObjectDAO stickyObject;
    /**
     * This fully qualified type is the same class the accessors name. The getter returns this list
     * itself, so changes made by a caller show up here.
     */
    private List<com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post.ExtLibBoradObjectDAO> listOfObjects;

    public String getBoardTitle() {
        return boardTitle;
    }

    public void setBoardTitle(String boardTitle) {
        this.boardTitle = boardTitle;
    }

    public boolean isCanSearch() {
        return canSearch;
    }

    public void setCanSearch(boolean canSearch) {
        this.canSearch = canSearch;
    }

    public boolean isHasStickyField() {
        return hasStickyField;
    }

    public void setHasStickyField(boolean hasStickyField) {
        this.hasStickyField = hasStickyField;
    }

    public ExtLibBoradObjectDAO getStickyObject() {
        return stickyObject;
    }

    public void setStickyObject(ExtLibBoradObjectDAO stickyObject) {
        this.stickyObject = stickyObject;
    }

    public List<ExtLibBoradObjectDAO> getListOfObjects() {
        return listOfObjects;
    }

    public void setListOfObjects(List<ExtLibBoradObjectDAO> listOfObjects) {
        this.listOfObjects = listOfObjects;
    }
}
