// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which Maven Central does not serve: only the members this app calls.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView that shows its items as a stack of cards; the top card is dragged off by hand. */
public class CardStackView extends RecyclerView {

    public CardStackView(Context context) { this(context, null); }

    public CardStackView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private CardStackLayoutManager cardManager() {
        return getLayoutManager() instanceof CardStackLayoutManager ? (CardStackLayoutManager) getLayoutManager() : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        CardStackLayoutManager lm = cardManager();
        return lm != null ? lm.handleTouch(this, e, true) : super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        CardStackLayoutManager lm = cardManager();
        return lm != null ? lm.handleTouch(this, e, false) : super.onTouchEvent(e);
    }
}
