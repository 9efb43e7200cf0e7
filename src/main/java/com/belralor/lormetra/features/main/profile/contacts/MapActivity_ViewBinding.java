/*
 * ButterKnife binding for MapActivity: the constructor finds the five views the activity needs,
 * stores them in its fields, and attaches a click handler on the toolbar right button that calls
 * onClickListener. unbind reverses this by clearing those fields and the listener; calling it
 * twice throws.
 */
package com.belralor.lormetra.features.main.profile.contacts;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View ibToolbarRightView;

  public MapActivity_ViewBinding(MapActivity target) {
    // Searching from the window's decor view covers the whole activity layout, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    // A required lookup throws when the id is missing; the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.ibToolbarRight, "field 'ibToolbarRight' and method 'onClickListener'");
    target.ibToolbarRight = Utils.castView(view, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    // Kept so unbind can detach the listener after the activity's field has been nulled.
    ibToolbarRightView = view;
    // The debouncing listener drops a repeat click that arrives before the first is handled, so a
    // double tap does not call onClickListener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.etAutoComplete = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.map_et_auto_complete_places, "field 'etAutoComplete'", AutoCompleteTextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.map_pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.etAutoComplete = null;
    target.pbLoading = null;

    ibToolbarRightView.setOnClickListener(null);
    ibToolbarRightView = null;
  }
}
