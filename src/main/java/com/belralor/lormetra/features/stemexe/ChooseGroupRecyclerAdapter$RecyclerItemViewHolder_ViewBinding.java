/*
 * Binds the row views of a group-choosing list item to the fields of its view holder, and later
 * clears them. The constructor looks up each view by resource id in the inflated row and casts it
 * to the field's widget type. unbind then nulls those same fields. The two must run in that order
 * and once each, because unbind refuses to run after the target has been released.
 */
package com.belralor.lormetra.features.stemexe;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class ChooseGroupRecyclerAdapter$RecyclerItemViewHolder_ViewBinding implements Unbinder
{
    private ChooseGroupRecyclerAdapter.RecyclerItemViewHolder target;

    /**
     * Each lookup is required. The ButterKnife helper throws if the id is missing from source or
     * the view has another type, and the string names the field in that message.
     */
    public ChooseGroupRecyclerAdapter$RecyclerItemViewHolder_ViewBinding(ChooseGroupRecyclerAdapter.RecyclerItemViewHolder target, View source)
    {
        this.target = target;

        target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.tvSectionName, "field 'tvSectionName'", TextView.class);
        target.ivMemberImage = Utils.findRequiredViewAsType(source, R.id.ivMemberImage, "field 'ivMemberImage'", ImageView.class);
        // This id comes from the com.lormetra.stemexe R class rather than the package's own R,
        // matching the @BindView on tvName.
        target.tvName = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvName, "field 'tvName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
        target.llCountsView = Utils.findRequiredViewAsType(source, R.id.llCountsView, "field 'llCountsView'", LinearLayout.class);
        target.tvAnnouncementUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvAnnouncementUnreadCount, "field 'tvAnnouncementUnreadCount'", TextView.class);
        target.ivAnnouncementUnreadIndicator = Utils.findRequiredViewAsType(source, R.id.ivAnnouncementUnreadIndicator, "field 'ivAnnouncementUnreadIndicator'", ImageView.class);
        target.tvAnnouncementsTotalCount = Utils.findRequiredViewAsType(source, R.id.tvAnnouncementsTotalCount, "field 'tvAnnouncementsTotalCount'", TextView.class);
        target.llGroupJoiningType = Utils.findRequiredViewAsType(source, R.id.llGroupJoiningType, "field 'llGroupJoiningType'", LinearLayout.class);
        target.tvGroupJoiningType = Utils.findRequiredViewAsType(source, R.id.tvGroupJoiningType, "field 'tvGroupJoiningType'", TextView.class);
        target.tvJoinAction = Utils.findRequiredViewAsType(source, R.id.tvJoinAction, "field 'tvJoinAction'", TextView.class);
        target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'radioBtn'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        // The target is copied to a local and the field is cleared before the views are nulled. A
        // second unbind call then hits the null check and throws instead of running twice.
        ChooseGroupRecyclerAdapter.RecyclerItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSectionName = null;
        target.ivMemberImage = null;
        target.tvName = null;
        target.tvId = null;
        target.llCountsView = null;
        target.tvAnnouncementUnreadCount = null;
        target.ivAnnouncementUnreadIndicator = null;
        target.tvAnnouncementsTotalCount = null;
        target.llGroupJoiningType = null;
        target.tvGroupJoiningType = null;
        target.tvJoinAction = null;
        target.radioBtn = null;
    }
}
