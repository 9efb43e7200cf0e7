/*
 * Connects the activity's annotated fields to views in its layout and wires the date, time,
 * schedule and cancel views to its click and text handlers. Every click goes through a debouncing
 * listener into onClickListener, and each text change of the date or time field goes into
 * onTextChanged. The view and watcher references are kept so that unbind can detach exactly what
 * was attached. unbind clears the activity's fields and listeners and can run only once.
 */
package com.belralor.lormetra.features.main.news.createpost;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.textfield.TextInputEditText;

public class SchedulePostActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private SchedulePostActivity target;

  private View etDateView;

  private TextWatcher etDateTextWatcher;

  private View etTimeView;

  private TextWatcher etTimeTextWatcher;

  private View btnScheduleView;

  private View btnCancelView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set when this runs.
   */
  public SchedulePostActivity_ViewBinding(SchedulePostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchedulePostActivity_ViewBinding(final SchedulePostActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is absent or the
    // view has a different type.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etDate, "field 'etDate', method 'onClickListener', and method 'onTextChanged'");
    target.etDate = Utils.castView(view, com.belralor.lormetra.R.id.etDate, "field 'etDate'", TextInputEditText.class);
    etDateView = view;
    // Debouncing drops a click that arrives too soon after another, which keeps one tap from
    // opening the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    etDateTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the new text is forwarded; the start, before and count positions are discarded.
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etDateTextWatcher);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etTime, "field 'etTime', method 'onClickListener', and method 'onTextChanged'");
    target.etTime = Utils.castView(view, com.belralor.lormetra.R.id.etTime, "field 'etTime'", TextInputEditText.class);
    etTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    etTimeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etTimeTextWatcher);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnSchedule, "field 'btnSchedule' and method 'onClickListener'");
    target.btnSchedule = Utils.castView(view, com.belralor.lormetra.R.id.btnSchedule, "field 'btnSchedule'", Button.class);
    btnScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The cancel button has no field in the activity, so only its listener is attached, and its
    // view is kept for unbind.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnCancel, "method 'onClickListener'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SchedulePostActivity target = this.target;
    // A second unbind throws instead of repeating the detach on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.etDate = null;
    target.etTime = null;
    target.btnSchedule = null;

    // The watcher is removed using the same instance that was added, which is why it was stored.
    etDateView.setOnClickListener(null);
    ((TextView) etDateView).removeTextChangedListener(etDateTextWatcher);
    etDateTextWatcher = null;
    etDateView = null;
    etTimeView.setOnClickListener(null);
    ((TextView) etTimeView).removeTextChangedListener(etTimeTextWatcher);
    etTimeTextWatcher = null;
    etTimeView = null;
    btnScheduleView.setOnClickListener(null);
    btnScheduleView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
