// Stand-in for AHBottomNavigation (com.aurelhubert.ahbottomnavigation): the served 2.2.0 AAR is built on the support library, which Maven Central does not serve, so this replaces it (leave the AAR out). Only the members this app calls.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom bar of items (icon, title and an optional notification badge); one is selected. A tap
 * asks the OnTabSelectedListener, and the item becomes selected only when it returns true.
 */
public class AHBottomNavigation extends FrameLayout {
    public enum TitleState { SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private static final int INACTIVE_COLOR = 0xff747474;

    private final LinearLayout bar;
    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<String> notifications = new ArrayList<>();
    private OnTabSelectedListener listener;
    private TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;
    private int accentColor = 0xff3f51b5;
    private int currentItem;

    public AHBottomNavigation(Context context) { this(context, null); }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(56)));
        setBackgroundColor(Color.WHITE);
    }

    public void addItem(AHBottomNavigationItem item) {
        items.add(item);
        notifications.add("");
        render();
    }

    public void removeAllItems() {
        items.clear();
        notifications.clear();
        currentItem = 0;
        render();
    }

    public int getItemsCount() { return items.size(); }

    public void setAccentColor(int color) { accentColor = color; render(); }

    /** Translucent system navigation is not drawn under by this stand-in; the flag is accepted. */
    public void setTranslucentNavigationEnabled(boolean enabled) { }

    public void setTitleState(TitleState titleState) { this.titleState = titleState; render(); }

    /** Selected items are marked by colour only here; the flag is accepted. */
    public void setSelectedBackgroundVisible(boolean visible) { }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) { this.listener = listener; }

    public int getCurrentItem() { return currentItem; }

    public void setCurrentItem(int position) { setCurrentItem(position, true); }

    /** Selects position; with useCallback the listener is asked first and may refuse. */
    public void setCurrentItem(int position, boolean useCallback) {
        if (position < 0 || position >= items.size()) return;
        if (useCallback && listener != null && !listener.onTabSelected(position, position == currentItem)) return;
        currentItem = position;
        render();
    }

    /** Shows title as a badge on the item at itemPosition; an empty title removes the badge. */
    public void setNotification(String title, int itemPosition) {
        if (itemPosition < 0 || itemPosition >= notifications.size()) return;
        notifications.set(itemPosition, title == null ? "" : title);
        render();
    }

    public View getViewAtPosition(int position) {
        return position >= 0 && position < bar.getChildCount() ? bar.getChildAt(position) : null;
    }

    private void render() {
        bar.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            int position = i;
            boolean selected = i == currentItem;
            int color = selected ? accentColor : INACTIVE_COLOR;
            FrameLayout cell = new FrameLayout(getContext());
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            Drawable drawable = items.get(i).getDrawable();
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable.mutate());
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color));
                icon.setImageDrawable(drawable);
            }
            column.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setText(items.get(i).getTitle());
            title.setTextColor(color);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER_HORIZONTAL); // the column gives it the cell's width: centred, as the library draws titles, whatever the text's direction
            title.setVisibility(titleState == TitleState.ALWAYS_SHOW || (titleState == TitleState.SHOW_WHEN_ACTIVE && selected) ? VISIBLE : GONE);
            column.addView(title);
            cell.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (!notifications.get(i).isEmpty()) {
                TextView badge = new TextView(getContext());
                badge.setText(notifications.get(i));
                badge.setTextColor(Color.WHITE);
                badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                badge.setPadding(dp(4), 0, dp(4), 0);
                GradientDrawable background = new GradientDrawable();
                background.setColor(Color.RED);
                background.setCornerRadius(dp(8));
                badge.setBackground(background);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                lp.leftMargin = dp(14);
                lp.topMargin = dp(4);
                cell.addView(badge, lp);
            }
            cell.setOnClickListener(v -> setCurrentItem(position, true));
            bar.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
