/*
 * Assigns the activity's view fields and click handling from views found under a source view, and
 * later releases them. The constructor looks up each required view by id, casts it to the field's
 * type and assigns it to the target. The three duration buttons, Next and Cancel also get a
 * debouncing listener that forwards clicks to the target's onClickListener. Those five views are
 * held here so unbind can remove their listeners. unbind nulls every bound field and listener and
 * can run only once.
 */
package com.belralor.lormetra.features.main.products.details.schedulemeeting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class ScheduleMeetingActivity_ViewBinding implements Unbinder {
  private ScheduleMeetingActivity target;

  /**
   * Each of these five fields keeps one clickable view so that its listener can be cleared in
   * unbind.
   */
  private View view7f0a02c0;

  private View view7f0a02c1;

  private View view7f0a02c2;

  private View view7f0a02ef;

  private View view7f0a02a3;

  public ScheduleMeetingActivity_ViewBinding(ScheduleMeetingActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleMeetingActivity_ViewBinding(final ScheduleMeetingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type. The
    // description string names the field in that failure message.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.calendarView, "field 'calendarView'", CalendarView.class);
    // Found once, then cast for the typed field and also kept raw in a holder field for later
    // listener removal.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnDuration15, "field 'btnDuration15' and method 'onClickListener'");
    target.btnDuration15 = Utils.castView(view, com.belralor.lormetra.R.id.btnDuration15, "field 'btnDuration15'", TextView.class);
    view7f0a02c0 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the view to
    // onClickListener, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnDuration30, "field 'btnDuration30' and method 'onClickListener'");
    target.btnDuration30 = Utils.castView(view, com.belralor.lormetra.R.id.btnDuration30, "field 'btnDuration30'", TextView.class);
    view7f0a02c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnDuration60, "field 'btnDuration60' and method 'onClickListener'");
    target.btnDuration60 = Utils.castView(view, com.belralor.lormetra.R.id.btnDuration60, "field 'btnDuration60'", TextView.class);
    view7f0a02c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClickListener'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view7f0a02ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Cancel has no field on the activity; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnCancel, "method 'onClickListener'");
    view7f0a02a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleMeetingActivity target = this.target;
    // target is nulled by the first call, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views.
    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.tvMonth = null;
    target.calendarLayout = null;
    target.calendarView = null;
    target.btnDuration15 = null;
    target.btnDuration30 = null;
    target.btnDuration60 = null;
    target.llEmptyView = null;
    target.ivEmpty = null;
    target.tvEmptyMsg = null;
    target.tvEmptyDesc = null;
    target.recyclerView = null;
    target.btnNext = null;

    // Listeners are removed before the holders are nulled, so the views no longer reach the
    // activity through their click handlers.
    view7f0a02c0.setOnClickListener(null);
    view7f0a02c0 = null;
    view7f0a02c1.setOnClickListener(null);
    view7f0a02c1 = null;
    view7f0a02c2.setOnClickListener(null);
    view7f0a02c2 = null;
    view7f0a02ef.setOnClickListener(null);
    view7f0a02ef = null;
    view7f0a02a3.setOnClickListener(null);
    view7f0a02a3 = null;
  }
}
