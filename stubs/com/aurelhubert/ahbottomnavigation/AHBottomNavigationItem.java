// Stand-in for AHBottomNavigation (com.aurelhubert.ahbottomnavigation): the served 2.2.0 AAR is built on the support library, which Maven Central does not serve, so this replaces it (leave the AAR out). Only the members this app calls.
package com.aurelhubert.ahbottomnavigation;

import android.graphics.drawable.Drawable;

public class AHBottomNavigationItem {
    private final String title;
    private final Drawable drawable;

    public AHBottomNavigationItem(String title, Drawable drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    public String getTitle() { return title; }

    public Drawable getDrawable() { return drawable; }
}
