/*
 * Carries a titled list of SelectionDAO items, a return code and a flag for whether more than one
 * item may be chosen, and implements Serializable on top of BaseDAO.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;

import java.io.Serializable;
import java.util.List;

public class ListOfSelectionDAO extends BaseDAO implements Serializable {
    public static String BUNDLE_KEY = "ListOfSelectionDAO";
    private int return_code;
    private String title;
    private boolean isMultipleSelection;

    /**
     * Package-private and null until set; setList keeps the caller's list instance. Java
     * serialization writes this list with the object, so its elements must be serializable for
     * writing to succeed.
     */
    List<SelectionDAO> list;

    public int getReturn_code() {
        return return_code;
    }

    public void setReturn_code(int return_code) {
        this.return_code = return_code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMultipleSelection() {
        return isMultipleSelection;
    }

    public void setMultipleSelection(boolean multipleSelection) {
        isMultipleSelection = multipleSelection;
    }

    public List<SelectionDAO> getList() {
        return list;
    }

    public void setList(List<SelectionDAO> list) {
        this.list = list;
    }
}
