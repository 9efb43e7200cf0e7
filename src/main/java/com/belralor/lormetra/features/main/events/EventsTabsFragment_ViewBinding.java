/*
 * Generated ButterKnife binder for EventsTabsFragment: the constructor looks up each bound view in
 * the inflated layout and stores it on the fragment, and unbind clears those fields again. It also
 * routes the toolbar button's clicks to the fragment's onClickListener through a debouncing
 * listener.
 */
package com.belralor.lormetra.features.main.events;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.tabs.TabLayout;

public class EventsTabsFragment_ViewBinding implements Unbinder {

	private EventsTabsFragment target;
	/**
	 * Kept so unbind can detach the click listener after the fragment's own field has been
	 * cleared.
	 */
	private View ibToolbarRightView;

	public EventsTabsFragment_ViewBinding(final EventsTabsFragment target, View source) {
		this.target = target;

		// Each required lookup throws if the id is missing or the view has the wrong type, naming
		// the field in the message.
		target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.ibToolbarRight,
			"field 'ibToolbarRight' and method 'onClickListener'");
		target.ibToolbarRight = Utils.castView(view, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
		ibToolbarRightView = view;
		// DebouncingOnClickListener ignores further clicks until the current one has been handled,
		// so a double tap opens chat only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickListener(p0);
			}
		});
		target.ivToolbarChatUnReadCountActiveIndicator = Utils.findRequiredViewAsType(source, R.id.ivToolbarChatUnReadCountActiveIndicator, "field 'ivToolbarChatUnReadCountActiveIndicator'", ImageView.class);
		target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
		target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		EventsTabsFragment target = this.target;
		// A second unbind call throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvToolbarTitle = null;
		target.ibToolbarRight = null;
		target.ivToolbarChatUnReadCountActiveIndicator = null;
		target.tabs = null;
		target.pager = null;

		// Detaching the listener drops the anonymous class's reference to the fragment.
		ibToolbarRightView.setOnClickListener(null);
		ibToolbarRightView = null;
	}
}
