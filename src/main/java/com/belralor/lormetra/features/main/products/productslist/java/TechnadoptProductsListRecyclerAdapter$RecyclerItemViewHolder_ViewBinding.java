/*
 * Binds the views of one product row to the fields of its view holder, and later clears them. The
 * constructor finds each view by resource id in the inflated row and stores it in the matching
 * holder field. unbind nulls those same fields and the stored target, so the holder stops
 * referencing the row's views. Each binding can be cleared only once.
 */
package com.belralor.lormetra.features.main.products.productslist.java;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;
import com.google.android.flexbox.FlexboxLayout;

public class TechnadoptProductsListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holder being filled. unbind sets this to null, which marks the binding as cleared.
	 */
	private TechnadoptProductsListRecyclerAdapter.RecyclerItemViewHolder target;
	
	/**
	 * Runs from ButterKnife.bind in the holder's constructor, before the holder attaches any click
	 * listeners to these fields.
	 */
	public TechnadoptProductsListRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(TechnadoptProductsListRecyclerAdapter.RecyclerItemViewHolder target, View source) {
		this.target = target;
		
		// findRequiredViewAsType throws if source has no view with this id, or if the view is not
		// the requested class. The description string names the field in that error.
		target.tvProductsCount = Utils.findRequiredViewAsType(source, R.id.tvProductsCount, "field 'tvProductsCount'", TextView.class);
		target.ivProduct = Utils.findRequiredViewAsType(source, R.id.ivProduct, "field 'ivProduct'", ImageView.class);
		target.ivHidden = Utils.findRequiredViewAsType(source, R.id.ivHidden, "field 'ivHidden'", ImageView.class);
		target.ivLocked = Utils.findRequiredViewAsType(source, R.id.ivLocked, "field 'ivLocked'", ImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvName, "field 'tvName'", TextView.class);
		target.tvProviderName = Utils.findRequiredViewAsType(source, R.id.tvProviderName, "field 'tvProviderName'", TextView.class);
		target.tvSummery = Utils.findRequiredViewAsType(source, R.id.tvSummery, "field 'tvSummery'", TextView.class);
		target.llTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'llTags'", FlexboxLayout.class);
		target.ibSocialShare = Utils.findRequiredViewAsType(source, R.id.ibSocialShare, "field 'ibSocialShare'", ImageButton.class);
		target.flFacebookCont = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.flFacebookCont, "field 'flFacebookCont'", FrameLayout.class);
		target.flLinkedInCont = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.flLinkedInCont, "field 'flLinkedInCont'", FrameLayout.class);
		target.flTwitterCont = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.flTwitterCont, "field 'flTwitterCont'", FrameLayout.class);
		target.flShareCont = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.flShareCont, "field 'flShareCont'", FrameLayout.class);
	}
	
	@Override
	public void unbind() {
		TechnadoptProductsListRecyclerAdapter.RecyclerItemViewHolder target = this.target;
		// A second unbind call finds target already null and throws, rather than doing nothing.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared before the fields are nulled, so any later unbind call fails the check above.
		this.target = null;
		
		target.tvProductsCount = null;
		target.ivProduct = null;
		target.ivHidden = null;
		target.ivLocked = null;
		target.tvName = null;
		target.tvProviderName = null;
		target.tvSummery = null;
		target.llTags = null;
		target.ibSocialShare = null;
		target.flFacebookCont = null;
		target.flLinkedInCont = null;
		target.flTwitterCont = null;
		target.flShareCont = null;
	}
}
