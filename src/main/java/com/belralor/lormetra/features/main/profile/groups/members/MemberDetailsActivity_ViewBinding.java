/*
 * Connects a MemberDetailsActivity's view fields and click handling to views found under a root
 * view, and later releases them. The one-argument constructor uses the activity window's decor
 * view as that root. The toolbar's right button and btnChatNow both send clicks to
 * target.onClickListener through debouncing listeners. unbind clears every field and both
 * listeners, and it works only once.
 */
package com.belralor.lormetra.features.main.profile.groups.members;

import android.view.View;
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

/**
 * Binds the member details screen's view fields and its two click handlers (chat now and the
 * toolbar's options button) to views found in the source. Every lookup is required.
 */
public class MemberDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as released.
     */
    private MemberDetailsActivity target;

    /**
     * Views kept only so that unbind can remove their click listeners.
     */
    private View ibToolbarRightView;
    private View btnChatNowView;

    public MemberDetailsActivity_ViewBinding(MemberDetailsActivity target) {
        // The decor view as root lets lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public MemberDetailsActivity_ViewBinding(final MemberDetailsActivity target, View source) {
        this.target = target;

        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        // The view is looked up without a cast first because it needs both the field and a
        // listener; castView then checks that it is an ImageButton.
        View view = Utils.findRequiredView(source, R.id.ibToolbarRight, "field 'ibToolbarRight' and method 'onClickListener'");
        target.ibToolbarRight = Utils.castView(view, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
        ibToolbarRightView = view;
        // DebouncingOnClickListener ignores a click that comes right after another, so fast double
        // taps do not run the handler twice. Both bound views share one handler, which tells them
        // apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.ivMember = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ivMember, "field 'ivMember'", ImageView.class);
        target.tvMemberName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvMemberName, "field 'tvMemberName'", TextView.class);
        target.llChatNowBtnCont = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llChatNowBtnCont, "field 'llChatNowBtnCont'", LinearLayout.class);
        target.tvCardTitle = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvCardTitle, "field 'tvCardTitle'", TextView.class);
        target.rvSharedCardContacts = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvSharedCardContacts, "field 'rvSharedCardContacts'", RecyclerView.class);
        target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
        target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // btnChatNow has no field in the activity. Only its view is kept here, so the click
        // listener can be cleared on unbind.
        view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnChatNow, "method 'onClickListener'");
        btnChatNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MemberDetailsActivity target = this.target;
        // A second call throws here, because the line below sets target to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParent = null;
        target.ibToolbarBack = null;
        target.tvToolbarTitle = null;
        target.ibToolbarRight = null;
        target.ivMember = null;
        target.tvMemberName = null;
        target.llChatNowBtnCont = null;
        target.tvCardTitle = null;
        target.rvSharedCardContacts = null;
        target.tvEmptyMsg = null;
        target.tvEmptyDesc = null;
        target.ivEmpty = null;
        target.llEmptyView = null;
        target.mSwipeRefreshLayout = null;

        // Removing the listeners lets the views drop their reference to the activity, which the
        // anonymous listeners hold.
        ibToolbarRightView.setOnClickListener(null);
        ibToolbarRightView = null;
        btnChatNowView.setOnClickListener(null);
        btnChatNowView = null;
    }
}
