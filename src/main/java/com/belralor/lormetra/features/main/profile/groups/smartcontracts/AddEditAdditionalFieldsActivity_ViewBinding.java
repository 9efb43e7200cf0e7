/*
 * Connects AddEditAdditionalFieldsActivity to its layout. The constructor looks up thirteen
 * required views by id and stores them in the activity's fields. It then attaches text watchers to
 * the type, name and default-value fields, and debounced click listeners to the add/update, delete
 * and add-more-values buttons. Watchers forward only the new text to target.onTextChanged, not
 * which field changed, and clicks forward the clicked view to target.onClickListener. Each
 * attachment records its own removal in undo, which unbind runs before nulling the view fields;
 * unbind may be called only once.
 */
package com.belralor.lormetra.features.main.profile.groups.smartcontracts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lormetra.stemexe.R;

/** Binds the views of AddEditAdditionalFieldsActivity and forwards its clicks and text changes; unbind() undoes it. */
public class AddEditAdditionalFieldsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private AddEditAdditionalFieldsActivity target;

  /**
   * One removal action per attached listener, in the order the listeners were attached.
   */
  private final java.util.List<Runnable> undo = new java.util.ArrayList<>();

  public AddEditAdditionalFieldsActivity_ViewBinding(AddEditAdditionalFieldsActivity target) {
    // Uses the window's decor view as the root for the id lookups, so the activity's content must
    // already be in place when this is built.
    this(target, target.getWindow().getDecorView());
  }

  public AddEditAdditionalFieldsActivity_ViewBinding(final AddEditAdditionalFieldsActivity target, View source) {
    this.target = target;
    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.etFieldName = Utils.findRequiredViewAsType(source, R.id.etFieldName, "field 'etFieldName'", TextInputEditText.class);
    target.iplFieldName = Utils.findRequiredViewAsType(source, R.id.iplFieldName, "field 'iplFieldName'", TextInputLayout.class);
    target.actType = Utils.findRequiredViewAsType(source, R.id.actType, "field 'actType'", AppCompatAutoCompleteTextView.class);
    target.etDefaultValueTextDate = Utils.findRequiredViewAsType(source, R.id.etDefaultValueTextDate, "field 'etDefaultValueTextDate'", TextInputEditText.class);
    target.iplDefaultValueTextDate = Utils.findRequiredViewAsType(source, R.id.iplDefaultValueTextDate, "field 'iplDefaultValueTextDate'", TextInputLayout.class);
    target.clSingleMultiFieldsCont = Utils.findRequiredViewAsType(source, R.id.clSingleMultiFieldsCont, "field 'clSingleMultiFieldsCont'", ConstraintLayout.class);
    target.rvAdditionalFields = Utils.findRequiredViewAsType(source, R.id.rvAdditionalFields, "field 'rvAdditionalFields'", RecyclerView.class);
    target.btnAddMoreValues = Utils.findRequiredViewAsType(source, R.id.btnAddMoreValues, "field 'btnAddMoreValues'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
    target.btnAddUpdate = Utils.findRequiredViewAsType(source, R.id.btnAddUpdate, "field 'btnAddUpdate'", Button.class);
    // Listeners are attached only after all lookups succeed, so a failed lookup leaves no listener
    // behind.
    bindText(target.actType);
    bindText(target.etFieldName);
    bindText(target.etDefaultValueTextDate);
    bindClick(target.btnAddUpdate);
    bindClick(target.btnDelete);
    bindClick(target.btnAddMoreValues);
  }

  private void bindText(TextView view) {
    TextWatcher watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the new text goes through; the position arguments are dropped, and the before and
        // after callbacks do nothing.
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    view.addTextChangedListener(watcher);
    undo.add(() -> view.removeTextChangedListener(watcher));
  }

  private void bindClick(View view) {
    // The debouncing listener drops a click that comes right after another, so a double tap
    // reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Setting null removes the debounced listener again on unbind.
    undo.add(() -> view.setOnClickListener(null));
  }

  @Override
  public void unbind() {
    AddEditAdditionalFieldsActivity target = this.target;
    // A second call fails instead of running the already cleared undo list or touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Listeners are detached before the fields are nulled, so no callback can reach the activity
    // once its views are gone.
    for (Runnable r : undo) r.run();
    undo.clear();
    this.target = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.llParent = null;
    target.etFieldName = null;
    target.iplFieldName = null;
    target.actType = null;
    target.etDefaultValueTextDate = null;
    target.iplDefaultValueTextDate = null;
    target.clSingleMultiFieldsCont = null;
    target.rvAdditionalFields = null;
    target.btnAddMoreValues = null;
    target.btnDelete = null;
    target.btnAddUpdate = null;
  }
}
