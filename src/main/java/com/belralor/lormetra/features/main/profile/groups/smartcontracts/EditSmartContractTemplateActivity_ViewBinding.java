/*
 * Connects the annotated fields and handlers of EditSmartContractTemplateActivity to its views.
 * The constructor looks up each required view under a source view, the window's decor view by
 * default, then casts it and assigns it to the activity. The title field gets a TextWatcher that
 * forwards changes to onTextChanged. The save button, the status row and the add-field button get
 * debouncing click listeners that all call onClickListener. unbind reverses all of this once,
 * clearing fields, the watcher and the listeners, and throws if it is called again.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class EditSmartContractTemplateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EditSmartContractTemplateActivity target;

  /**
   * The view and watcher are kept so unbind can detach the watcher it attached.
   */
  private View etContractTitleView;
  private TextWatcher etContractTitleTextWatcher;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View btnSaveView;
  private View llSwitchActiveInActiveView;
  private View btnAddAdditionalFieldView;

  public EditSmartContractTemplateActivity_ViewBinding(EditSmartContractTemplateActivity target) {
    // Using the decor view as the root means ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public EditSmartContractTemplateActivity_ViewBinding(final EditSmartContractTemplateActivity target, View source) {
    this.target = target;

    View view;
    // Toolbar and parent ids come from the com.lormetra.stemexe R class, the remaining ids from
    // com.belralor.lormetra.R; both must resolve to the same views.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.iplContractTitle = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplContractTitle, "field 'iplContractTitle'", TextInputLayout.class);
    // Each required lookup throws if the id is absent, so the layout must contain every bound id.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etContractTitle, "field 'etContractTitle' and method 'onTextChanged'");
    target.etContractTitle = Utils.castView(view, com.belralor.lormetra.R.id.etContractTitle, "field 'etContractTitle'", TextInputEditText.class);
    etContractTitleView = view;
    etContractTitleTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, and only the new text is passed; the other two
        // callbacks do nothing.
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etContractTitleTextWatcher);
    target.switchActiveInactive = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.switchActiveInactive, "field 'switchActiveInactive'", SwitchCompat.class);
    target.tvActiveInactive = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tvActiveInactive, "field 'tvActiveInactive'", TextView.class);
    target.rvAdditionalFields = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvAdditionalFields, "field 'rvAdditionalFields'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnSave, "field 'btnSave' and method 'onClickListener'");
    target.btnSave = Utils.castView(view, com.belralor.lormetra.R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // DebouncingOnClickListener drops repeated clicks delivered in quick succession, so rapid taps
    // do not start duplicate saves or status calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The status row and the add button have no field in the activity and are bound only for
    // clicks.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.llSwitchActiveInActive, "method 'onClickListener'");
    llSwitchActiveInActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnAddAdditionalField, "method 'onClickListener'");
    btnAddAdditionalFieldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditSmartContractTemplateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the layout after unbinding.
    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.iplContractTitle = null;
    target.etContractTitle = null;
    target.switchActiveInactive = null;
    target.tvActiveInactive = null;
    target.rvAdditionalFields = null;
    target.btnSave = null;

    ((TextView) etContractTitleView).removeTextChangedListener(etContractTitleTextWatcher);
    etContractTitleTextWatcher = null;
    etContractTitleView = null;

    // Listeners are removed so the views stop holding the activity after unbind.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    llSwitchActiveInActiveView.setOnClickListener(null);
    llSwitchActiveInActiveView = null;
    btnAddAdditionalFieldView.setOnClickListener(null);
    btnAddAdditionalFieldView = null;
  }
}
