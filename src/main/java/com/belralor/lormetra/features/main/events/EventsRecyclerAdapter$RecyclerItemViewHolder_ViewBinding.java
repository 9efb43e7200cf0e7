/*
 * Wires the events row holder's widget fields to views in an inflated row and later clears them.
 * The constructor looks up each view by resource id inside the given source view and stores it in
 * the matching field of the holder. unbind nulls every one of those fields and drops the binding's
 * own reference to the holder, so it can succeed only once per binding.
 */
package com.belralor.lormetra.features.main.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class EventsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private EventsRecyclerAdapter.RecyclerItemViewHolder target;

  /**
   * source must be the inflated row that contains every id looked up below; the holder's fields
   * are usable only after this constructor returns.
   */
  public EventsRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(
      EventsRecyclerAdapter.RecyclerItemViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is missing from source or
    // the view is not of the given class, naming the quoted field in the message.
    target.viewForeground = Utils.findRequiredViewAsType(source, R.id.list_view_type_card_view, "field 'viewForeground'", CardView.class);
    target.viewBackgroundLeft = Utils.findRequiredViewAsType(source, R.id.view_background_left, "field 'viewBackgroundLeft'", LinearLayout.class);
    target.viewBackgroundRight = Utils.findRequiredViewAsType(source, R.id.view_background_right, "field 'viewBackgroundRight'", LinearLayout.class);
    target.tvWebinarCount = Utils.findRequiredViewAsType(source, R.id.tvWebinarCount, "field 'tvWebinarCount'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvType, "field 'tvType'", TextView.class);
    target.calendarMeetingLinearLayoutCompat = Utils.findRequiredViewAsType(source, R.id.calendar_meeting_linear_layout_compat, "field 'calendarMeetingLinearLayoutCompat'", LinearLayoutCompat.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
    target.converetedEventImageView = Utils.findRequiredViewAsType(source, R.id.ivConvertedEvent, "field 'converetedEventImageView'", ImageView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.right_text_view, "field 'rightTextView'", TextView.class);
    target.leftTextView = Utils.findRequiredViewAsType(source, R.id.left_text_view, "field 'leftTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    EventsRecyclerAdapter.RecyclerItemViewHolder target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops holding the
    // holder even though the holder itself lives on.
    this.target = null;

    // All fourteen fields set in the constructor are reset here, in the same order, so none keeps
    // a view after unbind.
    target.viewForeground = null;
    target.viewBackgroundLeft = null;
    target.viewBackgroundRight = null;
    target.tvWebinarCount = null;
    target.tvMonth = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvType = null;
    target.calendarMeetingLinearLayoutCompat = null;
    target.tvAction = null;
    target.converetedEventImageView = null;
    target.rightTextView = null;
    target.leftTextView = null;
  }
}
