/*
 * Finds each view the conversations list activity uses, stores it in the activity's fields, and
 * sends clicks on the clear and new-conversation buttons to the activity's onClickListener through
 * debouncing listeners. The one-argument constructor searches the activity's window decor view,
 * and the two-argument form takes any root. Unlike the fragment version, it also binds a back
 * button and a load-more progress bar. unbind nulls every field and detaches both listeners, and
 * it may run only once.
 */
package com.belralor.lormetra.features.chat.conversation;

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

public class ConversationsListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. Nulling it in unbind is what makes a second unbind throw.
   */
  private ConversationsListActivity target;

  /**
   * Saved so the listeners can be removed in unbind after the activity's fields are nulled.
   */
  private View viewIbClear;

  private View viewBtnNewConversation;

  /**
   * The decor view holds the whole window, so the activity's content view must be set before this
   * runs or the lookups fail.
   */
  public ConversationsListActivity_ViewBinding(ConversationsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws with its quoted description if the id is absent or the view has the wrong
   * class. Binding therefore fails as a whole, with no fields left partly unset.
   */
  public ConversationsListActivity_ViewBinding(final ConversationsListActivity target,
      View source) {
    this.target = target;

    View view;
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
    // Fetched untyped first so one instance can be cast into ibClear and also kept in viewIbClear.
    view = Utils.findRequiredView(source, R.id.ibClear, "field 'ibClear' and method 'onClickListener'");
    target.ibClear = Utils.castView(view, R.id.ibClear, "field 'ibClear'", ImageButton.class);
    viewIbClear = view;
    // Repeated taps are dropped until the debouncer re-enables on the main thread. Both buttons
    // share one handler, which gets the tapped view as v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // searchView stays a plain View, so no type check is made for it.
    target.searchView = Utils.findRequiredView(source, com.belralor.lormetra.R.id.searchView, "field 'searchView'");
    target.flFilterView = Utils.findRequiredViewAsType(source, R.id.flFilterView, "field 'flFilterView'", FrameLayout.class);
    target.rvSelectedFilters = Utils.findRequiredViewAsType(source, R.id.rvSelectedFilters, "field 'rvSelectedFilters'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvConversationsList = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvConversationsList, "field 'rvConversationsList'", RecyclerView.class);
    // The id pb_load_more fills the field pbLoadMore, and the names differ in form.
    target.pbLoadMore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pb_load_more, "field 'pbLoadMore'", ProgressBar.class);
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
    // The target is read and cleared before any field is touched, so a repeated call is refused at
    // once.
    ConversationsListActivity target = this.target;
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
    target.searchView = null;
    target.flFilterView = null;
    target.rvSelectedFilters = null;
    target.mSwipeRefreshLayout = null;
    target.rvConversationsList = null;
    target.pbLoadMore = null;
    target.llNewConversationBtnCont = null;
    target.btnNewConversation = null;

    // The saved views are used here because the activity's fields were nulled above.
    viewIbClear.setOnClickListener(null);
    viewIbClear = null;
    viewBtnNewConversation.setOnClickListener(null);
    viewBtnNewConversation = null;
  }
}
