/*
 * Connects the views of the CreateGroupMembershipOptions screen to that screen's fields with
 * ButterKnife. The constructor looks up each view by id under one root view and stores it on the
 * target. unbind() clears those fields again. Toolbar views come from the com.lormetra.stemexe R
 * class, and the form views come from com.belralor.lormetra R. Create it after the content view is
 * set, and call unbind once when the screen is done.
 */
package com.belralor.lormetra.features.main.profile.groups;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CreateGroupMembershipOptions_ViewBinding implements Unbinder {
    private CreateGroupMembershipOptions target;

    public CreateGroupMembershipOptions_ViewBinding(CreateGroupMembershipOptions target) {
        // The activity form uses the window's decor view as the lookup root, so each id is
        // searched across the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public CreateGroupMembershipOptions_ViewBinding(CreateGroupMembershipOptions target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is absent or the view has
        // another type. The quoted text names the field in that error.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.iplAgentURL = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplAgentURL, "field 'iplAgentURL'", TextInputLayout.class);
        target.actlabel_provider_type = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.actlabel_provider_type, "field 'actlabel_provider_type'", AppCompatAutoCompleteTextView.class);
        target.etagentid = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.etagentid, "field 'etagentid'", TextInputEditText.class);
        target.etAgentURL = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.etAgentURL, "field 'etAgentURL'", TextInputEditText.class);
        target.etName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.etName, "field 'etName'", TextInputEditText.class);
        target.btnSave = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btnSave, "field 'btnSave'", AppCompatButton.class);
        target.title_text_view = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.title_text_view, "field 'title_text_view'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        CreateGroupMembershipOptions target = this.target;
        // A second unbind throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first, so this binding no longer holds the activity.
        this.target = null;

        // Nulling each field lets the views be released. The target must not use these fields
        // after unbind.
        target.tvToolbarTitle = null;
        target.ibToolbarBack = null;
        target.iplAgentURL = null;
        target.actlabel_provider_type = null;
        target.etagentid = null;
        target.etAgentURL = null;
        target.etName = null;
        target.btnSave = null;
        target.title_text_view = null;
    }
}
