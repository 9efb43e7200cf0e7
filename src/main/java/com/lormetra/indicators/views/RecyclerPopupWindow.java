/*
 * Shows a drop-down menu of Item rows in a PopupWindow created on each showPopupWindow call, and
 * reports the choice through CallBack. showPopupWindow sizes the window from the item count and
 * team id, dims the host's root foreground, and shows the window under the anchor. A tap on a row
 * reports its index after 400 ms and then dismisses the window; a dismissal without a tap, such as
 * a touch outside, reports -1. onDismiss clears the dimming in both cases, and setCallBack must be
 * called before either can happen.
 */
package com.lormetra.indicators.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetra.indicators.R;
import com.lormetra.indicators.activities.FollowingInnerScreenActivity;
import com.lormetra.indicators.adapters.RecyclerPopupWindowAdapter;
import com.lormetra.indicators.data.models.Item;
import com.lormetra.indicators.data.preferences.IndicatorPreference;
import com.lormetra.indicators.fragments.ActivitesBackLogListFragment;
import com.lormetra.indicators.fragments.ActivitesMineListFragment;
import com.lormetra.indicators.utils.IndicatorKTXKt;

import java.util.List;

public class RecyclerPopupWindow extends PopupWindow implements RecyclerPopupWindowAdapter.OnItemClickListener, PopupWindow.OnDismissListener {
    private int position;
    private int prePosition;
    private CallBack mCallBack;
    private List<Item> items;
    private Context context;
    /**
     * The window actually shown and dismissed; showPopupWindow never calls show on this object
     * itself.
     */
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private RecyclerPopupWindowAdapter recyclerPopupWindowAdapter;
    /**
     * Set before a row's delayed callback so that onDismiss does not also report -1.
     */
    private boolean isClickItem;
    private Object object;
    private CheckBox showDetailsCheckBox, showImportantCheckBox;


    public RecyclerPopupWindow(List<Item> items) {
        this.items = items;
    }

    /**
     * object must be a Fragment or a Context. When it is neither of the two list fragments, the
     * context is cast to FollowingInnerScreenActivity to dim its root layout.
     */
    public void showPopupWindow(Object object, View anchor, int window_width, int window_height, boolean isUp) {
        this.object = object;
        isClickItem = false;
        if (object instanceof Fragment)
            context = ((Fragment) object).requireContext();
        else context = (Context) object;


        @SuppressLint("InflateParams") View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window, null);
        popupWindow = new PopupWindow(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With a transparent background set, touches outside close the window, which runs
        // onDismiss.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setWidth(window_width);

        // Height in dp by case, for 4 items: up with a team hides the list and is 200; up with no
        // team (id -1) is 420; down with no team is 248; down with a team is a fixed 260.
        if (isUp && IndicatorPreference.Companion.getInstance().getTeamId() != -1) {
            contentView.findViewById(R.id.rvMenuOption).setVisibility(View.GONE);
            contentView.findViewById(R.id.grouping_text).setVisibility(View.GONE);
            popupWindow.setHeight(IndicatorKTXKt.dpToPx((items.size() * 50)));
        } else if (isUp) {
            popupWindow.setHeight(IndicatorKTXKt.dpToPx((items.size() * 105)));
        } else {
            if (IndicatorPreference.Companion.getInstance().getTeamId() == -1)
                popupWindow.setHeight(IndicatorKTXKt.dpToPx((items.size() * 62)));
            else popupWindow.setHeight(IndicatorKTXKt.dpToPx(260));
        }

        showDetailsCheckBox = ((CheckBox) contentView.findViewById(R.id.checkboxShowDetails));
        // Each check is undone at once, so this box stays unchecked; the important box below
        // behaves the same way.
        showDetailsCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                showDetailsCheckBox.setChecked(false);
            }
        });

        showImportantCheckBox = ((CheckBox) contentView.findViewById(R.id.checkboxShowimportant));

        showImportantCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                showImportantCheckBox.setChecked(false);
            }
        });

        recyclerView = contentView.findViewById(R.id.rvMenuOption);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerPopupWindowAdapter = new RecyclerPopupWindowAdapter(items);
        recyclerPopupWindowAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(recyclerPopupWindowAdapter);

        // Alpha 140 dims the host behind the popup, and onDismiss sets it back to 0. The host root
        // must have a foreground drawable.
        if (object instanceof ActivitesBackLogListFragment)
            ((ActivitesBackLogListFragment) object).getRootView().getForeground().setAlpha(140);
        else if (object instanceof ActivitesMineListFragment)
            ((ActivitesMineListFragment) object).getRootView().getForeground().setAlpha(140);
        else
            ((FollowingInnerScreenActivity) context).rootLayout.getForeground().setAlpha(140);

        popupWindow.setAnimationStyle(R.style.PopwindowAnimDown);
        popupWindow.showAsDropDown(anchor, 0, 0);
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public void onItemClick(int pos) {
        position = pos;
        isClickItem = true;
        changePos(true);
    }

    private void changePos(boolean isCloseWindow) {
        if (isCloseWindow) {
            // The 400 ms delay runs on the main thread; the callback gets the tapped position
            // before the window is dismissed.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                mCallBack.callback(position);
                destroyPopWindow();
            }, 400);
        }
    }

    @Override
    public void onDismiss() {
        if (object instanceof ActivitesBackLogListFragment)
            ((ActivitesBackLogListFragment) object).getRootView().getForeground().setAlpha(0);
        else if (object instanceof ActivitesMineListFragment)
            ((ActivitesMineListFragment) object).getRootView().getForeground().setAlpha(0);
        else
            ((FollowingInnerScreenActivity) context).rootLayout.getForeground().setAlpha(0);
        // Only a dismissal without a row tap reports -1; mCallBack must already be set.
        if (!isClickItem) {
            mCallBack.callback(-1);
        }
    }

    private void destroyPopWindow() {
        // dismiss triggers onDismiss, and nulling the window makes later calls do nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Receives the tapped row index, or -1 when the popup closed with no choice.
     */
    public interface CallBack {
        void callback(int position);
    }
}
