/*
 * Models one entry on a board: an id, icon, header and description text, a counter, field rows,
 * footers, actions and a click behavior. Several parts pair a boolean with content (showIcon with
 * iconPath, showFields with fields, showFooter with footer, canClick with clickAction), and each
 * side has its own setter, so the two can disagree. ExtLibBoradDAO holds these both as its sticky
 * object and in its list.
 */
package com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post;

import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibResponseDAO;

import java.util.List;

public class ExtLibBoradObjectDAO extends ExtLibResponseDAO {

    public static String BUNDLE_KEY = "ExtLibBoradObjectDAO";



    private boolean showIcon;
    private String iconPath;
    private String header;
    private String description;
    /**
     * counterInfo is an ExtLibBoradCounterDAO held by reference and is null until set.
     */
    private ExtLibBoradCounterDAO counterInfo;
    private boolean showFields;
    /**
     * Lists are stored and returned by reference with no copy and stay null until set, so both an
     * empty list and null are possible states.
     */
    private List<ExtLibBoradFieldsDAO> fields;
    private boolean showFooter;
    private List<ExtLibBoradFooterDAO> footer;
    /**
     * Unlike fields and footer, actions has no show flag of its own.
     */
    private List<ExtLibBoradActionsDAO> actions;
    private boolean canClick;
    /**
     * clickAction is kept even when canClick is set to false; clearing it takes an explicit
     * setClickAction(null).
     */
    private ExtLibBoradClickActionDAO clickAction;
    /**
     * This is a plain string id with no uniqueness check across a board's list.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ExtLibBoradCounterDAO getCounterInfo() {
        return counterInfo;
    }

    public void setCounterInfo(ExtLibBoradCounterDAO counterInfo) {
        this.counterInfo = counterInfo;
    }

    public boolean isShowFields() {
        return showFields;
    }

    public void setShowFields(boolean showFields) {
        this.showFields = showFields;
    }

    public List<ExtLibBoradFieldsDAO> getFields() {
        return fields;
    }

    public void setFields(List<ExtLibBoradFieldsDAO> fields) {
        this.fields = fields;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public List<ExtLibBoradFooterDAO> getFooter() {
        return footer;
    }

    public void setFooter(List<ExtLibBoradFooterDAO> footer) {
        this.footer = footer;
    }

    public List<ExtLibBoradActionsDAO> getActions() {
        return actions;
    }

    public void setActions(List<ExtLibBoradActionsDAO> actions) {
        this.actions = actions;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public ExtLibBoradClickActionDAO getClickAction() {
        return clickAction;
    }

    public void setClickAction(ExtLibBoradClickActionDAO clickAction) {
        this.clickAction = clickAction;
    }
}
