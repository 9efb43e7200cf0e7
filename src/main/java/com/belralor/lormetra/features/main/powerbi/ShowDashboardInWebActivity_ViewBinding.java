/*
 * Binds the web dashboard screen's toolbar, title, back and right buttons and WebView into the
 * activity's fields, and clears them on unbind. The one-argument constructor searches the activity
 * window's decor view, so the content view must already be set. Every lookup is required, so a
 * missing id or a wrong view type fails at construction. unbind throws if the bindings were
 * already cleared.
 */
package com.belralor.lormetra.features.main.powerbi;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrelia.R;

public class ShowDashboardInWebActivity_ViewBinding implements Unbinder {
  private ShowDashboardInWebActivity target;

  public ShowDashboardInWebActivity_ViewBinding(ShowDashboardInWebActivity target) {
    // The decor view is the root of the whole window, so an id anywhere in the activity's layout
    // is found.
    this(target, target.getWindow().getDecorView());
  }

  public ShowDashboardInWebActivity_ViewBinding(ShowDashboardInWebActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // These ids come from a different R class than the toolbar id above, and they still must
    // resolve within source.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.webView = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ShowDashboardInWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails the null check above.
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.webView = null;
  }
}
