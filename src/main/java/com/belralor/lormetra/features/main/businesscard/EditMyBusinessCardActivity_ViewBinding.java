/*
 * Fills EditMyBusinessCardActivity's annotated view fields from a root view and routes clicks on
 * the save button and the add-contact row to its onClickListener. unbind undoes both, nulling the
 * fields and detaching the listeners, and may run only once.
 */
package com.belralor.lormetra.features.main.businesscard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class EditMyBusinessCardActivity_ViewBinding implements Unbinder {
	private EditMyBusinessCardActivity target;

	private View btnSaveView;
	private View rowAddContactView;

	/**
	 * Uses the window's decor view as the root, so the activity's content view must already be set
	 * when this runs.
	 */
	public EditMyBusinessCardActivity_ViewBinding(EditMyBusinessCardActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public EditMyBusinessCardActivity_ViewBinding(final EditMyBusinessCardActivity target, View source) {
		this.target = target;

		// Each lookup throws, quoting the field description, when the id is missing or the view is
		// of another type.
		target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
		target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
		target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
		target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
		target.rvUserContacts = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvUserContacts, "field 'rvUserContacts'", RecyclerView.class);
		target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
		target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
		target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
		target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);

		View view;
		// One lookup serves both the btnSave field and its click listener. The view is kept so
		// unbind can detach the listener.
		view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnSave, "field 'btnSave' and method 'onClickListener'");
		target.btnSave = Utils.castView(view, com.belralor.lormetra.R.id.btnSave, "field 'btnSave'", Button.class);
		btnSaveView = view;
		// ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick, so
		// a double tap does not start two saves.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickListener(p0);
			}
		});

		// The add-contact row has no field and only a listener. Its view is kept for unbind.
		view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.rowAddContact, "method 'onClickListener'");
		rowAddContactView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickListener(p0);
			}
		});
	}

	@Override
	public void unbind() {
		// Clearing target first makes a second unbind throw. Nulling the fields and detaching the
		// listeners stops the views from keeping the activity reachable.
		EditMyBusinessCardActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.llParent = null;
		target.tvToolbarTitle = null;
		target.ibToolbarBack = null;
		target.mSwipeRefreshLayout = null;
		target.rvUserContacts = null;
		target.llEmptyView = null;
		target.ivEmpty = null;
		target.tvEmptyMsg = null;
		target.tvEmptyDesc = null;
		target.btnSave = null;

		btnSaveView.setOnClickListener(null);
		btnSaveView = null;
		rowAddContactView.setOnClickListener(null);
		rowAddContactView = null;
	}
}
