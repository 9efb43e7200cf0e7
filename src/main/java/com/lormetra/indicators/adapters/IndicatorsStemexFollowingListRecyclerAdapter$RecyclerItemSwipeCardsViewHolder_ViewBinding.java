/*
 * Looks up the swipe-cards row's remaining-count label and card stack under a given root view and
 * stores them on the holder; unbind clears both again. ButterKnife's required-view lookup throws
 * when either id is missing or has another type, naming the field in its message.
 */
package com.lormetra.indicators.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.indicators.R;
import com.yuyakaido.android.cardstackview.CardStackView;

public class IndicatorsStemexFollowingListRecyclerAdapter$RecyclerItemSwipeCardsViewHolder_ViewBinding implements Unbinder {
  private IndicatorsStemexFollowingListRecyclerAdapter.RecyclerItemSwipeCardsViewHolder target;

  public IndicatorsStemexFollowingListRecyclerAdapter$RecyclerItemSwipeCardsViewHolder_ViewBinding(IndicatorsStemexFollowingListRecyclerAdapter.RecyclerItemSwipeCardsViewHolder target,
      View source) {
    this.target = target;

    target.tvRequestsCardsRemainingCount = Utils.findRequiredViewAsType(source, R.id.tvRequestsCardsRemainingCount, "field 'tvRequestsCardsRemainingCount'", TextView.class);
    target.cardStackView = Utils.findRequiredViewAsType(source, R.id.cardStackView, "field 'cardStackView'", CardStackView.class);
  }

  @Override
  public void unbind() {
    IndicatorsStemexFollowingListRecyclerAdapter.RecyclerItemSwipeCardsViewHolder target = this.target;
    // A second unbind call finds the target already cleared and throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRequestsCardsRemainingCount = null;
    target.cardStackView = null;
  }
}
