/*
 * Connects SocialMediaSettingsActivity to its layout. It stores twenty-six views in the activity's
 * fields, forwards text changes from seven inputs to target.onTextChanged, and routes clicks from
 * seven views to target.onClickListener. All lookups run under the given source view, and a
 * required id missing from it makes the constructor throw IllegalStateException. unbind nulls the
 * stored fields and may run only once.
 */
package com.belralor.lormetra.features.main.news.createpost;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

/** Binds the views of SocialMediaSettingsActivity by id, as ButterKnife's generated binding does. */
public class SocialMediaSettingsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind clears it, and null marks that unbind has already run.
   */
  private SocialMediaSettingsActivity target;

  /**
   * target is final because the anonymous listeners below capture it and call into the activity on
   * each event.
   */
  public SocialMediaSettingsActivity_ViewBinding(final SocialMediaSettingsActivity target, View source) {
    this.target = target;

    // The toolbar views and llParent come from com.lormetra.stemexe.R ids; all the others come
    // from the app's R.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.llBtnExpandCollapseSection1 = Utils.findRequiredViewAsType(source, R.id.llBtnExpandCollapseSection1, "field 'llBtnExpandCollapseSection1'", LinearLayout.class);
    target.ivExpandCollapseSection1 = Utils.findRequiredViewAsType(source, R.id.ivExpandCollapseSection1, "field 'ivExpandCollapseSection1'", ImageView.class);
    target.llSectionMetaData = Utils.findRequiredViewAsType(source, R.id.llSectionMetaData, "field 'llSectionMetaData'", LinearLayout.class);
    target.tilTitle = Utils.findRequiredViewAsType(source, R.id.tilTitle, "field 'tilTitle'", TextInputLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", TextInputEditText.class);
    target.tilDesc = Utils.findRequiredViewAsType(source, R.id.tilDesc, "field 'tilDesc'", TextInputLayout.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", TextInputEditText.class);
    // btnAttachAPhoto is stored as a TextView, so the view at that id may be any TextView, Button
    // included.
    target.btnAttachAPhoto = Utils.findRequiredViewAsType(source, R.id.btnAttachAPhoto, "field 'btnAttachAPhoto'", TextView.class);
    target.llAttachmentCont = Utils.findRequiredViewAsType(source, R.id.llAttachmentCont, "field 'llAttachmentCont'", LinearLayout.class);
    target.ivAttachedImage = Utils.findRequiredViewAsType(source, R.id.ivAttachedImage, "field 'ivAttachedImage'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tvFileSize, "field 'tvFileSize'", TextView.class);
    target.llBtnExpandCollapseSection2 = Utils.findRequiredViewAsType(source, R.id.llBtnExpandCollapseSection2, "field 'llBtnExpandCollapseSection2'", LinearLayout.class);
    target.ivExpandCollapseSection2 = Utils.findRequiredViewAsType(source, R.id.ivExpandCollapseSection2, "field 'ivExpandCollapseSection2'", ImageView.class);
    target.llSectionChannels = Utils.findRequiredViewAsType(source, R.id.llSectionChannels, "field 'llSectionChannels'", LinearLayout.class);
    // Only the Twitter input has its TextInputLayout bound; the other channel inputs are bound as
    // edit texts alone.
    target.tilTwitter = Utils.findRequiredViewAsType(source, R.id.tilTwitter, "field 'tilTwitter'", TextInputLayout.class);
    target.etTwitter = Utils.findRequiredViewAsType(source, R.id.etTwitter, "field 'etTwitter'", TextInputEditText.class);
    target.etLinkedIn = Utils.findRequiredViewAsType(source, R.id.etLinkedIn, "field 'etLinkedIn'", TextInputEditText.class);
    target.etFacebook = Utils.findRequiredViewAsType(source, R.id.etFacebook, "field 'etFacebook'", TextInputEditText.class);
    target.etInsta = Utils.findRequiredViewAsType(source, R.id.etInsta, "field 'etInsta'", TextInputEditText.class);
    target.etOthers = Utils.findRequiredViewAsType(source, R.id.etOthers, "field 'etOthers'", TextInputEditText.class);
    target.btnPost = Utils.findRequiredViewAsType(source, R.id.btnPost, "field 'btnPost'", Button.class);
    target.llParent = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.pbimage = Utils.findRequiredViewAsType(source, R.id.pbimage, "field 'pbimage'", ProgressBar.class);
    // Each of the seven fields gets its own watcher, which forwards only the new text. Which field
    // changed is not passed, so onTextChanged gets the same kind of call from every input.
    for (int id : new int[]{R.id.etTitle, R.id.etDesc, R.id.etTwitter, R.id.etLinkedIn, R.id.etFacebook, R.id.etInsta, R.id.etOthers}) {
      ((TextView) Utils.findRequiredView(source, id, "method 'onTextChanged'")).addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          target.onTextChanged(s);
        }

        // The before and after callbacks stay empty; TextWatcher requires all three methods.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      });
    }
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs on the
    // main thread, so a quick double tap reaches onClickListener once. All seven click sources
    // share that one handler and differ only by the view passed.
    Utils.findRequiredView(source, R.id.btnAttachAPhoto, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // ibRemoveAttachment and btnCancel are looked up only to attach a click listener and are not
    // stored in any field.
    Utils.findRequiredView(source, R.id.ibRemoveAttachment, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Both section headers are stored as fields above and also get a click listener here, on the
    // same view.
    Utils.findRequiredView(source, R.id.llBtnExpandCollapseSection1, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Utils.findRequiredView(source, R.id.llBtnExpandCollapseSection2, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // llAttachmentCont is likewise both a stored field and a click source.
    Utils.findRequiredView(source, R.id.llAttachmentCont, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Utils.findRequiredView(source, R.id.btnPost, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    Utils.findRequiredView(source, R.id.btnCancel, "method 'onClickListener'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  /**
   * unbind can run only once; a repeat throws IllegalStateException.
   */
  @Override
  public void unbind() {
    SocialMediaSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the twenty-six stored views is nulled; ibRemoveAttachment and btnCancel have no
    // field to clear.
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.llBtnExpandCollapseSection1 = null;
    target.ivExpandCollapseSection1 = null;
    target.llSectionMetaData = null;
    target.tilTitle = null;
    target.etTitle = null;
    target.tilDesc = null;
    target.etDesc = null;
    target.btnAttachAPhoto = null;
    target.llAttachmentCont = null;
    target.ivAttachedImage = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.llBtnExpandCollapseSection2 = null;
    target.ivExpandCollapseSection2 = null;
    target.llSectionChannels = null;
    target.tilTwitter = null;
    target.etTwitter = null;
    target.etLinkedIn = null;
    target.etFacebook = null;
    target.etInsta = null;
    target.etOthers = null;
    target.btnPost = null;
    target.llParent = null;
    target.pbimage = null;
  }
}
