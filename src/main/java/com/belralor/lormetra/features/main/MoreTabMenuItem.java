/*
 * Data holder for one more-tab menu row. It wraps the MainTabMenu whose group data the adapter
 * reads and changes, plus the title, icon and display values shown for the row.
 */
package com.belralor.lormetra.features.main;

import android.graphics.drawable.Drawable;

public class MoreTabMenuItem {

    /**
     * This is the only value the constructor sets; the title and drawable stay null, the flags
     * false and textColor 0 until their setters are called.
     */
    private MainTabsViewPagerItem.MainTabMenu mainTabMenu;
    private String title;
    private Drawable menuDrawable;
    /**
     * This boolean is separate from the group data's isSelected int, which is the flag the adapter
     * checks when it highlights a row.
     */
    private boolean isSelected;
    private int textColor;
    private  boolean hasDivider;

    public MoreTabMenuItem(MainTabsViewPagerItem.MainTabMenu mainTabMenu) {
        this.mainTabMenu = mainTabMenu;
    }

    public MainTabsViewPagerItem.MainTabMenu getMainTabMenu() {
        return mainTabMenu;
    }

    public void setMainTabMenu(MainTabsViewPagerItem.MainTabMenu mainTabMenu) {
        this.mainTabMenu = mainTabMenu;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getMenuDrawable() {
        return menuDrawable;
    }

    public void setMenuDrawable(Drawable menuDrawable) {
        this.menuDrawable = menuDrawable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public boolean isHasDivider() {
        return hasDivider;
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
    }
}
