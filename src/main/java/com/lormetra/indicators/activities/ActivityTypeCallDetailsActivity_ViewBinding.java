/*
 * Wires each view field of an ActivityTypeCallDetailsActivity to its view in the inflated layout,
 * and later clears those fields. Construction looks up every field by resource id under a root
 * view, by default the activity window's decor view. It writes each result straight into the
 * activity's fields, so those fields must be visible to this package. unbind releases the activity
 * and nulls the same fields, and it may run only once per binding. The layout must already be set
 * on the activity before construction, because any lookup that fails throws at that point.
 */
package com.lormetra.indicators.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;
import com.lormetra.indicators.views.EditTextBackEvent;

/**
 * Implements ButterKnife's Unbinder so the activity can keep the returned object and call unbind
 * when its views should be released; both constructors end in the two-argument one, which does all
 * the lookups.
 */
public class ActivityTypeCallDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value here is how a second unbind call
     * is detected.
     */
    private ActivityTypeCallDetailsActivity target;

    /**
     * Uses the top of the activity window's view tree as the root, so every view the activity
     * placed through its content layout is reachable from it.
     */
    public ActivityTypeCallDetailsActivity_ViewBinding(ActivityTypeCallDetailsActivity target) {
        // Calling this before the activity's layout is set leaves those views absent from the
        // root, and the first lookup below then throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Accepts any root view so the binding can search a subtree other than the whole window;
     * source must contain every id looked up below.
     */
    public ActivityTypeCallDetailsActivity_ViewBinding(ActivityTypeCallDetailsActivity target, View source) {
        // The target is stored before the lookups so unbind can reach it later; if a lookup below
        // throws, the fields assigned before it stay set on the activity and no binding object is
        // returned.
        this.target = target;

        // Each call searches source for the id, casts the view to the given class and throws
        // IllegalStateException, using the quoted field description in its message, if the view is
        // missing or of another type. A layout change that drops or retypes any of these ids
        // therefore fails here rather than as a later null pointer. The field name can differ from
        // the id, as here where boardContainerLinearLayout comes from
        // description_text_view_container.
        target.boardContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.description_text_view_container, "field 'boardContainerLinearLayout'", LinearLayout.class);
        target.importantFirstImageView = Utils.findRequiredViewAsType(source, R.id.important_first_image_view, "field 'importantFirstImageView'", ImageView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.callFromLabelTextView = Utils.findRequiredViewAsType(source, R.id.call_from_label_text_view, "field 'callFromLabelTextView'", TextView.class);
        target.callAddedTo = Utils.findRequiredViewAsType(source, R.id.call_added_to, "field 'callAddedTo'", TextView.class);
        target.channelLinearLayout = Utils.findRequiredViewAsType(source, R.id.channel_container, "field 'channelLinearLayout'", LinearLayout.class);
        target.opportunityCustomerContainer = Utils.findRequiredViewAsType(source, R.id.opportunity_customer_container, "field 'opportunityCustomerContainer'", LinearLayout.class);
        target.weightContainer = Utils.findRequiredViewAsType(source, R.id.weight_container, "field 'weightContainer'", LinearLayout.class);
        target.channelValueTextView = Utils.findRequiredViewAsType(source, R.id.channel_value_text_view, "field 'channelValueTextView'", TextView.class);
        target.callToLabelTextView = Utils.findRequiredViewAsType(source, R.id.call_to_label_text_view, "field 'callToLabelTextView'", TextView.class);
        target.dueDateLabelTextView = Utils.findRequiredViewAsType(source, R.id.due_date_label_text_view, "field 'dueDateLabelTextView'", TextView.class);
        target.progressProposalRelativeLayout = Utils.findRequiredViewAsType(source, R.id.progress_content_proposal_container, "field 'progressProposalRelativeLayout'", RelativeLayout.class);
        target.progressNormalRelativeLayout = Utils.findRequiredViewAsType(source, R.id.progress_content_container, "field 'progressNormalRelativeLayout'", RelativeLayout.class);
        target.effortsContainer = Utils.findRequiredViewAsType(source, R.id.efforts_container, "field 'effortsContainer'", LinearLayout.class);
        // effortsLabelContainer is typed TextView, so the efforts_label_text_view element in the
        // layout must be a TextView or a subclass.
        target.effortsLabelContainer = Utils.findRequiredViewAsType(source, R.id.efforts_label_text_view, "field 'effortsLabelContainer'", TextView.class);
        // The back and right toolbar buttons are bound as ImageButton, so their layout elements
        // must be ImageButton or a subclass.
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
        target.belowButtonsFrameLayout = Utils.findRequiredViewAsType(source, R.id.below_buttons_frame_layout, "field 'belowButtonsFrameLayout'", FrameLayout.class);
        target.belowButtonsProposalFrameLayout = Utils.findRequiredViewAsType(source, R.id.below_buttons_proposal_frame_layout, "field 'belowButtonsProposalFrameLayout'", FrameLayout.class);
        // closeButton is resolved from the accept_task_button id, and saveButton further down from
        // accept_button; changing either id in the layout changes which field that button lands
        // in.
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.accept_task_button, "field 'closeButton'", Button.class);
        target.parentView = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'parentView'", LinearLayout.class);
        target.boardEmptyContainer = Utils.findRequiredViewAsType(source, R.id.board_empty_container, "field 'boardEmptyContainer'", LinearLayout.class);
        target.assignedByContainer = Utils.findRequiredViewAsType(source, R.id.assigned_by_container, "field 'assignedByContainer'", LinearLayout.class);
        target.statusContainer = Utils.findRequiredViewAsType(source, R.id.status_container, "field 'statusContainer'", LinearLayout.class);
        target.assignedBy = Utils.findRequiredViewAsType(source, R.id.assigned_by_text_view, "field 'assignedBy'", TextView.class);
        target.assignedByLabel = Utils.findRequiredViewAsType(source, R.id.assigned_by_label_text_view, "field 'assignedByLabel'", TextView.class);
        // The description field holds the view with id title_text_view.
        target.description = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'description'", TextView.class);
        target.reminderValueTextView = Utils.findRequiredViewAsType(source, R.id.reminder_value_text_view, "field 'reminderValueTextView'", TextView.class);
        target.closeButtonProposal = Utils.findRequiredViewAsType(source, R.id.close_button_proposal, "field 'closeButtonProposal'", Button.class);
        target.purposeValueTextView = Utils.findRequiredViewAsType(source, R.id.purpose_value_text_view, "field 'purposeValueTextView'", TextView.class);
        target.opportunityCustomerValueTextView = Utils.findRequiredViewAsType(source, R.id.opportunity_customer_value_text_view, "field 'opportunityCustomerValueTextView'", TextView.class);
        target.opportunityCustomerLabelTextView = Utils.findRequiredViewAsType(source, R.id.opportunity_customer_label_text_view, "field 'opportunityCustomerLabelTextView'", TextView.class);
        target.opportunityCustomerProposalLabelTextView = Utils.findRequiredViewAsType(source, R.id.opportunity_customer_proposal_label_text_view, "field 'opportunityCustomerProposalLabelTextView'", TextView.class);
        target.efforts = Utils.findRequiredViewAsType(source, R.id.efforts_value_text_view, "field 'efforts'", TextView.class);
        target.callTo = Utils.findRequiredViewAsType(source, R.id.call_to_value_text_view, "field 'callTo'", TextView.class);
        target.callToProposal = Utils.findRequiredViewAsType(source, R.id.call_to_proposal_value_text_view, "field 'callToProposal'", TextView.class);
        target.dueDateValue = Utils.findRequiredViewAsType(source, R.id.due_date_value_text_view, "field 'dueDateValue'", TextView.class);
        target.callFrom = Utils.findRequiredViewAsType(source, R.id.call_from_value_text_view, "field 'callFrom'", TextView.class);
        target.callFor = Utils.findRequiredViewAsType(source, R.id.for_value_text_view, "field 'callFor'", TextView.class);
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_text_view, "field 'statusTextView'", TextView.class);
        target.notesTextView = Utils.findRequiredViewAsType(source, R.id.notes_text_view, "field 'notesTextView'", TextView.class);
        target.notesTextContainer = Utils.findRequiredViewAsType(source, R.id.notes_text_container, "field 'notesTextContainer'", FrameLayout.class);
        target.notesEditTextContainer = Utils.findRequiredViewAsType(source, R.id.notes_edit_text_container, "field 'notesEditTextContainer'", FrameLayout.class);
        target.virtualThreeDotsTextView = Utils.findRequiredViewAsType(source, R.id.virtual_three_dots_text_view, "field 'virtualThreeDotsTextView'", TextView.class);
        target.notesSeeMoreTextView = Utils.findRequiredViewAsType(source, R.id.notes_see_more_text_view, "field 'notesSeeMoreTextView'", TextView.class);
        target.opportunityCustomerProposalValue = Utils.findRequiredViewAsType(source, R.id.opportunity_customer_proposal_value_text_view, "field 'opportunityCustomerProposalValue'", TextView.class);
        target.contactProposalValueTextView = Utils.findRequiredViewAsType(source, R.id.contact_proposal_value_text_view, "field 'contactProposalValueTextView'", TextView.class);
        target.preparedByProposalValueTextView = Utils.findRequiredViewAsType(source, R.id.prepared_by_proposal_value_text_view, "field 'preparedByProposalValueTextView'", TextView.class);
        // The notes editor is bound as the app's EditTextBackEvent class, so the notes_edit_text
        // element in the layout must be that class or a subclass; a plain EditText there would
        // fail the cast.
        target.notesEditText = Utils.findRequiredViewAsType(source, R.id.notes_edit_text, "field 'notesEditText'", EditTextBackEvent.class);
        target.discardButton = Utils.findRequiredViewAsType(source, R.id.discard_button, "field 'discardButton'", Button.class);
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.accept_button, "field 'saveButton'", Button.class);
        target.notesParentContainer = Utils.findRequiredViewAsType(source, R.id.notes_action_layout, "field 'notesParentContainer'", LinearLayout.class);
        target.targetValueContainer = Utils.findRequiredViewAsType(source, R.id.target_value_container, "field 'targetValueContainer'", LinearLayout.class);
        target.actualValueContainer = Utils.findRequiredViewAsType(source, R.id.actual_value_container, "field 'actualValueContainer'", LinearLayout.class);
        target.topHeaderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.top_header_relative_layout, "field 'topHeaderRelativeLayout'", RelativeLayout.class);
        // The toolbar is cast to the AndroidX Toolbar, which is not a subclass of the platform
        // android.widget.Toolbar, so a platform toolbar in the layout would throw here.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    /**
     * Releases the binding once. It reads the target into a local and checks it, detaches it from
     * this object, then nulls every field that the constructor set, in the same order.
     */
    @Override
    public void unbind() {
        ActivityTypeCallDetailsActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that this object no longer holds the activity, even while
        // the activity's own fields are being reset.
        this.target = null;

        // Nulling each view field drops the activity's references to its views; code in the
        // activity that reads one of these fields after unbind gets null.
        target.boardContainerLinearLayout = null;
        target.importantFirstImageView = null;
        target.tvToolbarTitle = null;
        target.callFromLabelTextView = null;
        target.callAddedTo = null;
        target.channelLinearLayout = null;
        target.opportunityCustomerContainer = null;
        target.weightContainer = null;
        target.channelValueTextView = null;
        target.callToLabelTextView = null;
        target.dueDateLabelTextView = null;
        target.progressProposalRelativeLayout = null;
        target.progressNormalRelativeLayout = null;
        target.effortsContainer = null;
        target.effortsLabelContainer = null;
        target.ibToolbarBack = null;
        target.ibToolbarRight = null;
        target.belowButtonsFrameLayout = null;
        target.belowButtonsProposalFrameLayout = null;
        target.closeButton = null;
        target.parentView = null;
        target.boardEmptyContainer = null;
        target.assignedByContainer = null;
        target.statusContainer = null;
        target.assignedBy = null;
        target.assignedByLabel = null;
        target.description = null;
        target.reminderValueTextView = null;
        target.closeButtonProposal = null;
        target.purposeValueTextView = null;
        target.opportunityCustomerValueTextView = null;
        target.opportunityCustomerLabelTextView = null;
        target.opportunityCustomerProposalLabelTextView = null;
        target.efforts = null;
        target.callTo = null;
        target.callToProposal = null;
        target.dueDateValue = null;
        target.callFrom = null;
        target.callFor = null;
        target.statusTextView = null;
        target.notesTextView = null;
        target.notesTextContainer = null;
        target.notesEditTextContainer = null;
        target.virtualThreeDotsTextView = null;
        target.notesSeeMoreTextView = null;
        target.opportunityCustomerProposalValue = null;
        target.contactProposalValueTextView = null;
        target.preparedByProposalValueTextView = null;
        target.notesEditText = null;
        target.discardButton = null;
        target.saveButton = null;
        target.notesParentContainer = null;
        target.targetValueContainer = null;
        target.actualValueContainer = null;
        target.topHeaderRelativeLayout = null;
        // This is the last of the fields the constructor assigned. A field added to the
        // constructor needs a matching line here, or it keeps its view after unbind.
        target.toolbar = null;
    }
}
