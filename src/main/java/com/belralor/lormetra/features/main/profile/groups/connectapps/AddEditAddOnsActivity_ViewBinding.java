/*
 * Connects the add-on editing screen's layout to its fields. The constructor looks up each
 * required view by id and stores it on the target. It then attaches debounced click forwarding for
 * the close and done/next buttons, and text-change forwarding for four input fields. Each attached
 * listener records a matching removal step in the undo list. unbind() clears the target's view
 * fields and then replays those steps, so listeners are detached in the order they were added; a
 * second unbind() throws.
 */
package com.belralor.lormetra.features.main.profile.groups.connectapps;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.belralor.lormetra.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binds the views of AddEditAddOnsActivity and forwards its clicks and text changes; unbind() undoes it. */
public class AddEditAddOnsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value means the binding is already
   * released, which is how a repeated unbind() is detected.
   */
  private AddEditAddOnsActivity target;

  /**
   * One removal step for every listener installed by bindClick and bindText; unbind() runs them in
   * insertion order and then empties the list.
   */
  private final java.util.List<Runnable> undo = new java.util.ArrayList<>();

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout; the content view must already be set or the required lookups throw.
   */
  public AddEditAddOnsActivity_ViewBinding(AddEditAddOnsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEditAddOnsActivity_ViewBinding(final AddEditAddOnsActivity target, View source) {
    this.target = target;
    // Each findRequiredViewAsType call throws if the id is missing or the view has a different
    // class; the quoted text names the field in that error.
    target.llAddOnsStepsCont = Utils.findRequiredViewAsType(source, R.id.llAddOnsStepsCont, "field 'llAddOnsStepsCont'", LinearLayout.class);
    target.rvOrganizations = Utils.findRequiredViewAsType(source, R.id.rvOrganizations, "field 'rvOrganizations'", RecyclerView.class);
    target.etLink = Utils.findRequiredViewAsType(source, R.id.et_link, "field 'etLink'", TextInputEditText.class);
    target.iplLink = Utils.findRequiredViewAsType(source, R.id.iplLink, "field 'iplLink'", TextInputLayout.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", TextInputEditText.class);
    target.iplUserName = Utils.findRequiredViewAsType(source, R.id.iplUserName, "field 'iplUserName'", TextInputLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", TextInputEditText.class);
    target.iplPassword = Utils.findRequiredViewAsType(source, R.id.iplPassword, "field 'iplPassword'", TextInputLayout.class);
    // btnDoneNext is stored here as btnNext and is also given a click handler below, so the same
    // view gets both a field and a listener.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnDoneNext, "field 'btnNext'", Button.class);
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tvHeading, "field 'tvHeading'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.llStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step2, "field 'llStep2'", LinearLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
    target.iplTitle = Utils.findRequiredViewAsType(source, R.id.iplTitle, "field 'iplTitle'", TextInputLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", TextInputEditText.class);
    bindClick(Utils.findRequiredView(source, R.id.btnClose, "method 'onClickListener'"), v -> target.onClickListener(v));
    bindClick(Utils.findRequiredView(source, R.id.btnDoneNext, "method 'onClickListener'"), v -> target.onClickListener(v));
    // All four edit fields forward into the single onTextChanged handler, so the activity receives
    // only the new text, not which field changed. findRequiredView returns a plain View, and
    // bindText casts it to TextView.
    bindText(Utils.findRequiredView(source, R.id.et_link, "method 'onTextChanged'"), t -> target.onTextChanged(t));
    bindText(Utils.findRequiredView(source, R.id.et_password, "method 'onTextChanged'"), t -> target.onTextChanged(t));
    bindText(Utils.findRequiredView(source, R.id.et_user_name, "method 'onTextChanged'"), t -> target.onTextChanged(t));
    bindText(Utils.findRequiredView(source, R.id.etTitle, "method 'onTextChanged'"), t -> target.onTextChanged(t));
  }

  /**
   * The handler is wrapped in a DebouncingOnClickListener, which drops taps that follow too
   * closely, and a step that clears the click listener is queued for unbind.
   */
  private void bindClick(View view, final java.util.function.Consumer<View> click) {
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        click.accept(p0);
      }
    });
    undo.add(() -> view.setOnClickListener(null));
  }

  private void bindText(View view, final java.util.function.Consumer<CharSequence> changed) {
    // Only onTextChanged forwards; the before and after callbacks do nothing. The watcher is kept
    // in a final local so the undo step can remove exactly this instance.
    final TextWatcher watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        changed.accept(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(watcher);
    // Removing by instance leaves any other watchers on the same field in place.
    undo.add(() -> ((TextView) view).removeTextChangedListener(watcher));
  }

  @Override
  public void unbind() {
    AddEditAddOnsActivity target = this.target;
    // After the first unbind target is null, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.llAddOnsStepsCont = null;
    target.rvOrganizations = null;
    target.etLink = null;
    target.iplLink = null;
    target.etUserName = null;
    target.iplUserName = null;
    target.etPassword = null;
    target.iplPassword = null;
    target.btnNext = null;
    target.tvHeading = null;
    target.tvDesc = null;
    target.llStep2 = null;
    target.llParent = null;
    target.llEmptyView = null;
    target.tvEmptyDesc = null;
    target.tvEmptyMsg = null;
    target.ivEmpty = null;
    target.mSwipeRefreshLayout = null;
    target.pbLoadMore = null;
    target.iplTitle = null;
    target.etTitle = null;
    // The undo steps hold their own captured view references, so they still reach the views after
    // the fields above were nulled.
    for (Runnable r : undo) r.run();
    undo.clear();
  }
}
