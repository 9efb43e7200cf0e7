/*
 * Attaches the views of the contract-issuing screen to fields of IssueContractActivity, and routes
 * clicks on the upload-attachment card and the issue button to its onClickListener. The
 * one-argument constructor searches the activity's window decor view; the two-argument one finds
 * each view by id under the given root. Lookups run in the order written, so the first missing or
 * wrongly typed view stops the constructor with an exception naming that field. unbind nulls every
 * field, detaches both click listeners, and may be called only once.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class IssueContractActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value means the bindings have already
     * been released.
     */
    private IssueContractActivity target;

    /**
     * Kept so that unbind can remove the click listener set on the card.
     */
    private View uploadAttachmentView;

    /**
     * Kept so that unbind can remove the click listener set on the issue button.
     */
    private View issueButtonView;

    public IssueContractActivity_ViewBinding(IssueContractActivity target) {
        // Searching the decor view covers the whole window, including the toolbar. This must run
        // after the activity's content view is set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public IssueContractActivity_ViewBinding(final IssueContractActivity target, View source) {
        this.target = target;

        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
        target.llMemberTopVew = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ll_member_top_view, "field 'llMemberTopVew'", LinearLayout.class);
        target.ivMember = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iv_member, "field 'ivMember'", ImageView.class);
        target.tvFullName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tv_name, "field 'tvFullName'", TextView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.tvContractId = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tv_contract_id, "field 'tvContractId'", TextView.class);
        target.etMemberId = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.etMemberId, "field 'etMemberId'", TextInputEditText.class);
        target.etGroupId = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.etGroupId, "field 'etGroupId'", TextInputEditText.class);
        target.llNonMemberTopVew = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.ll_non_member_top_view, "field 'llNonMemberTopVew'", LinearLayout.class);
        target.iLetFullName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.et_input_layout_name, "field 'iLetFullName'", TextInputLayout.class);
        target.etFullName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.et_full_name, "field 'etFullName'", TextInputEditText.class);
        target.etMemberTitle = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.et_member_title, "field 'etMemberTitle'", TextInputEditText.class);
        target.iLetMemberTitle = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.et_input_layout_title, "field 'iLetMemberTitle'", TextInputLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rv_issue_contract_fields, "field 'recyclerView'", RecyclerView.class);
        // findRequiredView followed by castView is used here, rather than findRequiredViewAsType,
        // because the plain View is also needed to attach the listener and to keep for unbind.
        View view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.cvUploadAnAttachment, "field 'cvUploadAnAttachment' and method 'onClickListener'");
        target.cvUploadAnAttachment = Utils.castView(view, com.belralor.lormetra.R.id.cvUploadAnAttachment, "field 'cvUploadAnAttachment'", CardView.class);
        uploadAttachmentView = view;
        // The debouncing listener ignores a click that arrives before the main thread has finished
        // handling an earlier one, so a quick double tap calls onClickListener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The card and the button both call the same activity method, so the clicked view
                // p0 is passed along for the activity to tell them apart.
                target.onClickListener(p0);
            }
        });
        target.rvFiles = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rv_attachments, "field 'rvFiles'", RecyclerView.class);
        // The layout id is btnIssue but the field it fills is btnSave, and the description string
        // uses the field name so that a failure points at the right field.
        view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnIssue, "field 'btnSave' and method 'onClickListener'");
        target.btnSave = Utils.castView(view, com.belralor.lormetra.R.id.btnIssue, "field 'btnSave'", Button.class);
        issueButtonView = view;
        // This uses the same debounced routing as the card, to the same activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.rvCloneAttachedFiles = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rv_clone_attachments, "field 'rvCloneAttachedFiles'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        IssueContractActivity target = this.target;
        // Guards against a second unbind, since the target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to views of the layout it is
        // leaving.
        target.llParent = null;
        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.ibToolbarBack = null;
        target.ibToolbarRight = null;
        target.llMemberTopVew = null;
        target.ivMember = null;
        target.tvFullName = null;
        target.tvGroupName = null;
        target.tvContractId = null;
        target.etMemberId = null;
        target.etGroupId = null;
        target.llNonMemberTopVew = null;
        target.iLetFullName = null;
        target.etFullName = null;
        target.etMemberTitle = null;
        target.iLetMemberTitle = null;
        target.nestedScrollView = null;
        target.recyclerView = null;
        target.cvUploadAnAttachment = null;
        target.rvFiles = null;
        target.btnSave = null;
        target.rvCloneAttachedFiles = null;

        // The listeners are removed here because each anonymous listener holds the activity as its
        // target; the saved views are the only way left to reach those listeners, so they are
        // detached before the references are dropped.
        uploadAttachmentView.setOnClickListener(null);
        uploadAttachmentView = null;
        issueButtonView.setOnClickListener(null);
        issueButtonView = null;
    }
}
