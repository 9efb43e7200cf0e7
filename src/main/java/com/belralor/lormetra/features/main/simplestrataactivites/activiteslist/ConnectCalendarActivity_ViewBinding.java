/*
 * Connects ConnectCalendarActivity's annotated view fields to the views in its layout, and later
 * clears them. The constructor looks up each id under a root view, casts the view to the field's
 * type and stores it on the activity. unbind drops the activity reference and nulls the same
 * fields, so the activity no longer holds its views. Binding has to happen before the activity
 * touches any of these fields, and unbind may run only once.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrelia.R;

public class ConnectCalendarActivity_ViewBinding implements Unbinder {
    private ConnectCalendarActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * or every lookup below fails.
     */
    public ConnectCalendarActivity_ViewBinding(ConnectCalendarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConnectCalendarActivity_ViewBinding(ConnectCalendarActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another type under that id, throws
        // IllegalStateException, and the message names the field from the description string.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.ibToolbarRight = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
        target.accountLinkedImageView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.account_link_status_image_view, "field 'accountLinkedImageView'", ImageView.class);
        target.microsoftConnectCalendar = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.microsoft_connect_calendar_linear_layout, "field 'microsoftConnectCalendar'", LinearLayout.class);
        target.accountLinkedStatusAppCompatTextView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.account_linked_status_app_compat_text_view, "field 'accountLinkedStatusAppCompatTextView'", AppCompatTextView.class);
        target.connectCalendarButton = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.connect_calendar_button, "field 'connectCalendarButton'", Button.class);
    }

    @Override
    public void unbind() {
        ConnectCalendarActivity target = this.target;
        // A second call fails here because the first call already nulled the reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.ibToolbarBack = null;
        target.ibToolbarRight = null;
        target.accountLinkedImageView = null;
        target.microsoftConnectCalendar = null;
        target.accountLinkedStatusAppCompatTextView = null;
        target.connectCalendarButton = null;
    }
}
