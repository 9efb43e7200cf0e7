/*
 * Describes one lookup list for display: its id, its name, an integer icon and three flags. Every
 * field is set and read directly.
 */
package com.valrelia.models.lookup;

import java.io.Serializable;

/**
 * A lookup list shown in the navigation drawer.
 */
public class ESP_LIB_LookupInfoListDAO implements Serializable {
    private Integer id;
    private String name;
    /**
     * Unlike ESP_LIB_LookUpDAO, whose icon is a String, this icon is an int, and it reads 0 when
     * never set.
     */
    private int icon;
    /**
     * The three flags are primitive booleans, so an unset flag reads false and cannot be told
     * apart from one set to false.
     */
    private boolean isShowToApplicant;
    private boolean isVariable;
    private boolean isVisible;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isShowToApplicant() {
        return isShowToApplicant;
    }

    public void setShowToApplicant(boolean isShowToApplicant) {
        this.isShowToApplicant = isShowToApplicant;
    }

    public boolean isVariable() {
        return isVariable;
    }

    public void setVariable(boolean isVariable) {
        this.isVariable = isVariable;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

}
