/*
 * Finds the join-requests activity's required views in a root view and assigns them to the
 * activity's fields. It also routes the approve and ignore buttons to the activity's
 * onClickListener through debouncing listeners. Each listener that bindClick installs also adds a
 * step to the undo list that detaches it again. unbind() nulls the fields, runs those steps and
 * works once; a second call finds target cleared and throws. Construction has to wait until the
 * activity's content is inflated, because ButterKnife's findRequired lookups throw when an id is
 * missing.
 */
package com.belralor.lormetra.features.main.profile.groups.joinrequests;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.lormetra.stemexe.R;

/** Binds the views of GroupJoinRequestsActivity and forwards its clicks and text changes; unbind() undoes it. */
public class GroupJoinRequestsActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; set to null by unbind, which also marks the
   * binding as already cleared.
   */
  private GroupJoinRequestsActivity target;

  /**
   * One entry per bindClick call, each resetting that view's click listener to null; run and
   * emptied in unbind.
   */
  private final java.util.List<Runnable> undo = new java.util.ArrayList<>();

  public GroupJoinRequestsActivity_ViewBinding(GroupJoinRequestsActivity target) {
    // The window's decor view is the lookup root, so views anywhere in the activity window,
    // toolbar included, can be found.
    this(target, target.getWindow().getDecorView());
  }

  public GroupJoinRequestsActivity_ViewBinding(final GroupJoinRequestsActivity target, View source) {
    this.target = target;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvGroupJoinRequestsList = Utils.findRequiredViewAsType(source, R.id.rvGroupJoinRequestsList, "field 'rvGroupJoinRequestsList'", RecyclerView.class);
    target.tvJoinRequestsCount = Utils.findRequiredViewAsType(source, R.id.tvJoinRequestsCount, "field 'tvJoinRequestsCount'", TextView.class);
    target.llIgnoreApproveBtnCont = Utils.findRequiredViewAsType(source, R.id.llIgnoreApproveBtnCont, "field 'llIgnoreApproveBtnCont'", LinearLayout.class);
    // Both buttons call the same activity method, which has to tell them apart by v.getId().
    bindClick(Utils.findRequiredView(source, R.id.btnApprove, "method 'onClickListener'"), v -> target.onClickListener(v));
    bindClick(Utils.findRequiredView(source, R.id.btnIgnore, "method 'onClickListener'"), v -> target.onClickListener(v));
  }

  /**
   * Wraps the callback in ButterKnife's DebouncingOnClickListener so a fast double tap is not
   * delivered twice, and registers the matching undo step.
   */
  private void bindClick(View view, final java.util.function.Consumer<View> click) {
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        click.accept(p0);
      }
    });
    // The listener's lambda captures target, so unbind must clear it from the view; this entry
    // does that.
    undo.add(() -> view.setOnClickListener(null));
  }

  @Override
  public void unbind() {
    GroupJoinRequestsActivity target = this.target;
    // Guards against a second unbind, since the fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.llParent = null;
    target.ibToolbarBack = null;
    target.tvToolbarTitle = null;
    target.ibToolbarRight = null;
    target.toolbar = null;
    target.tvEmptyDesc = null;
    target.llEmptyView = null;
    target.tvEmptyMsg = null;
    target.ivEmpty = null;
    target.mSwipeRefreshLayout = null;
    target.rvGroupJoinRequestsList = null;
    target.tvJoinRequestsCount = null;
    target.llIgnoreApproveBtnCont = null;
    // Detaches every listener added by bindClick, then empties the list so a step is never run
    // twice.
    for (Runnable r : undo) r.run();
    undo.clear();
  }
}
