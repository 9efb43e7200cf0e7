/*
 * The constructor assigns nineteen view fields of the activity from source and attaches click
 * handlers to four views: btnApply, btnCancel, tvUrlLink and llExpandCollapseAttendees. All four
 * call the same onClickListener(View), so the activity tells them apart by the clicked view. The
 * ids come from three different R classes, and each must exist in the activity's layout with the
 * expected type. unbind nulls the fields and the target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.belralor.lormetra.features.main.events;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

/** Binds the views of EventsDetailsActivity by id, as ButterKnife's generated binding does. */
public class EventsDetailsActivity_ViewBinding implements Unbinder {
  private EventsDetailsActivity target;

  public EventsDetailsActivity_ViewBinding(final EventsDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when the id is absent from
    // source or the view is of another class.
    target.calendarMeetingLinearLayoutCompat = Utils.findRequiredViewAsType(source, R.id.calendar_meeting_linear_layout_compat, "field 'calendarMeetingLinearLayoutCompat'", LinearLayoutCompat.class);
    target.eventDateTextView = Utils.findRequiredViewAsType(source, R.id.event_date_text_view, "field 'eventDateTextView'", TextView.class);
    target.eventOwnerTextView = Utils.findRequiredViewAsType(source, R.id.event_owner_text_view, "field 'eventOwnerTextView'", TextView.class);
    // These toolbar ids come from com.lormetra.stemexe.R; the Toolbar further down uses
    // com.valrelia.R instead of the app's R.
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvType, "field 'tvType'", TextView.class);
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tvTimeLeft, "field 'tvTimeLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvUrlLink = Utils.findRequiredViewAsType(source, R.id.tvUrlLink, "field 'tvUrlLink'", TextView.class);
    target.tvSummery = Utils.findRequiredViewAsType(source, R.id.tvSummery, "field 'tvSummery'", TextView.class);
    // btnApply is both a field and a click target; btnCancel and llExpandCollapseAttendees are
    // bound only as click targets.
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btnApply, "field 'btnApply'", Button.class);
    target.tvAttendees = Utils.findRequiredViewAsType(source, R.id.tvAttendees, "field 'tvAttendees'", TextView.class);
    target.llAttendees = Utils.findRequiredViewAsType(source, R.id.llAttendees, "field 'llAttendees'", LinearLayout.class);
    target.rvAttendees = Utils.findRequiredViewAsType(source, R.id.rvAttendees, "field 'rvAttendees'", RecyclerView.class);
    target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tvSeeAll, "field 'tvSeeAll'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable has run on
    // the main thread, so a quick double tap calls onClickListener once. Every
    // DebouncingOnClickListener shares that flag, so a tap on another of these views in the same
    // moment is dropped too.
    Utils.findRequiredView(source, R.id.btnApply, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Utils.findRequiredView(source, R.id.btnCancel, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The link text is both shown in tvUrlLink and made clickable through the shared handler.
    Utils.findRequiredView(source, R.id.tvUrlLink, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Utils.findRequiredView(source, R.id.llExpandCollapseAttendees, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EventsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above.
    this.target = null;

    // Only the fields are cleared; the four click listeners stay attached to their views.
    target.calendarMeetingLinearLayoutCompat = null;
    target.eventDateTextView = null;
    target.eventOwnerTextView = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.tvToolbarTitle = null;
    target.tvTag = null;
    target.tvType = null;
    target.tvTimeLeft = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvUrlLink = null;
    target.tvSummery = null;
    target.btnApply = null;
    target.tvAttendees = null;
    target.llAttendees = null;
    target.rvAttendees = null;
    target.tvSeeAll = null;
    target.toolbar = null;
  }
}
