/*
 * Fills the five view fields of a MeasuresFragment from a given root view and clears them again in
 * unbind. Each lookup is required, so Butterknife throws when an id is missing or the view has
 * another type, rather than leaving a field null.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.activiteslist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class MeasuresFragment_ViewBinding implements Unbinder {
  private MeasuresFragment target;

  /**
   * There is no constructor taking only the target, so the caller must pass the fragment's
   * inflated root view.
   */
  public MeasuresFragment_ViewBinding(MeasuresFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvItems = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvItems, "field 'rvItems'", RecyclerView.class);
    target.pbLoadMore = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.pbLoadMore, "field 'pbLoadMore'", ProgressBar.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.tvEmptyMsg = Utils.findRequiredViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    MeasuresFragment target = this.target;
    // A second unbind throws. The reference is cleared before the fields are nulled, so the same
    // instance cannot unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.rvItems = null;
    target.pbLoadMore = null;
    target.llEmptyView = null;
    target.tvEmptyMsg = null;
  }
}
