/*
 * Assigns the seven view fields of ConnectAppsNewActivity from its layout using ButterKnife
 * helpers and releases them again in unbind. The one-argument constructor searches the window's
 * decor view, and each lookup throws when a required id is missing or has the wrong view type.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class ConnectAppsNewActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind throws IllegalStateException.
     */
    private ConnectAppsNewActivity target;

    public ConnectAppsNewActivity_ViewBinding(ConnectAppsNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConnectAppsNewActivity_ViewBinding(ConnectAppsNewActivity target, View source) {
        this.target = target;

        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
        // Ids come from three different R classes, so each reference has to name the resource
        // class that defines that view id.
        target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvConnectAppsList, "field 'recyclerView'", RecyclerView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        ConnectAppsNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the activity keeps no references to its views after unbinding.
        target.llParent = null;
        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.ibToolbarBack = null;
        target.ibToolbarRight = null;
        target.recyclerView = null;
        target.btnNext = null;
    }
}
