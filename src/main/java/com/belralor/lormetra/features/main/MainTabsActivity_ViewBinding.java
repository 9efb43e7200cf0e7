/*
 * Binds the activity's view pager and bottom navigation fields to views found by id, in
 * ButterKnife's Unbinder style, and nulls them again on unbind. A required view that is missing or
 * of the wrong type makes the lookup fail at bind time.
 */
package com.belralor.lormetra.features.main;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.belralor.lormetra.R;

public class MainTabsActivity_ViewBinding implements Unbinder {
    private MainTabsActivity target;

    public MainTabsActivity_ViewBinding(MainTabsActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public MainTabsActivity_ViewBinding(MainTabsActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpMain, "field 'viewPager'", ViewPager2.class);
        target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottomNavigation, "field 'bottomNavigation'", AHBottomNavigation.class);
    }

    @Override
    public void unbind() {
        MainTabsActivity target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.bottomNavigation = null;
    }
}
