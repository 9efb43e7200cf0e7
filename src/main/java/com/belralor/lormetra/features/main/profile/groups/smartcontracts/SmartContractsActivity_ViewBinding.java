/*
 * Fills the activity's view fields by looking each one up by id in a root view and casting it to
 * the field's type, then clears them again on unbind. Either constructor must run after the
 * activity's content view is set, because every lookup is required and throws when the view is
 * missing. unbind may be called once, and afterwards all nine view fields are null.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

/** Binds SmartContractsActivity's views by id. */
public class SmartContractsActivity_ViewBinding implements Unbinder {
    /**
     * Held only between binding and unbind; null marks the bindings as cleared.
     */
    private SmartContractsActivity target;

    public SmartContractsActivity_ViewBinding(SmartContractsActivity target) {
        // Searches the whole window from its decor view, which contains the content view the
        // activity set.
        this(target, target.getWindow().getDecorView());
    }

    public SmartContractsActivity_ViewBinding(SmartContractsActivity target, View source) {
        this.target = target;
        // A missing id, or a view of another type, throws with the quoted field name in the
        // message.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.tvEmptyMsg = Utils.findRequiredViewAsType(source, R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
        target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SmartContractsActivity target = this.target;
        // This check and the next line make unbind one-shot, so a second call throws here.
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
    }
}
