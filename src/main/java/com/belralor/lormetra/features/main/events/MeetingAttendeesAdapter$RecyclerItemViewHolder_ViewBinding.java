/*
 * Generated ButterKnife binder for a MeetingAttendeesAdapter row: the constructor fills the
 * holder's avatar, name and share views from the row layout, and unbind nulls them. Each lookup
 * throws if its view is missing or of the wrong type, and unbind throws if called twice.
 */
package com.belralor.lormetra.features.main.events;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class MeetingAttendeesAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder {

	private MeetingAttendeesAdapter.RecyclerItemViewHolder target;

	public MeetingAttendeesAdapter$RecyclerItemViewHolder_ViewBinding(
		MeetingAttendeesAdapter.RecyclerItemViewHolder target, View source) {
		this.target = target;

		target.ivMemberImage = Utils.findRequiredViewAsType(source, R.id.ivMemberImage, "field 'ivMemberImage'", ImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvName, "field 'tvName'", TextView.class);
		target.ivshare = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ivshare, "field 'ivshare'", ImageView.class);
	}

	@Override
	public void unbind() {
		MeetingAttendeesAdapter.RecyclerItemViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivMemberImage = null;
		target.tvName = null;
		target.ivshare = null;
	}
}
