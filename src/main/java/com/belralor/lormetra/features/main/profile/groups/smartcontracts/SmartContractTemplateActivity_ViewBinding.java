/*
 * Binds the views of SmartContractTemplateActivity's layout into that activity's fields and wires
 * three clickable views to its onClickListener, in the style of ButterKnife's generated binders.
 * The constructor looks up each view by id under a source view and casts it to the field's type.
 * It also keeps the three clickable views so unbind can detach their listeners. unbind may run
 * only once: it clears every assigned field and listener, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class SmartContractTemplateActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private SmartContractTemplateActivity target;

    /**
     * Kept only so unbind can remove the click listener set on this view; the two fields below
     * serve the same purpose for their views.
     */
    private View ibToolbarRightView;
    private View ibFilterView;
    private View btnIssueContractView;

    /**
     * Uses the activity window's decor view as the search root, so every id looked up must already
     * be in the activity's view hierarchy.
     */
    public SmartContractTemplateActivity_ViewBinding(SmartContractTemplateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SmartContractTemplateActivity_ViewBinding(final SmartContractTemplateActivity target, View source) {
        this.target = target;

        // Each findRequired call throws if the id isn't found or the view has the wrong type,
        // naming the field in the message. The ids come from three different R classes, and each
        // must match the one the layout actually uses.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        View view;
        // A clickable view is first looked up untyped so the same View reference can get the
        // listener and be stored for unbind; it is then cast for the field.
        view = Utils.findRequiredView(source, R.id.ibToolbarRight, "field 'ibToolbarRight' and method 'onClickListener'");
        target.ibToolbarRight = Utils.castView(view, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
        ibToolbarRightView = view;
        // ButterKnife's debouncing listener drops repeat clicks that arrive before the earlier one
        // is handled, so a fast double tap calls onClickListener once. All three clickable views
        // route to that same method, which tells them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
        target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
        target.btnEmptyAction = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnEmptyAction, "field 'btnEmptyAction'", Button.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.tvMainFields = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvMainFields, "field 'tvMainFields'", TextView.class);
        target.tvAdditionalFields  = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvAdditionalFields, "field 'tvAdditionalFields'", TextView.class);
        // Stored as a plain View with no cast, so no particular widget type is required for this
        // id.
        target.searchAndFilterView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.searchAndFilterView, "field 'searchAndFilterView'");
        target.rvSelectedFilters = Utils.findRequiredViewAsType(source, R.id.rvSelectedFilters, "field 'rvSelectedFilters'", RecyclerView.class);
        target.ivFilterActiveIndicator = Utils.findRequiredViewAsType(source, R.id.ivFilterActiveIndicator, "field 'ivFilterActiveIndicator'", ImageView.class);

        View view2;
        view2 = Utils.findRequiredView(source, R.id.ibFilter, "field 'ibFilter' and method 'onClickListener'");
        target.ibFilter = Utils.castView(view2, R.id.ibFilter, "field 'ibFilter'", ImageButton.class);
        ibFilterView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvList'", RecyclerView.class);
        target.pbLoadMore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
        target.llBottomButtons = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llBottomButtons, "field 'llBottomButtons'", LinearLayout.class);

        View view3;
        view3 = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnIssueContract, "field 'btnIssueContract' and method 'onClickListener'");
        target.btnIssueContract = Utils.castView(view3, com.belralor.lormetra.R.id.btnIssueContract, "field 'btnIssueContract'", Button.class);
        btnIssueContractView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });

    }

    @Override
    public void unbind() {
        SmartContractTemplateActivity target = this.target;
        // Guards against a second unbind; target is copied to a local first so the fields can
        // still be cleared after the member is nulled.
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
        target.btnEmptyAction = null;
        target.tvName = null;
        target.tvStatus = null;
        target.tvMainFields = null;
        target.tvAdditionalFields = null;
        target.searchAndFilterView = null;
        target.rvSelectedFilters = null;
        target.ivFilterActiveIndicator = null;
        target.ibFilter = null;
        target.mSwipeRefreshLayout = null;
        target.rvList = null;
        target.pbLoadMore = null;
        target.llBottomButtons = null;
        target.btnIssueContract = null;

        // Removing the listeners drops their references to the activity, which each anonymous
        // listener captures as target.
        ibToolbarRightView.setOnClickListener(null);
        ibToolbarRightView = null;

        ibFilterView.setOnClickListener(null);
        ibFilterView = null;

        btnIssueContractView.setOnClickListener(null);
        btnIssueContractView = null;
    }
}
