/*
 * Binds an activity's view fields to views found under a root view, and wires two clickable views
 * to the activity's single click handler, using ButterKnife. The constructor fills every field and
 * looks ids up in several modules' R classes. It also keeps the two clickable views so that unbind
 * can later detach their listeners. unbind is the counterpart: it nulls the same fields, clears
 * both listeners and drops the target, and it may run only once per binding.
 */
package com.belralor.lormetra.features.main.profile.groups.members;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class GroupMembersSelectionListActivity_ViewBinding implements Unbinder {
  private GroupMembersSelectionListActivity target;

  private View ibClearClickView;

  private View btnAddMemberClickView;

  /**
   * Uses the window's decor view as the search root, so every id below must already be in the
   * activity's content when this runs, that is, after the layout has been set.
   */
  public GroupMembersSelectionListActivity_ViewBinding(GroupMembersSelectionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupMembersSelectionListActivity_ViewBinding(final GroupMembersSelectionListActivity target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws an IllegalStateException naming the field when the
    // id is missing or the view has another type, so a layout change fails here at bind time
    // rather than as a later null.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // The same view serves as both field and click source; it is kept in ibClearClickView so that
    // unbind can remove the listener set below.
    View view = Utils.findRequiredView(source, R.id.ibClear, "field 'ibClear' and method 'onClickListener'");
    target.ibClear = Utils.castView(view, R.id.ibClear, "field 'ibClear'", ImageButton.class);
    ibClearClickView = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly; both clickable
    // views forward to the same onClickListener, which must tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.flFilterView = Utils.findRequiredViewAsType(source, R.id.flFilterView, "field 'flFilterView'", FrameLayout.class);
    target.rvSelectedFilters = Utils.findRequiredViewAsType(source, R.id.rvSelectedFilters, "field 'rvSelectedFilters'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvMembersList = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvMembersList, "field 'rvMembersList'", RecyclerView.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
    // The field name and the view id differ here; the lookup goes by the id, so the layout must
    // contain btnNewConversation for btnAddMember to bind.
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnNewConversation, "field 'btnAddMember' and method 'onClickListener'");
    target.btnAddMember = Utils.castView(view, com.belralor.lormetra.R.id.btnNewConversation, "field 'btnAddMember'", Button.class);
    btnAddMemberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.llBottomBtnCont = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llBottomBtnCont, "field 'llBottomBtnCont'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupMembersSelectionListActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarBack = null;
    target.ibToolbarRight = null;
    target.llEmptyView = null;
    target.ivEmpty = null;
    target.tvEmptyMsg = null;
    target.tvEmptyDesc = null;
    target.etSearch = null;
    target.ibClear = null;
    target.flFilterView = null;
    target.rvSelectedFilters = null;
    target.mSwipeRefreshLayout = null;
    target.rvMembersList = null;
    target.pbLoadMore = null;
    target.btnAddMember = null;
    target.llBottomBtnCont = null;

    // Removing the listeners cuts the link from the kept views back to the target, whose handler
    // the anonymous listeners call.
    ibClearClickView.setOnClickListener(null);
    ibClearClickView = null;
    btnAddMemberClickView.setOnClickListener(null);
    btnAddMemberClickView = null;
  }
}
