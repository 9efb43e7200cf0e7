/*
 * Connects the slide editing screen's views to fields of AddEditSlideActivity and sends their
 * events back to it. The constructor looks up each view by id under a root view, casts it to the
 * field's type and stores it on the activity. Six text fields forward each text change to
 * activity.onTextChanged, and five views forward debounced clicks to activity.onClickListener.
 * Views that get a listener are also kept here, so unbind can detach that exact listener. unbind
 * is meant to run once after construction; it clears the activity's fields and listeners, and a
 * second call throws.
 */
package com.belralor.lormetra.features.main.products.productowner;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.lormetra.stemexe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AddEditSlideActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private AddEditSlideActivity target;

  /**
   * Each text field is stored with its own watcher, because removeTextChangedListener only removes
   * the same instance that was added.
   */
  private View etNameView;
  private TextWatcher etNameWatcher;
  private View etTitleView;
  private TextWatcher etTitleWatcher;
  private View etSubtitleView;
  private TextWatcher etSubtitleWatcher;
  private View etDescView;
  private TextWatcher etDescWatcher;
  private View etBtnLabelView;
  private TextWatcher etBtnLabelWatcher;
  private View etBtnLinkView;
  private TextWatcher etBtnLinkWatcher;
  /**
   * Click views are kept so unbind can clear their listeners; ibMore and btnCancel have no field
   * on the activity, so these are their only references here.
   */
  private View btnAttachAPhotoView;
  private View llAttachmentContView;
  private View btnSaveView;
  private View ibMoreView;
  private View btnCancelView;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole window; the
   * content view must already be set, or the first lookup fails.
   */
  public AddEditSlideActivity_ViewBinding(AddEditSlideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is missing, and castView throws when the view is not of the
   * requested class, so a layout without one of these ids fails here at once rather than later.
   * The quoted string only labels that error.
   */
  public AddEditSlideActivity_ViewBinding(AddEditSlideActivity activity, View viewSource) {
    this.target = activity;
    // One local holds each view in turn while it is bound.
    View view;

    // The first three ids come from the imported R class; the remaining ids are taken from the
    // fully qualified one.
    view = Utils.findRequiredView(viewSource, R.id.llParent, "field 'llParent'");
    activity.llParent = Utils.castView(view, R.id.llParent, "field 'llParent'", LinearLayout.class);

    view = Utils.findRequiredView(viewSource, R.id.tvToolbarTitle, "field 'tvToolbarTitle'");
    activity.tvToolbarTitle = Utils.castView(view, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);

    view = Utils.findRequiredView(viewSource, R.id.ibToolbarBack, "field 'ibToolbarBack'");
    activity.ibToolbarBack = Utils.castView(view, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.tilName, "field 'tilName'");
    activity.tilName = Utils.castView(view, com.belralor.lormetra.R.id.tilName, "field 'tilName'", TextInputLayout.class);

    // The label names the handler too, so a missing view is reported as breaking both the field
    // and the text callback.
    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.etName, "field 'etName' and method 'onTextChanged'");
    activity.etName = Utils.castView(view, com.belralor.lormetra.R.id.etName, "field 'etName'", TextInputEditText.class);
    this.etNameView = view;
    // Only onTextChanged is forwarded, with just the new text; start, before and count are
    // dropped. For example, typing "a" into an empty etName calls activity.onTextChanged("a").
    etNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        activity.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {}

      @Override
      public void afterTextChanged(Editable p0) {}
    };
    ((TextView) view).addTextChangedListener(etNameWatcher);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.etTitle, "field 'etTitle' and method 'onTextChanged'");
    activity.etTitle = Utils.castView(view, com.belralor.lormetra.R.id.etTitle, "field 'etTitle'", TextInputEditText.class);
    this.etTitleView = view;
    etTitleWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        activity.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {}

      @Override
      public void afterTextChanged(Editable p0) {}
    };
    ((TextView) view).addTextChangedListener(etTitleWatcher);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.etSubtitle, "field 'etSubtitle' and method 'onTextChanged'");
    activity.etSubtitle = Utils.castView(view, com.belralor.lormetra.R.id.etSubtitle, "field 'etSubtitle'", TextInputEditText.class);
    this.etSubtitleView = view;
    etSubtitleWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        activity.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {}

      @Override
      public void afterTextChanged(Editable p0) {}
    };
    ((TextView) view).addTextChangedListener(etSubtitleWatcher);

    // The rich text field is bound like the plain ones; the TextView cast when its watcher is
    // added depends on AREditText being a TextView subclass.
    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.etDesc, "field 'etDesc' and method 'onTextChanged'");
    activity.etDesc = Utils.castView(view, com.belralor.lormetra.R.id.etDesc, "field 'etDesc'", AREditText.class);
    this.etDescView = view;
    // All six watchers call the same activity method with only the text, so the argument alone
    // does not tell the activity which field changed.
    etDescWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        activity.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {}

      @Override
      public void afterTextChanged(Editable p0) {}
    };
    ((TextView) view).addTextChangedListener(etDescWatcher);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.tilBtnLabel, "field 'tilBtnLabel'");
    activity.tilBtnLabel = Utils.castView(view, com.belralor.lormetra.R.id.tilBtnLabel, "field 'tilBtnLabel'", TextInputLayout.class);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.etBtnLabel, "field 'etBtnLabel' and method 'onTextChanged'");
    activity.etBtnLabel = Utils.castView(view, com.belralor.lormetra.R.id.etBtnLabel, "field 'etBtnLabel'", TextInputEditText.class);
    this.etBtnLabelView = view;
    etBtnLabelWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        activity.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {}

      @Override
      public void afterTextChanged(Editable p0) {}
    };
    ((TextView) view).addTextChangedListener(etBtnLabelWatcher);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.tilBtnLink, "field 'tilBtnLink'");
    activity.tilBtnLink = Utils.castView(view, com.belralor.lormetra.R.id.tilBtnLink, "field 'tilBtnLink'", TextInputLayout.class);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.etBtnLink, "field 'etBtnLink' and method 'onTextChanged'");
    activity.etBtnLink = Utils.castView(view, com.belralor.lormetra.R.id.etBtnLink, "field 'etBtnLink'", TextInputEditText.class);
    this.etBtnLinkView = view;
    etBtnLinkWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        activity.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {}

      @Override
      public void afterTextChanged(Editable p0) {}
    };
    ((TextView) view).addTextChangedListener(etBtnLinkWatcher);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.btnAttachAPhoto, "field 'btnAttachAPhoto' and method 'onClickListener'");
    activity.btnAttachAPhoto = Utils.castView(view, com.belralor.lormetra.R.id.btnAttachAPhoto, "field 'btnAttachAPhoto'", TextView.class);
    this.btnAttachAPhotoView = view;
    // DebouncingOnClickListener uses one enabled flag shared by all its instances, so a second tap
    // on any debounced view before the main thread's next pass is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickListener(p0);
      }
    });

    // The attachment container is clickable as well as being a field, so taps on it go through the
    // same handler as the attach button.
    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.llAttachmentCont, "field 'llAttachmentCont' and method 'onClickListener'");
    activity.llAttachmentCont = Utils.castView(view, com.belralor.lormetra.R.id.llAttachmentCont, "field 'llAttachmentCont'", LinearLayout.class);
    this.llAttachmentContView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickListener(p0);
      }
    });

    // Views from here to actType are fields only; they get no listener, so unbind only nulls them.
    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.ivAttachedImage, "field 'ivAttachedImage'");
    activity.ivAttachedImage = Utils.castView(view, com.belralor.lormetra.R.id.ivAttachedImage, "field 'ivAttachedImage'", ImageView.class);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.tvFileName, "field 'tvFileName'");
    activity.tvFileName = Utils.castView(view, com.belralor.lormetra.R.id.tvFileName, "field 'tvFileName'", TextView.class);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.tvFileSize, "field 'tvFileSize'");
    activity.tvFileSize = Utils.castView(view, com.belralor.lormetra.R.id.tvFileSize, "field 'tvFileSize'", TextView.class);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.cvRichToolBar, "field 'cvRichToolBar'");
    activity.cvRichToolBar = Utils.castView(view, com.belralor.lormetra.R.id.cvRichToolBar, "field 'cvRichToolBar'", CardView.class);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.areToolbar, "field 'areToolbar'");
    // The toolbar is cast to an interface type, so any view class that implements IARE_Toolbar
    // passes the check.
    activity.areToolbar = Utils.castView(view, com.belralor.lormetra.R.id.areToolbar, "field 'areToolbar'", IARE_Toolbar.class);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.btnSave, "field 'btnSave' and method 'onClickListener'");
    activity.btnSave = Utils.castView(view, com.belralor.lormetra.R.id.btnSave, "field 'btnSave'", Button.class);
    this.btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickListener(p0);
      }
    });

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.cbaddontop, "field 'cbaddontop'");
    activity.cbaddontop = Utils.castView(view, com.belralor.lormetra.R.id.cbaddontop, "field 'cbaddontop'", CheckBox.class);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.iplSelectType, "field 'iplSelectType'");
    activity.iplSelectType = Utils.castView(view, com.belralor.lormetra.R.id.iplSelectType, "field 'iplSelectType'", TextInputLayout.class);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.llsimpleslidedata, "field 'llsimpleslidedata'");
    activity.llsimpleslidedata = Utils.castView(view, com.belralor.lormetra.R.id.llsimpleslidedata, "field 'llsimpleslidedata'", LinearLayout.class);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.iplSelectRequest, "field 'iplSelectRequest'");
    activity.iplSelectRequest = Utils.castView(view, com.belralor.lormetra.R.id.iplSelectRequest, "field 'iplSelectRequest'", TextInputLayout.class);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.etSelectRequest, "field 'etSelectRequest'");
    activity.etSelectRequest = Utils.castView(view, com.belralor.lormetra.R.id.etSelectRequest, "field 'etSelectRequest'", TextInputEditText.class);

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.actType, "field 'actType'");
    activity.actType = Utils.castView(view, com.belralor.lormetra.R.id.actType, "field 'actType'", AppCompatAutoCompleteTextView.class);

    // ibMore is bound only for its click; the activity never holds it and can only tell it apart
    // by the id of the View passed to onClickListener.
    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.ibMore, "method 'onClickListener'");
    this.ibMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickListener(p0);
      }
    });

    view = Utils.findRequiredView(viewSource, com.belralor.lormetra.R.id.btnCancel, "method 'onClickListener'");
    this.btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickListener(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields and removes every listener added by the constructor; the
   * views themselves stay in the layout.
   */
  @Override
  public void unbind() {
    // A local copy lets the field be nulled before the activity's fields are cleared.
    final AddEditSlideActivity target = this.target;
    // A second call finds target null and throws instead of repeating the removals on nulled
    // references.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, activity code that reads any of these fields gets null, so it must not touch
    // them once unbinding has run.
    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.tilName = null;
    target.etName = null;
    target.etTitle = null;
    target.etSubtitle = null;
    target.etDesc = null;
    target.tilBtnLabel = null;
    target.etBtnLabel = null;
    target.tilBtnLink = null;
    target.etBtnLink = null;
    target.btnAttachAPhoto = null;
    target.llAttachmentCont = null;
    target.ivAttachedImage = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.cvRichToolBar = null;
    target.areToolbar = null;
    target.btnSave = null;
    target.cbaddontop = null;
    target.iplSelectType = null;
    target.llsimpleslidedata = null;
    target.iplSelectRequest = null;
    target.etSelectRequest = null;
    target.actType = null;

    ((TextView) this.etNameView).removeTextChangedListener(etNameWatcher);
    // The watcher was removed through the stored view just above; only then are both references
    // dropped.
    etNameWatcher = null;
    etNameView = null;

    ((TextView) this.etTitleView).removeTextChangedListener(etTitleWatcher);
    etTitleWatcher = null;
    etTitleView = null;

    ((TextView) this.etSubtitleView).removeTextChangedListener(etSubtitleWatcher);
    etSubtitleWatcher = null;
    etSubtitleView = null;

    ((TextView) this.etDescView).removeTextChangedListener(etDescWatcher);
    etDescWatcher = null;
    etDescView = null;

    ((TextView) this.etBtnLabelView).removeTextChangedListener(etBtnLabelWatcher);
    etBtnLabelWatcher = null;
    etBtnLabelView = null;

    ((TextView) this.etBtnLinkView).removeTextChangedListener(etBtnLinkWatcher);
    etBtnLinkWatcher = null;
    etBtnLinkView = null;

    // Replacing each click listener with null drops the anonymous listener that refers to the
    // activity, then the view reference is released.
    this.btnAttachAPhotoView.setOnClickListener(null);
    this.btnAttachAPhotoView = null;
    this.llAttachmentContView.setOnClickListener(null);
    this.llAttachmentContView = null;
    this.btnSaveView.setOnClickListener(null);
    this.btnSaveView = null;
    this.ibMoreView.setOnClickListener(null);
    this.ibMoreView = null;
    this.btnCancelView.setOnClickListener(null);
    this.btnCancelView = null;
  }
}
