/*
 * Sets SmartContractDetailsActivity's view fields from a root view and wires the right toolbar
 * button plus the reject and accept buttons to the activity's onClickListener. Every lookup is
 * required, so the layout must already contain each id when this binding is built. unbind undoes
 * both the listeners and the fields and may run only once.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

/** Binds SmartContractDetailsActivity's views and routes its toolbar, accept and reject taps to onClickListener. */
public class SmartContractDetailsActivity_ViewBinding implements Unbinder {
    private SmartContractDetailsActivity target;
    private View[] clickViews;

    public SmartContractDetailsActivity_ViewBinding(SmartContractDetailsActivity target) {
        // The decor view is the root here, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SmartContractDetailsActivity_ViewBinding(final SmartContractDetailsActivity target, View source) {
        this.target = target;
        // A required lookup fails when the id is absent or the view is of another type, naming the
        // quoted field in its message.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
        // Field names and ids differ here: rvFields comes from recyclerView and rvAttachedFiles
        // from rvAttachments.
        target.rvFields = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvFields'", RecyclerView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
        target.rvAttachedFiles = Utils.findRequiredViewAsType(source, R.id.rvAttachments, "field 'rvAttachedFiles'", RecyclerView.class);
        target.llRejectAcceptBtnCont = Utils.findRequiredViewAsType(source, R.id.llRejectAcceptBtnCont, "field 'llRejectAcceptBtnCont'", LinearLayout.class);
        // The toolbar button is the field just bound; reject and accept are found only here and
        // kept in clickViews so unbind can detach them. ibToolbarBack gets no listener from this
        // class.
        clickViews = new View[]{target.ibToolbarRight,
                Utils.findRequiredView(source, R.id.btnReject, "method 'onClickListener'"),
                Utils.findRequiredView(source, R.id.btnAccept, "method 'onClickListener'")};
        for (View view : clickViews) {
            // Debouncing drops further taps on these views that arrive before the pending click
            // has been handled.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The tapped view is passed through, so onClickListener must tell the three
                    // apart by the view it receives.
                    target.onClickListener(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        SmartContractDetailsActivity target = this.target;
        // A second unbind throws, since target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Listeners are removed first so the views stop holding the anonymous listeners that refer
        // to the activity.
        for (View view : clickViews) view.setOnClickListener(null);
        clickViews = null;
        target.llParent = null;
        target.ibToolbarBack = null;
        target.tvToolbarTitle = null;
        target.ibToolbarRight = null;
        target.rvFields = null;
        target.tvName = null;
        target.toolbar = null;
        target.tvGroupName = null;
        target.rvAttachedFiles = null;
        target.llRejectAcceptBtnCont = null;
    }
}
