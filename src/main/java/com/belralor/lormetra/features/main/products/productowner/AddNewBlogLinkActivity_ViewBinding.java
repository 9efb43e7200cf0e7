/*
 * Connects AddNewBlogLinkActivity's views to its fields and handlers, and detaches them on unbind.
 * Each view is looked up by id under a root view and assigned to the activity's field. Edits to
 * the link field are forwarded to onTextChanged, and taps on the add button to onClickListener.
 * The link view, its watcher and the button view are kept in fields so unbind can remove those
 * listeners. unbind works only once.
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

public class AddNewBlogLinkActivity_ViewBinding implements Unbinder {
  private AddNewBlogLinkActivity target;

  private TextWatcher etLinkTextWatcher;

  private View etLinkView;

  private View btnAddView;

  public AddNewBlogLinkActivity_ViewBinding(AddNewBlogLinkActivity target) {
    // The whole window's decor view is the search root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddNewBlogLinkActivity_ViewBinding(final AddNewBlogLinkActivity target, View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.tilLink = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.tilLink, "field 'tilLink'", TextInputLayout.class);
    View view;
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etLink, "field 'etLink' and method 'onTextChanged'");
    target.etLink = Utils.castView(view, com.belralor.lormetra.R.id.etLink, "field 'etLink'", TextInputEditText.class);
    etLinkView = view;
    // Forwards only the new text. The activity uses it to clear the link error and recheck whether
    // the add button is enabled.
    etLinkTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etLinkTextWatcher);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnAdd, "field 'btnAdd' and method 'onClickListener'");
    target.btnAdd = Utils.castView(view, com.belralor.lormetra.R.id.btnAdd, "field 'btnAdd'", Button.class);
    btnAddView = view;
    // Taps are debounced and go to onClickListener, which acts on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddNewBlogLinkActivity target = this.target;
    // target is null once unbind has run, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.tilLink = null;
    target.etLink = null;
    target.btnAdd = null;

    ((TextView) etLinkView).removeTextChangedListener(etLinkTextWatcher);
    // The watcher was removed from the link view just above; dropping these references afterwards
    // lets the views be collected.
    etLinkTextWatcher = null;
    etLinkView = null;
    // With its listener cleared, the add button can no longer trigger a request after unbinding.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
