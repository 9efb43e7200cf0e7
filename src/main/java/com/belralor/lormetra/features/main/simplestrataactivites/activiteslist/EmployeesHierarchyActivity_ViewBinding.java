/*
 * Links EmployeesHierarchyActivity's list, load-more spinner, empty-state and toolbar fields to
 * views under a root view, and clears them on unbind. Every lookup here is optional rather than
 * required, so the activity must cope with any of these fields being null when its layout lacks
 * the id.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public final class EmployeesHierarchyActivity_ViewBinding implements Unbinder {
    private EmployeesHierarchyActivity target;

    public EmployeesHierarchyActivity_ViewBinding(EmployeesHierarchyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EmployeesHierarchyActivity_ViewBinding(EmployeesHierarchyActivity target, View source) {
        this.target = target;

        // findOptionalViewAsType returns null when the id is absent, but it still throws if a view
        // with that id has the wrong type.
        target.rvItems = Utils.findOptionalViewAsType(source, R.id.rvItems, "field 'rvItems'", RecyclerView.class);
        target.pbLoadMore = Utils.findOptionalViewAsType(source, R.id.pbLoadMore, "field 'pbLoadMore'", ProgressBar.class);
        target.llEmptyView = Utils.findOptionalViewAsType(source, com.lormetra.stemexe.R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
        target.tvEmptyMsg = Utils.findOptionalViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
        target.tvToolbarTitle = Utils.findOptionalViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findOptionalViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.ibToolbarRight = Utils.findOptionalViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    }

    @Override
    public void unbind() {
        EmployeesHierarchyActivity target = this.target;
        // Guards against a double unbind: the reference is nulled before the fields, so a repeat
        // call always throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvItems = null;
        target.pbLoadMore = null;
        target.llEmptyView = null;
        target.tvEmptyMsg = null;
        target.tvToolbarTitle = null;
        target.ibToolbarBack = null;
        target.ibToolbarRight = null;
    }
}
