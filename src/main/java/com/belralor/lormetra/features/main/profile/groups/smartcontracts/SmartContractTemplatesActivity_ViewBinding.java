/*
 * Binds SmartContractTemplatesActivity's layout views into its fields by id under a source view
 * and routes clicks on the add-template button to the activity's onClickListener. Unlike the other
 * views, that button is looked up only for its click and is assigned to no activity field, so
 * btnAddTemplateView alone keeps it for unbind. unbind clears every assigned field and the
 * button's listener, and it may run only once.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class SmartContractTemplatesActivity_ViewBinding implements Unbinder {
    private SmartContractTemplatesActivity target;

    private View btnAddTemplateView;

    /**
     * Searches the window's decor view, so the ids must already be in the activity's view
     * hierarchy when the binding is created.
     */
    public SmartContractTemplatesActivity_ViewBinding(SmartContractTemplatesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SmartContractTemplatesActivity_ViewBinding(final SmartContractTemplatesActivity target, View source) {
        this.target = target;

        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
        target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvList'", RecyclerView.class);

        View view;
        // The error text names only the method, since no field receives this view; a missing id
        // throws here.
        view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnAddTemplate, "method 'onClickListener'");
        btnAddTemplateView = view;
        // The debouncing listener drops rapid repeat taps before they reach onClickListener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SmartContractTemplatesActivity target = this.target;
        // A second call throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParent = null;
        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.ibToolbarBack = null;
        target.ibToolbarRight = null;
        target.llEmptyView = null;
        target.ivEmpty = null;
        target.tvEmptyMsg = null;
        target.tvEmptyDesc = null;
        target.mSwipeRefreshLayout = null;
        target.rvList = null;

        // Removing the listener drops its reference to the activity, which the anonymous class
        // captures.
        btnAddTemplateView.setOnClickListener(null);
        btnAddTemplateView = null;
    }
}
