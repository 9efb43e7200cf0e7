/*
 * Binds SubGroupsActivity's views and its add-subgroup click. The constructor looks up each
 * required view in the source view and assigns it to the matching activity field. It also wires
 * btnAddSubGroup to onClickListener through a debouncing listener. unbind clears those fields and
 * the listener, and a second call throws.
 */
package com.belralor.lormetra.features.main.profile.groups.subgroups;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class SubGroupsActivity_ViewBinding implements Unbinder {
    private SubGroupsActivity target;

    /**
     * Kept so that unbind can detach the click listener set in the constructor.
     */
    private View addSubGroupView;

    public SubGroupsActivity_ViewBinding(SubGroupsActivity target) {
        // Uses the window's decor view as the root, so it must run after the activity's content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    public SubGroupsActivity_ViewBinding(final SubGroupsActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call fails if the id is missing or the view has the wrong
        // type; the quoted field name is used in that error.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
        target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvList'", RecyclerView.class);
        target.flAccSubGroupBtn = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.flAccSubGroupBtn, "field 'flAccSubGroupBtn'", FrameLayout.class);
        view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnAddSubGroup, "method 'onClickListener'");
        addSubGroupView = view;
        // The debouncing listener drops clicks that arrive too close together, which keeps a
        // double tap from starting the create screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SubGroupsActivity target = this.target;
        // Clearing target first makes any later unbind call hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParent = null;
        target.tvToolbarTitle = null;
        target.ibToolbarBack = null;
        target.llEmptyView = null;
        target.ivEmpty = null;
        target.tvEmptyMsg = null;
        target.tvEmptyDesc = null;
        target.mSwipeRefreshLayout = null;
        target.rvList = null;
        target.flAccSubGroupBtn = null;

        // Removes the listener so the button no longer holds a reference to the activity.
        addSubGroupView.setOnClickListener(null);
        addSubGroupView = null;
    }
}
