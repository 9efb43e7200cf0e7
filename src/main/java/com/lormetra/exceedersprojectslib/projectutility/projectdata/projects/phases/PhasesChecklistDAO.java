/*
 * Describes one checklist: its title, owner name, item list and counts, along with display state
 * (expanded, loader, position) and a user-action string. The item list holds
 * PhasesChecklistItemsDAO objects. completedCount and count are stored apart from that list, so
 * nothing here recomputes them when items change.
 */
package com.lormetra.exceedersprojectslib.projectutility.projectdata.projects.phases;

import com.lormetra.exceedersprojectslib.projectutility.projectdata.BaseDAO;
import java.util.List;

public class PhasesChecklistDAO extends BaseDAO {

    /**
     * Holds the class's simple name; static and non-final, so one reassignment is seen everywhere.
     */
    public static String BUNDLE_KEY = "PhasesChecklistDAO";

    /**
     * Boxed Integer, so it reads null until setClid is called, rather than 0.
     */
    private Integer clid;
    private int completedCount;
    /**
     * Has a getter only, unlike completedCount, which can also be set.
     */
    private int count;
    /**
     * Starts false and is toggled through setExpaned; it is independent of showLoader.
     */
    private boolean expaned;
    /**
     * setItemList stores the given reference and getItemList returns it, so edits made through
     * either side affect the same list.
     */
    private List<PhasesChecklistItemsDAO> itemList;
    private String ownerName;
    private int position;
    private boolean showLoader;
    private String title;
    private String userAction;

    public String getUserAction() {
        return userAction;
    }

    public Integer getClid() {
        return clid;
    }

    public String getTitle() {
        return title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public int getCompletedCount() {
        return completedCount;
    }

    public int getCount() {
        return count;
    }

    public List<PhasesChecklistItemsDAO> getItemList() {
        return itemList;
    }

    public void setShowLoader(boolean showLoader) {
        this.showLoader = showLoader;
    }

    public int getPosition() {
        return position;
    }

    public boolean isExpaned() {
        return expaned;
    }

    public boolean isShowLoader() {
        return showLoader;
    }

    public void setExpaned(boolean expaned) {
        this.expaned = expaned;
    }

    public void setItemList(List<PhasesChecklistItemsDAO> itemList) {
        this.itemList = itemList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClid(Integer clid) {
        this.clid = clid;
    }

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }
}
