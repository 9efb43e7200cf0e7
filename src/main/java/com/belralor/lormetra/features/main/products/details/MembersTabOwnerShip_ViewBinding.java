/*
 * Fills the view fields that MembersTabOwnerShip marks with @BindView and clears them again.
 * Construction looks up each required view by id in a root view, which defaults to the activity
 * window's decor view, and stores it in the activity's field. unbind nulls those fields and the
 * target, so a second unbind fails.
 */
package com.belralor.lormetra.features.main.products.details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.tabs.TabLayout;

public class MembersTabOwnerShip_ViewBinding implements Unbinder {
    private MembersTabOwnerShip target;

    public MembersTabOwnerShip_ViewBinding(MembersTabOwnerShip target) {
        this(target, target.getWindow().getDecorView());
    }

    public MembersTabOwnerShip_ViewBinding(MembersTabOwnerShip target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has another type, and names the
        // field in its message. The ids match those in the activity's annotations, including the
        // invite button's id from a different R class.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
        target.ivToolbarChatUnReadCountActiveIndicator = Utils.findRequiredViewAsType(source, R.id.ivToolbarChatUnReadCountActiveIndicator, "field 'ivToolbarChatUnReadCountActiveIndicator'", ImageView.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
        target.btnInviteMembers = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnInviteMembers, "field 'btnInviteMembers'", Button.class);
    }

    @Override
    public void unbind() {
        MembersTabOwnerShip target = this.target;
        // A cleared target means unbind has already run, so calling it twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvToolbarTitle = null;
        target.ibToolbarBack = null;
        target.ibToolbarRight = null;
        target.ivToolbarChatUnReadCountActiveIndicator = null;
        target.tabs = null;
        target.pager = null;
        target.btnInviteMembers = null;
    }
}
