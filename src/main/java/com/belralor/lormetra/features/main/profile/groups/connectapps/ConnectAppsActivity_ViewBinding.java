/*
 * Connects the view fields of ConnectAppsActivity to views in its layout using ButterKnife
 * helpers, and clears them again on unbind. The one-argument constructor searches the activity's
 * decor view, while the two-argument one searches any given root. Each lookup throws when a
 * required id is absent or has the wrong view type. unbind may run only once, because a second
 * call throws.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class ConnectAppsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; null marks the bindings as already released.
     */
    private ConnectAppsActivity target;

    public ConnectAppsActivity_ViewBinding(ConnectAppsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set before this runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public ConnectAppsActivity_ViewBinding(ConnectAppsActivity target, View source) {
        this.target = target;

        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
        // Ids are resolved from three different R classes (com.lormetra.stemexe, com.valrelia and
        // com.belralor.lormetra), so each reference here has to name the resource class that
        // actually defines that id.
        target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
        target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
        // The field name differs from the view id swipeRefreshView; the quoted string is only used
        // in the exception message when the lookup fails.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView,"field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvConnectAppsList, "field 'recyclerView'", RecyclerView.class);
        target.llNextBtnCont = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llNextBtnCont, "field 'llNextBtnCont'", LinearLayout.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
        target.flConnectApps = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.flConnectApps, "field 'flConnectApps'", FrameLayout.class);
        target.btnConnectApps = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnConnectApps, "field 'btnConnectApps'", Button.class);
    }

    @Override
    public void unbind() {
        ConnectAppsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields are nulled makes any repeated unbind hit the
        // IllegalStateException above.
        this.target = null;

        // Drops every bound view reference so the activity no longer holds its views after
        // unbinding.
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
        target.recyclerView = null;
        target.llNextBtnCont = null;
        target.btnNext = null;
        target.flConnectApps = null;
        target.btnConnectApps = null;
    }
}
