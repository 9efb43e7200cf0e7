/*
 * Finds each view the conversation list fragment uses inside a given root view, stores it in the
 * fragment's fields, and sends clicks on the clear and new-conversation buttons to the fragment's
 * single onClickListener. The constructor does every lookup at once. unbind undoes it by nulling
 * those fields and detaching both click listeners. Create it once the fragment's view exists and
 * call unbind exactly once when that view goes away, because a second unbind throws.
 */
package com.belralor.lormetra.features.chat.conversation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class ChatConversationListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ChatConversationListFragment target;

  /**
   * Kept apart from target.ibClear so unbind can still detach the listener after the fragment's
   * field has been nulled.
   */
  private View viewIbClear;

  private View viewBtnNewConversation;

  /**
   * Each Utils lookup throws if the id is missing from source or the view has the wrong class,
   * using the quoted description as the message. So a layout without any one of these ids fails
   * here, not later.
   */
  public ChatConversationListFragment_ViewBinding(final ChatConversationListFragment target,
      View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.valrelia.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ibToolbarRight = Utils.findRequiredViewAsType(source, R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, com.valrelia.R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
    target.tvEmptyDesc = Utils.findRequiredViewAsType(source, R.id.tvEmptyDesc, "field 'tvEmptyDesc'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // Looked up as a plain View first, so the same instance can be cast into the field and also
    // saved in viewIbClear.
    view = Utils.findRequiredView(source, R.id.ibClear, "field 'ibClear' and method 'onClickListener'");
    target.ibClear = Utils.castView(view, R.id.ibClear, "field 'ibClear'", ImageButton.class);
    viewIbClear = view;
    // The debouncing listener ignores further clicks until its re-enable runnable has run on the
    // main thread, so a fast double tap reaches onClickListener once. v lets the shared handler
    // tell the two buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // Bound as a plain View with no type check, unlike most of the other fields.
    target.searchView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.searchView, "field 'searchView'");
    target.flFilterView = Utils.findRequiredViewAsType(source, R.id.flFilterView, "field 'flFilterView'", FrameLayout.class);
    target.rvSelectedFilters = Utils.findRequiredViewAsType(source, R.id.rvSelectedFilters, "field 'rvSelectedFilters'", RecyclerView.class);
    // The field name differs from the id: swipeRefreshView fills mSwipeRefreshLayout.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvConversationsList = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvConversationsList, "field 'rvConversationsList'", RecyclerView.class);
    target.llNewConversationBtnCont = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llNewConversationBtnCont, "field 'llNewConversationBtnCont'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnNewConversation, "field 'btnNewConversation' and method 'onClickListener'");
    target.btnNewConversation = Utils.castView(view, com.belralor.lormetra.R.id.btnNewConversation, "field 'btnNewConversation'", Button.class);
    viewBtnNewConversation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  public void unbind() {
    // this.target is cleared before anything else, so a later call throws even if a step below
    // fails.
    ChatConversationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.ibToolbarRight = null;
    target.llEmptyView = null;
    target.ivEmpty = null;
    target.tvEmptyMsg = null;
    target.tvEmptyDesc = null;
    target.etSearch = null;
    target.ibClear = null;
    target.searchView = null;
    target.flFilterView = null;
    target.rvSelectedFilters = null;
    target.mSwipeRefreshLayout = null;
    target.rvConversationsList = null;
    target.llNewConversationBtnCont = null;
    target.btnNewConversation = null;

    // Listeners are removed through the saved views because the fragment's fields are already null
    // at this point.
    viewIbClear.setOnClickListener(null);
    viewIbClear = null;
    viewBtnNewConversation.setOnClickListener(null);
    viewBtnNewConversation = null;
  }
}
