/*
 * Finds the fragment's toolbar, indicator and container views in a source view and stores them in
 * its fields; Utils.findRequiredView fails when an id is missing. Clicks on both toolbar buttons
 * go to target.onClick through debouncing listeners. unbind clears the fields and listeners.
 */
package com.belralor.lormetra.features.main.requests;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class CustomTabRecordTabFragment_ViewBinding implements Unbinder {
    private CustomTabRecordTabFragment target;

    /**
     * Kept so that unbind can remove the listeners from the two clickable views.
     */
    private View view7f0a07d1;
    private View view7f0a07d3;

    public CustomTabRecordTabFragment_ViewBinding(final CustomTabRecordTabFragment target, View source) {
        this.target = target;

        View view;
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.ibToolbarBack, "field 'ibToolbarBack' and method 'onClick'");
        target.ibToolbarBack = Utils.castView(view, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        view7f0a07d1 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before delegating to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibToolbarRight, "field 'ibToolbarRight' and method 'onClick'");
        target.ibToolbarRight = Utils.castView(view, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
        view7f0a07d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivToolbarChatUnReadCountActiveIndicator = Utils.findRequiredViewAsType(source, R.id.ivToolbarChatUnReadCountActiveIndicator, "field 'ivToolbarChatUnReadCountActiveIndicator'", ImageView.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CustomTabRecordTabFragment target = this.target;
        // Unbinding is allowed once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.ibToolbarBack = null;
        target.ibToolbarRight = null;
        target.ivToolbarChatUnReadCountActiveIndicator = null;
        target.fragmentContainer = null;

        // Detaching the listeners stops these views from calling into the fragment after unbind.
        view7f0a07d1.setOnClickListener(null);
        view7f0a07d1 = null;
        view7f0a07d3.setOnClickListener(null);
        view7f0a07d3 = null;
    }
}
