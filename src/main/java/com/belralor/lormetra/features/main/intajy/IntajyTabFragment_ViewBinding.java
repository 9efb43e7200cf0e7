/*
 * Binds the six views of IntajyTabFragment from an inflated layout and releases them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each id under source and
 * assigns the result to the matching package-visible field. unbind sets those fields back to null
 * so the fragment stops holding views. Each field and id pair here has to match the @BindView
 * annotations in the fragment.
 */
package com.belralor.lormetra.features.main.intajy;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrelia.R;

public class IntajyTabFragment_ViewBinding implements Unbinder {
    private IntajyTabFragment target;

    @UiThread
    public IntajyTabFragment_ViewBinding(IntajyTabFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and it
        // names the given field in the error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.ibToolbarRight = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
        target.ivToolbarChatUnReadCountActiveIndicator = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ivToolbarChatUnReadCountActiveIndicator, "field 'ivToolbarChatUnReadCountActiveIndicator'", ImageView.class);
        target.webView = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntajyTabFragment target = this.target;
        // A second call throws because the first call already set target to null, so the fields
        // are cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.ibToolbarBack = null;
        target.ibToolbarRight = null;
        target.ivToolbarChatUnReadCountActiveIndicator = null;
        target.webView = null;
    }
}
