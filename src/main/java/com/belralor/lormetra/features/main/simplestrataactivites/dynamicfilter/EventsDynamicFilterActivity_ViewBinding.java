/*
 * Looks up each view of the events filter screen in a source view, stores it in the activity's
 * fields, and wires the apply and reset buttons to the activity's onClickListener through a
 * debouncing listener. The one-argument constructor searches the window's decor view, so it must
 * run after the activity's content view is set. unbind reverses this by nulling every stored view
 * field and detaching both click listeners, and it may run only once.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.dynamicfilter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;
import com.google.android.material.appbar.AppBarLayout;

public class EventsDynamicFilterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private EventsDynamicFilterActivity target;

  /**
   * Holds the apply-filter button so that unbind can remove its click listener.
   */
  private View view7f0a0111;

  /**
   * Holds the reset button, which has no field in the activity but still needs its listener
   * removed on unbind.
   */
  private View view7f0a0117;

  public EventsDynamicFilterActivity_ViewBinding(EventsDynamicFilterActivity target) {
    // The decor view covers the whole window, so every id below is searched in the activity's full
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public EventsDynamicFilterActivity_ViewBinding(EventsDynamicFilterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and names the
    // field in the message, so a layout change fails here rather than later with a null field.
    target.notConvertedEventTextView = Utils.findRequiredViewAsType(source, R.id.not_converted_events_text_view, "field 'notConvertedEventTextView'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.ablHeader, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    // The apply button is looked up once as a plain View and then cast, because the same view is
    // both stored in a field and given a listener.
    view = Utils.findRequiredView(source, R.id.btnApplyFilter, "field 'btnApplyFilter' and method 'onClickListener'");
    target.btnApplyFilter = Utils.castView(view, R.id.btnApplyFilter, "field 'btnApplyFilter'", Button.class);
    view7f0a0111 = view;
    // Both buttons call the same activity method, which must tell them apart by the clicked view;
    // the debouncing listener suppresses rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.convertedEventsContainer = Utils.findRequiredViewAsType(source, R.id.events_converted_to_activity, "field 'convertedEventsContainer'", LinearLayoutCompat.class);
    target.notConvertedEventsContainer = Utils.findRequiredViewAsType(source, R.id.events_not_converted_to_activity, "field 'notConvertedEventsContainer'", LinearLayoutCompat.class);
    target.convertedEventImageView = Utils.findRequiredViewAsType(source, R.id.converted_event_image_view, "field 'convertedEventImageView'", ImageView.class);
    target.convertedEventTextView = Utils.findRequiredViewAsType(source, R.id.converted_events_text_view, "field 'convertedEventTextView'", TextView.class);
    target.dismissedEventsTextView = Utils.findRequiredViewAsType(source, R.id.dismissed_events_text_view, "field 'dismissedEventsTextView'", TextView.class);
    target.dismissedActivitedContainer = Utils.findRequiredViewAsType(source, R.id.events_dismissed_activited, "field 'dismissedActivitedContainer'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.btnReset, "method 'onClickListener'");
    view7f0a0117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EventsDynamicFilterActivity target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notConvertedEventTextView = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.btnApplyFilter = null;
    target.convertedEventsContainer = null;
    target.notConvertedEventsContainer = null;
    target.convertedEventImageView = null;
    target.convertedEventTextView = null;
    target.dismissedEventsTextView = null;
    target.dismissedActivitedContainer = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the
    // buttons no longer hold it.
    view7f0a0111.setOnClickListener(null);
    view7f0a0111 = null;
    view7f0a0117.setOnClickListener(null);
    view7f0a0117 = null;
  }
}
