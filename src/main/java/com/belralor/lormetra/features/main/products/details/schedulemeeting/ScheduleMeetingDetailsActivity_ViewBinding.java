/*
 * Connects ScheduleMeetingDetailsActivity to its layout. The constructor looks up each required
 * view by id and stores it in the activity's fields. It wires three views to the activity's
 * onClickListener through debounced listeners and attaches one shared TextWatcher to four text
 * fields. unbind reverses all of this exactly once, detaching the listeners through the clicked
 * and watched arrays before nulling the fields.
 */
package com.belralor.lormetra.features.main.products.details.schedulemeeting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the details screen's views by id; the four fields feed onTextChanged and the schedule,
 * cancel and appointment row taps go to onClickListener. unbind() detaches them.
 */
public class ScheduleMeetingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind clears it, which also marks the binding as spent.
   */
  private ScheduleMeetingDetailsActivity target;

  /**
   * Holds the schedule button, the cancel button and the appointment row, in that order, so that
   * unbind can detach their click listeners.
   */
  private final View[] clicked;

  private final TextView[] watched;

  /**
   * A single watcher serves all four fields, so target.onTextChanged receives only the new text
   * and cannot tell which field changed.
   */
  private final TextWatcher watcher;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public ScheduleMeetingDetailsActivity_ViewBinding(ScheduleMeetingDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when an id is missing or has the wrong type, and the quoted
   * description names the field and method in that error.
   */
  public ScheduleMeetingDetailsActivity_ViewBinding(final ScheduleMeetingDetailsActivity target, View source) {
    this.target = target;
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.llCheckSendAnAppoinment = Utils.findRequiredViewAsType(source, R.id.llCheckSendAnAppoinment, "field 'llCheckSendAnAppoinment' and method 'onClickListener'", LinearLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tvPerson, "field 'tvPerson'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.btnSchedule = Utils.findRequiredViewAsType(source, R.id.btnSchedule, "field 'btnSchedule' and method 'onClickListener'", Button.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName' and method 'onTextChanged'", TextInputEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail' and method 'onTextChanged'", TextInputEditText.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.etMobileNumber, "field 'etMobileNumber' and method 'onTextChanged'", TextInputEditText.class);
    target.etAgenda = Utils.findRequiredViewAsType(source, R.id.etAgenda, "field 'etAgenda' and method 'onTextChanged'", TextInputEditText.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.iplAgenda = Utils.findRequiredViewAsType(source, R.id.iplAgenda, "field 'iplAgenda'", TextInputLayout.class);
    target.cbAppoinment = Utils.findRequiredViewAsType(source, R.id.cbAppoinment, "field 'cbAppoinment'", CheckBox.class);
    target.iplEmail = Utils.findRequiredViewAsType(source, R.id.iplEmail, "field 'iplEmail'", TextInputLayout.class);
    target.iplName = Utils.findRequiredViewAsType(source, R.id.iplName, "field 'iplName'", TextInputLayout.class);
    target.llMeetingInfoView = Utils.findRequiredViewAsType(source, R.id.llMeetingInfoView, "field 'llMeetingInfoView'", LinearLayout.class);
    target.iplMobileNumber = Utils.findRequiredViewAsType(source, R.id.iplMobileNumber, "field 'iplMobileNumber'", TextInputLayout.class);

    // The cancel button has no field on the activity; it is looked up only to attach the click
    // listener.
    clicked = new View[]{target.btnSchedule, Utils.findRequiredView(source, R.id.btnCancel, "method 'onClickListener'"), target.llCheckSendAnAppoinment};
    for (View v : clicked) {
      // ButterKnife's debouncing listener ignores further clicks until the first one is handled on
      // the main thread, so a fast double tap on schedule calls onClickListener only once.
      v.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickListener(p0);
        }
      });
    }
    watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    watched = new TextView[]{target.etName, target.etEmail, target.etMobileNumber, target.etAgenda};
    for (TextView v : watched) v.addTextChangedListener(watcher);
  }

  @Override
  public void unbind() {
    ScheduleMeetingDetailsActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Listeners are removed through the arrays, which keep their own references, so the order
    // relative to nulling the fields below does not matter.
    for (View v : clicked) v.setOnClickListener(null);
    for (TextView v : watched) v.removeTextChangedListener(watcher);
    // Nulling each bound field releases the activity's references to the views.
    target.ibToolbarBack = null;
    target.llCheckSendAnAppoinment = null;
    target.llParent = null;
    target.tvPerson = null;
    target.tvTime = null;
    target.tvDate = null;
    target.btnSchedule = null;
    target.etName = null;
    target.etEmail = null;
    target.etMobileNumber = null;
    target.etAgenda = null;
    target.tvToolbarTitle = null;
    target.iplAgenda = null;
    target.cbAppoinment = null;
    target.iplEmail = null;
    target.iplName = null;
    target.llMeetingInfoView = null;
    target.iplMobileNumber = null;
  }
}
