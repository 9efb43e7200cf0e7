/*
 * Binds EventSettingsActivity's toolbar, add-calendar row and connected-calendar list to the views
 * in its layout, and clears them again on unbind. Every lookup is required, so the layout must
 * contain each id with a matching view type or the constructor throws. EventSettingsActivity
 * dereferences these fields without null checks.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrelia.R;

public class EventSettingsActivity_ViewBinding implements Unbinder {
    private EventSettingsActivity target;

    public EventSettingsActivity_ViewBinding(EventSettingsActivity target) {
        // Roots the lookups at the window's decor view, so the content view has to be set first.
        this(target, target.getWindow().getDecorView());
    }

    public EventSettingsActivity_ViewBinding(EventSettingsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.ibToolbarRight = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
        // These three back the add-row click handler, the list heading and the list that
        // initializeAdapter fills and reveals.
        target.addNewCalendarLinearLayout = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.add_new_calendar, "field 'addNewCalendarLinearLayout'", LinearLayout.class);
        target.connectedCalendarsTextView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.connected_calendars_text_view, "field 'connectedCalendarsTextView'", TextView.class);
        target.connectedCalendarsRecyclerView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.connected_calendars_recycler_view, "field 'connectedCalendarsRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EventSettingsActivity target = this.target;
        // Throws on a second unbind, because the reference is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.ibToolbarBack = null;
        target.ibToolbarRight = null;
        target.addNewCalendarLinearLayout = null;
        target.connectedCalendarsTextView = null;
        target.connectedCalendarsRecyclerView = null;
    }
}
