package com.lormetra.exceedersprojectslib.projectutility.projectdata.menu;

import android.graphics.drawable.Drawable;

/**
 * Row of the icon PowerMenu (see IconMenuAdapter): an icon and a title. The title doubles as the
 * action name that the menu click listeners compare ("EDIT", "SIGN", "DELETE", ...).
 */
public class IconPowerMenuItem {

    private final Drawable icon;
    private final String title;

    public IconPowerMenuItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
