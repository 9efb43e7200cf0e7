/*
 * Binds the toolbar, title, two toolbar buttons and WebView of the web sign-in screen to the
 * activity's fields. It looks them up under either the activity's decor view or a given root, and
 * nulls them on unbind. The target is cleared on the first unbind, so a second call throws.
 */
package com.belralor.lormetra.features.others.microsoftLogin;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrelia.R;

public class MicrosoftAuth2WebActivity_ViewBinding implements Unbinder {
  private MicrosoftAuth2WebActivity target;

  @UiThread
  public MicrosoftAuth2WebActivity_ViewBinding(MicrosoftAuth2WebActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicrosoftAuth2WebActivity_ViewBinding(MicrosoftAuth2WebActivity target, View source) {
    this.target = target;

    // The toolbar id comes from a different R class than the other four ids. Each lookup throws if
    // its view is absent or has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.webView = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    MicrosoftAuth2WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.webView = null;
  }
}
