/*
 * Binds the list, refresh, progress and empty-state views of an ActivitiesFragment from a layout,
 * and clears them in unbind. All five lookups are optional. An id that is absent from the given
 * layout leaves its field null instead of throwing, so fragment code using these fields must allow
 * for null. The ids come from more than one R class.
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

import com.belralor.lormetra.R;

public final class ActivitiesFragment_ViewBinding implements Unbinder {

  private ActivitiesFragment target;

  public ActivitiesFragment_ViewBinding(ActivitiesFragment target, View source) {
    this.target = target;

    // The optional lookup still checks type, so a view found under this id must be a RecyclerView.
    target.rvActivitiesList = Utils.findOptionalViewAsType(source, R.id.rvActivitiesList, "field 'rvActivitiesList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findOptionalViewAsType(source, com.lormetra.stemexe.R.id.swipeRefreshView, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.pbLoadMore = Utils.findOptionalViewAsType(source, R.id.pbLoadMore, "field 'pbLoadMore'", ProgressBar.class);
    target.llEmptyView = Utils.findOptionalViewAsType(source, com.lormetra.stemexe.R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.tvEmptyMsg = Utils.findOptionalViewAsType(source, com.valrelia.R.id.tvEmptyMsg, "field 'tvEmptyMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivitiesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind fails here because the target was cleared by the first.
    this.target = null;

    target.rvActivitiesList = null;
    target.swipeRefreshLayout = null;
    target.pbLoadMore = null;
    target.llEmptyView = null;
    target.tvEmptyMsg = null;
  }
}
