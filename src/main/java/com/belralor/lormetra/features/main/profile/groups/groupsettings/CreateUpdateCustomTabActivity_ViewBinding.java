/*
 * Connects the views of CreateUpdateCustomTabActivity's layout to the activity's fields through
 * ButterKnife's Utils lookups. It forwards edits in the tab-name field to target.onTextChanged and
 * clicks on the add/update button to target.onClickListener. The two views that get listeners are
 * also kept in this object's fields so unbind() can detach those exact listeners later. unbind()
 * may run only once: it clears every bound field and detaches both listeners, and a second call
 * throws.
 */
package com.belralor.lormetra.features.main.profile.groups.groupsettings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class CreateUpdateCustomTabActivity_ViewBinding implements Unbinder {
  private CreateUpdateCustomTabActivity target;

  private View etTabNameView;

  private TextWatcher etTabNameTextWatcher;

  private View btnAddUpdateView;

  public CreateUpdateCustomTabActivity_ViewBinding(CreateUpdateCustomTabActivity target) {
    // The decor view is the root of the activity's whole window, so every id below is searched
    // within it; the layout must already be set, since each required lookup throws when a view is
    // missing.
    this(target, target.getWindow().getDecorView());
  }

  public CreateUpdateCustomTabActivity_ViewBinding(final CreateUpdateCustomTabActivity target,
      View source) {
    this.target = target;

    View view;
    // The toolbar ids come from the com.lormetra.stemexe.R class imported above, while the
    // remaining ids use the fully qualified com.belralor.lormetra.R; each lookup also throws if
    // the view is not of the requested class.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.llContentView = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llContentView, "field 'llContentView'", LinearLayout.class);
    target.iplSelectType = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplSelectType, "field 'iplSelectType'", TextInputLayout.class);
    target.actType = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.actType, "field 'actType'", AppCompatAutoCompleteTextView.class);
    target.iplTabName = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplTabName, "field 'iplTabName'", TextInputLayout.class);
    // The raw view is looked up and cast in two steps because the uncast view is needed to attach
    // the text watcher and to keep for unbind().
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etTabName, "field 'etTabName' and method 'onTextChanged'");
    target.etTabName = Utils.castView(view, com.belralor.lormetra.R.id.etTabName, "field 'etTabName'", TextInputEditText.class);
    etTabNameView = view;
    // Of the three callbacks, only onTextChanged is forwarded, and it passes just the current
    // text, dropping the start, before and count arguments.
    etTabNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etTabNameTextWatcher);
    target.rvCustomTabIcons = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvCustomTabIcons, "field 'rvCustomTabIcons'", RecyclerView.class);
    target.iplSelectTopic = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplSelectTopic, "field 'iplSelectTopic'", TextInputLayout.class);
    target.etSelectTopic = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.etSelectTopic, "field 'etSelectTopic'", TextInputEditText.class);
    target.cbWeb = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.cbWeb, "field 'cbWeb'", CheckBox.class);
    target.cbMobile = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.cbMobile, "field 'cbMobile'", CheckBox.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnAddUpdate, "field 'btnAddUpdate' and method 'onClickListener'");
    target.btnAddUpdate = Utils.castView(view, com.belralor.lormetra.R.id.btnAddUpdate, "field 'btnAddUpdate'", Button.class);
    btnAddUpdateView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClickListener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.llVisibleOnSection = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llVisibleOnSection, "field 'llVisibleOnSection'", LinearLayout.class);
    target.rvVisibleOn = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvVisibleOn, "field 'rvVisibleOn'", RecyclerView.class);
    target.lllanguagesfields = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.lllanguagesfields, "field 'lllanguagesfields'", LinearLayout.class);
    target.rvlanguagesfields = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvlanguagesfields, "field 'rvlanguagesfields'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second unbind() finds
    // null and throws instead of clearing twice.
    CreateUpdateCustomTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.llContentView = null;
    target.iplSelectType = null;
    target.actType = null;
    target.iplTabName = null;
    target.etTabName = null;
    target.rvCustomTabIcons = null;
    target.iplSelectTopic = null;
    target.etSelectTopic = null;
    target.cbWeb = null;
    target.cbMobile = null;
    target.btnAddUpdate = null;
    target.llVisibleOnSection = null;
    target.rvVisibleOn = null;
    target.lllanguagesfields = null;
    target.rvlanguagesfields = null;

    ((TextView) etTabNameView).removeTextChangedListener(etTabNameTextWatcher);
    // removeTextChangedListener needs the same watcher instance that was added, which is why the
    // watcher was stored; the references are nulled only after it is removed.
    etTabNameTextWatcher = null;
    etTabNameView = null;
    // Clearing the click listener drops the anonymous listener, which captures the activity, from
    // the button.
    btnAddUpdateView.setOnClickListener(null);
    btnAddUpdateView = null;
  }
}
