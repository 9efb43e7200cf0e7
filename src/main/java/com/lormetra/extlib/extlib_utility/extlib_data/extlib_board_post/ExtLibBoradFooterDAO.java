/*
 * Describes a footer with a left and a right side, each with an icon string, a field of type
 * ExtLibBoradFieldsDAO and two show flags for the icon and the label. ExtLibBoradObjectDAO keeps a
 * list of these. The flags default to false and the icon and field references to null, and no
 * accessor links a flag to its content.
 */
package com.lormetra.extlib.extlib_utility.extlib_data.extlib_board_post;

import com.lormetra.extlib.extlib_utility.extlib_data.ExtLibResponseDAO;

public class ExtLibBoradFooterDAO extends ExtLibResponseDAO {

    public static String BUNDLE_KEY = "ExtLibBoradFooterDAO";


    /**
     * These are four independent flags; no code here requires the matching icon or field to be
     * non-null when a flag is true.
     */
    private boolean showIconLeft;
    private boolean showLabelLeft;
    private boolean showIconRight;
    private boolean showLabelRight;
    private String iconLeft;
    /**
     * The left and right fields are separate references, so one instance may be set on both sides,
     * and an edit through either getter then affects both.
     */
    private ExtLibBoradFieldsDAO fieldLeft;
    private String iconRight;
    private ExtLibBoradFieldsDAO fieldRight;

    public boolean isShowIconLeft() {
        return showIconLeft;
    }

    public void setShowIconLeft(boolean showIconLeft) {
        this.showIconLeft = showIconLeft;
    }

    public boolean isShowLabelLeft() {
        return showLabelLeft;
    }

    public void setShowLabelLeft(boolean showLabelLeft) {
        this.showLabelLeft = showLabelLeft;
    }

    public boolean isShowIconRight() {
        return showIconRight;
    }

    public void setShowIconRight(boolean showIconRight) {
        this.showIconRight = showIconRight;
    }

    public boolean isShowLabelRight() {
        return showLabelRight;
    }

    public void setShowLabelRight(boolean showLabelRight) {
        this.showLabelRight = showLabelRight;
    }

    public String getIconLeft() {
        return iconLeft;
    }

    public void setIconLeft(String iconLeft) {
        this.iconLeft = iconLeft;
    }

    public ExtLibBoradFieldsDAO getFieldLeft() {
        return fieldLeft;
    }

    public void setFieldLeft(ExtLibBoradFieldsDAO fieldLeft) {
        this.fieldLeft = fieldLeft;
    }

    public String getIconRight() {
        return iconRight;
    }

    public void setIconRight(String iconRight) {
        this.iconRight = iconRight;
    }

    public ExtLibBoradFieldsDAO getFieldRight() {
        return fieldRight;
    }

    public void setFieldRight(ExtLibBoradFieldsDAO fieldRight) {
        this.fieldRight = fieldRight;
    }
}
