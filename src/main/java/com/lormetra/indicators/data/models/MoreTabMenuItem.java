/*
 * Holds the display state of one entry in a tab menu: the MainTabMenu value it stands for, its
 * title, its drawable, whether it is selected, its text color and a divider flag. The object is
 * created with its menu value, and each other property is filled through its setter.
 */
package com.lormetra.indicators.data.models;

import android.graphics.drawable.Drawable;

import com.lormetra.indicators.data.extras.MainTabsViewPagerItem;

public class MoreTabMenuItem {

    private MainTabsViewPagerItem.MainTabMenu mainTabMenu;
    private String title;
    private Drawable menuDrawable;
    private boolean isSelected;
    private int textColor;
    private boolean hasDivider;

    /**
     * Only the menu value is set here; title and drawable stay null, both flags stay false and
     * textColor stays 0 until the setters are called.
     */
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
