/*
 * Binds twelve views of SocialShareMessageComposerDialogFragment's layout to its fields, covering
 * two buttons, a message editor with a counter row, and a link-preview block. The cancel and post
 * buttons both report to the fragment's onClick through debounced listeners. Their views are also
 * kept here so unbind can detach those listeners after nulling the fields. The constructor throws
 * on any missing or mistyped view, and unbind throws once the bindings are cleared.
 */
package com.belralor.lormetra.features.main.news;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belralor.lormetra.R;

public class SocialShareMessageComposerDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private SocialShareMessageComposerDialogFragment target;

  private View btnCancelView;

  private View btnPostView;

  @UiThread
  public SocialShareMessageComposerDialogFragment_ViewBinding(
      final SocialShareMessageComposerDialogFragment target, View source) {
    this.target = target;

    // Each button is fetched once and then cast, so the field and the listener refer to the same
    // view instance.
    View view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    // Both buttons call the same onClick with the clicked view, leaving the fragment to branch on
    // it. The debouncing drops a second tap made before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPost, "field 'btnPost' and method 'onClick'");
    target.btnPost = Utils.castView(view, R.id.btnPost, "field 'btnPost'", Button.class);
    btnPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etShortMessage = Utils.findRequiredViewAsType(source, R.id.etShortMessage, "field 'etShortMessage'", EditText.class);
    target.llTwitterCounterView = Utils.findRequiredViewAsType(source, R.id.llTwitterCounterView, "field 'llTwitterCounterView'", LinearLayout.class);
    target.tvMessageCounter = Utils.findRequiredViewAsType(source, R.id.tvMessageCounter, "field 'tvMessageCounter'", TextView.class);
    // From here on, layout ids use underscore names that differ from the fields: for example,
    // fl_link_preview feeds flMetaDataPreviewCont and tv_desc feeds tvMetaDataDesc. Renaming an id
    // in the layout means changing it here as well.
    target.flMetaDataPreviewCont = Utils.findRequiredViewAsType(source, R.id.fl_link_preview, "field 'flMetaDataPreviewCont'", FrameLayout.class);
    target.pbMetaDataLoading = Utils.findRequiredViewAsType(source, R.id.pb_preview_loading, "field 'pbMetaDataLoading'", ProgressBar.class);
    target.llMetaDataContent = Utils.findRequiredViewAsType(source, R.id.ll_preview_content, "field 'llMetaDataContent'", LinearLayout.class);
    target.ivMetaDataImage = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivMetaDataImage'", ImageView.class);
    target.tvMetaDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_preview_title, "field 'tvMetaDataTitle'", TextView.class);
    target.tvMetaDataDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvMetaDataDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeat call finds target null and throws instead of touching the fragment again.
    SocialShareMessageComposerDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnPost = null;
    target.tvTitle = null;
    target.etShortMessage = null;
    target.llTwitterCounterView = null;
    target.tvMessageCounter = null;
    target.flMetaDataPreviewCont = null;
    target.pbMetaDataLoading = null;
    target.llMetaDataContent = null;
    target.ivMetaDataImage = null;
    target.tvMetaDataTitle = null;
    target.tvMetaDataDesc = null;

    // Nulling the fields first is fine because the listeners are reached through btnCancelView and
    // btnPostView, not through the fields.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnPostView.setOnClickListener(null);
    btnPostView = null;
  }
}
