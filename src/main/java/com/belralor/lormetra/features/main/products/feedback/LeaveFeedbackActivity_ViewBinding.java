/*
 * Binds the feedback screen's views into LeaveFeedbackActivity's fields, routes comment edits to
 * onTextChanged and submit taps to onClickListener, and removes those hooks on unbind. The
 * constructor looks up each id under a root view. It keeps the comment field, its watcher and the
 * submit button so that unbind can detach exactly the listeners it added. unbind may run only
 * once; a second call throws.
 */
package com.belralor.lormetra.features.main.products.feedback;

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
import com.belralor.lormetra.core.helper.view.RatingBarSvg;
import com.google.android.material.textfield.TextInputEditText;

public class LeaveFeedbackActivity_ViewBinding implements Unbinder {
  private LeaveFeedbackActivity target;

  private View etFeedbackCommentView;

  /**
   * removeTextChangedListener needs this same watcher instance, so it is kept here.
   */
  private TextWatcher etFeedbackCommentWatcher;

  private View btnSubmitFeedbackView;

  public LeaveFeedbackActivity_ViewBinding(LeaveFeedbackActivity target) {
    // With the decor view as root, the whole window's view tree is searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  public LeaveFeedbackActivity_ViewBinding(final LeaveFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    // The toolbar-right button gets no listener here; the activity sets its own in initViews.
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.rbLeaveFeedback = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rbLeaveFeedback, "field 'rbLeaveFeedback'", RatingBarSvg.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.etDesc, "field 'etFeedbackComment' and method 'onTextChanged'");
    target.etFeedbackComment = Utils.castView(view, com.belralor.lormetra.R.id.etDesc, "field 'etFeedbackComment'", TextInputEditText.class);
    etFeedbackCommentView = view;
    // Only onTextChanged forwards anything, and it passes just the new text; the other two
    // callbacks are empty.
    etFeedbackCommentWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etFeedbackCommentWatcher);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnSubmitFeedback, "field 'btnSubmitFeedback' and method 'onClickListener'");
    target.btnSubmitFeedback = Utils.castView(view, com.belralor.lormetra.R.id.btnSubmitFeedback, "field 'btnSubmitFeedback'", Button.class);
    btnSubmitFeedbackView = view;
    // The debounced listener ignores further taps until the main thread has handled the first, so
    // one quick double tap does not send two submit requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeaveFeedbackActivity target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.rbLeaveFeedback = null;
    target.etFeedbackComment = null;
    target.btnSubmitFeedback = null;

    ((TextView) etFeedbackCommentView).removeTextChangedListener(etFeedbackCommentWatcher);
    etFeedbackCommentWatcher = null;
    etFeedbackCommentView = null;

    // Detaching the click listener drops the anonymous listener, which holds a reference to the
    // activity.
    btnSubmitFeedbackView.setOnClickListener(null);
    btnSubmitFeedbackView = null;
  }
}
