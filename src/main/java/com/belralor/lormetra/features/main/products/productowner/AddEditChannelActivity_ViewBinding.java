/*
 * Binds the views of AddEditChannelActivity into its fields and routes their events back to it.
 * The constructor looks up each view under the given root and assigns it to the activity. It
 * attaches debounced click listeners to the three service buttons and the add button, all
 * forwarding to the single onClickListener, and a text watcher on the link field that forwards to
 * onTextChanged. It keeps its own references to the wired views so that unbind can detach those
 * listeners after it has nulled the activity's fields. unbind may run only once per binding.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AddEditChannelActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private AddEditChannelActivity target;
    /**
     * Views that have listeners attached, kept here so that unbind can still reach them after the
     * activity's fields are cleared.
     */
    private View btnOneDriveView, btnYoutubeView, btnVimeoView, etLinkView, btnAddView;
    private TextWatcher etLinkTextWatcher;

    public AddEditChannelActivity_ViewBinding(AddEditChannelActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public AddEditChannelActivity_ViewBinding(final AddEditChannelActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
        // layout lacking any of these views fails at bind time.
        target.llParent = Utils.findRequiredViewAsType(view, R.id.llParent, "field 'llParent'", LinearLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(view, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        View oneDrive = Utils.findRequiredView(view, com.belralor.lormetra.R.id.btnOneDrive, "field 'btnOneDrive' and method 'onClickListener'");
        target.btnOneDrive = Utils.castView(oneDrive, com.belralor.lormetra.R.id.btnOneDrive, "field 'btnOneDrive'", TextView.class);
        btnOneDriveView = oneDrive;
        // DebouncingOnClickListener ignores a click that arrives while an earlier click is still
        // being handled, so rapid taps reach onClickListener once.
        oneDrive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All four clickable views share this handler, which tells them apart by the view
                // it is passed.
                target.onClickListener(clicked);
            }
        });
        View youtube = Utils.findRequiredView(view, com.belralor.lormetra.R.id.btnYoutube, "field 'btnYoutube' and method 'onClickListener'");
        target.btnYoutube = Utils.castView(youtube, com.belralor.lormetra.R.id.btnYoutube, "field 'btnYoutube'", TextView.class);
        btnYoutubeView = youtube;
        youtube.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        View vimeo = Utils.findRequiredView(view, com.belralor.lormetra.R.id.btnVimeo, "field 'btnVimeo' and method 'onClickListener'");
        target.btnVimeo = Utils.castView(vimeo, com.belralor.lormetra.R.id.btnVimeo, "field 'btnVimeo'", TextView.class);
        btnVimeoView = vimeo;
        vimeo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
        target.tilLink = Utils.findRequiredViewAsType(view, com.belralor.lormetra.R.id.tilLink, "field 'tilLink'", TextInputLayout.class);
        View link = Utils.findRequiredView(view, com.belralor.lormetra.R.id.etLink, "field 'etLink' and method 'onTextChanged'");
        target.etLink = Utils.castView(link, com.belralor.lormetra.R.id.etLink, "field 'etLink'", TextInputEditText.class);
        etLinkView = link;
        // Only onTextChanged forwards to the activity, passing just the new text; the before and
        // after callbacks do nothing.
        etLinkTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) link).addTextChangedListener(etLinkTextWatcher);
        View add = Utils.findRequiredView(view, com.belralor.lormetra.R.id.btnAdd, "field 'btnAdd' and method 'onClickListener'");
        target.btnAdd = Utils.castView(add, com.belralor.lormetra.R.id.btnAdd, "field 'btnAdd'", Button.class);
        btnAddView = add;
        add.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickListener(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the field to a local so the target's fields can be cleared after this.target has
        // been nulled.
        AddEditChannelActivity target = this.target;
        if (target != null) {
            this.target = null;

            target.llParent = null;
            target.tvToolbarTitle = null;
            target.ibToolbarBack = null;
            target.btnOneDrive = null;
            target.btnYoutube = null;
            target.btnVimeo = null;
            target.tilLink = null;
            target.etLink = null;
            target.btnAdd = null;
            // Listeners are detached before the references are dropped, so the views no longer
            // hold callbacks into the activity.
            btnOneDriveView.setOnClickListener(null);
            btnOneDriveView = null;
            btnYoutubeView.setOnClickListener(null);
            btnYoutubeView = null;
            btnVimeoView.setOnClickListener(null);
            btnVimeoView = null;
            ((TextView) etLinkView).removeTextChangedListener(etLinkTextWatcher);
            etLinkTextWatcher = null;
            etLinkView = null;
            btnAddView.setOnClickListener(null);
            btnAddView = null;
            return;
        }
        // Reached when unbind runs a second time, after the target has already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
