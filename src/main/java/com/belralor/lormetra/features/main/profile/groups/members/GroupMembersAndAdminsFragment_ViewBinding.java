/*
 * Binds GroupMembersAndAdminsFragment's fields to views found under a given root view and routes
 * clicks on the clear and add-sub-group buttons to the fragment's onClickListener. The constructor
 * does every lookup and all wiring at once. unbind reverses this by nulling each bound field and
 * removing both listeners, and it may be called only once.
 */
package com.belralor.lormetra.features.main.profile.groups.members;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class GroupMembersAndAdminsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the already-unbound marker.
     */
    private GroupMembersAndAdminsFragment target;

    /**
     * Button views kept only so unbind can detach their click listeners; the add-sub-group button
     * has no field on the fragment.
     */
    private View ibClearView;
    private View btnAddSubGroupView;

    public GroupMembersAndAdminsFragment_ViewBinding(final GroupMembersAndAdminsFragment target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field if the view is missing
        // from source or has another type.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
        target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
        // searchView is taken as a plain View with no cast.
        target.searchView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.searchView, "field 'searchView'");
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        // ibClear is both stored on the fragment and given a click listener, so the view is looked
        // up once and then cast.
        View view = Utils.findRequiredView(source, R.id.ibClear, "field 'ibClear' and method 'onClickListener'");
        target.ibClear = Utils.castView(view, R.id.ibClear, "field 'ibClear'", ImageButton.class);
        ibClearView = view;
        // DebouncingOnClickListener ignores a rapid repeat click before forwarding the click to
        // the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.flFilterView = Utils.findRequiredViewAsType(source, R.id.flFilterView, "field 'flFilterView'", FrameLayout.class);
        target.rvSelectedFilters = Utils.findRequiredViewAsType(source, R.id.rvSelectedFilters, "field 'rvSelectedFilters'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvMembersList = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvMembersList, "field 'rvMembersList'", RecyclerView.class);
        target.pbLoadMore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
        target.flAddMemberBtnCont = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.flAddMemberBtnCont, "field 'flAddMemberBtnCont'", FrameLayout.class);
        target.btnNewConversation = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnNewConversation, "field 'btnNewConversation'", Button.class);
        // Only a click handler is bound here; the view variable is reused for this button.
        view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnAddSubGroup, "method 'onClickListener'");
        btnAddSubGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupMembersAndAdminsFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParent = null;
        target.llEmptyView = null;
        target.ivEmpty = null;
        target.tvEmptyMsg = null;
        target.tvEmptyDesc = null;
        target.searchView = null;
        target.etSearch = null;
        target.ibClear = null;
        target.flFilterView = null;
        target.rvSelectedFilters = null;
        target.mSwipeRefreshLayout = null;
        target.rvMembersList = null;
        target.pbLoadMore = null;
        target.flAddMemberBtnCont = null;
        target.btnNewConversation = null;

        // Removing the listeners drops the views' references to the fragment, which are held
        // through the listener closures.
        ibClearView.setOnClickListener(null);
        ibClearView = null;
        btnAddSubGroupView.setOnClickListener(null);
        btnAddSubGroupView = null;
    }
}
