/*
 * Binds the view fields of a MembersTabFragment to the views in a given root view, then clears
 * them again when unbind is called. The constructor looks up each view by id, casts it to the
 * field's type and assigns it. unbind nulls those same fields so the fragment keeps no references
 * to an old view hierarchy.
 */
package com.belralor.lormetra.features.main.members;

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

public class MembersTabFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are filled in; it is nulled in unbind, so a null value means the
     * bindings are already cleared.
     */
    private MembersTabFragment target;

    /**
     * Every lookup is required, so a layout that lacks any of these ids fails here with the quoted
     * field name in the error, not later with a null field. btnInviteMembers resolves its id
     * through a different R class from the other fields.
     */
    public MembersTabFragment_ViewBinding(MembersTabFragment target, View source) {
        this.target = target;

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
        // The target is copied and nulled before the fields are cleared, so a second call reaches
        // the null check and throws IllegalStateException.
        MembersTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
