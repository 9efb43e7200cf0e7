/*
 * Shows a drop-down menu of Items in an inner PopupWindow that this object creates. The chosen
 * index is reported through CallBack. setCallBack must be called before the menu can be dismissed
 * or clicked. A click sends its position after 400 ms and then closes the window. A dismissal
 * without a click, such as a tap outside, sends -1. While the menu is open, a
 * FollowingInnerScreenActivity host has its root foreground dimmed, and onDismiss clears it.
 */
package com.belralor.lormetra.features.main.simplestrataactivites.uicomponents;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.DisplayUtils;
import com.belralor.lormetra.features.main.MainTabsActivity;
import com.belralor.lormetra.features.main.simplestrataactivites.activiteslist.FollowingInnerScreenActivity;

import java.util.List;

public class RecyclerPopupWindow extends PopupWindow implements RecyclerPopupWindowAdapter.OnItemClickListener, PopupWindow.OnDismissListener {

    /**
     * The window actually shown. It is rebuilt on each showPopupWindow call and set to null once
     * it is dismissed after a click.
     */
    private PopupWindow popupWindow;

    private List<Item> items;
    private CheckBox showImportantCheckBox, showDetailsCheckBox;

    private RecyclerView recyclerView;
    private RecyclerPopupWindowAdapter recyclerPopupWindowAdapter;

    private Context context;

    private int position;
    private int prePosition;
    /**
     * Reset on each show and set on click, so onDismiss can tell a picked item from a plain
     * dismissal.
     */
    private boolean isClickItem;

    public RecyclerPopupWindow(List<Item> items) {
        this.items = items;
    }

    /**
     * The height grows with the item count. For example, 3 items give 315 dp when isShow is true
     * and 186 dp when it is false.
     */
    public void showPopupWindow(Context context, View view, int window_width, int window_height, boolean isShow) {
        isClickItem = false;

        // Inflate the custom layout/view
        @SuppressLint("InflateParams") View customView = LayoutInflater.from(context).inflate(R.layout.popup_window, null);

        popupWindow = new PopupWindow(customView);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setWidth(window_width);
        if (isShow) {
            popupWindow.setHeight(DisplayUtils.dpToPx(context, items.size() * 105));
        } else {
            popupWindow.setHeight(DisplayUtils.dpToPx(context, items.size() * 62));
        }

        showDetailsCheckBox = customView.findViewById(R.id.checkboxShowDetails);
        // Any check is undone at once, so both boxes always stay unchecked.
        showDetailsCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                showDetailsCheckBox.setChecked(false);
            }
        });
        showImportantCheckBox = customView.findViewById(R.id.checkboxShowimportant);
        showImportantCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                showImportantCheckBox.setChecked(false);
            }
        });


        recyclerView = customView.findViewById(R.id.rvMenuOption);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerPopupWindowAdapter = new RecyclerPopupWindowAdapter(items);
        recyclerPopupWindowAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(recyclerPopupWindowAdapter);

        this.context = context;
        // Any context that is not MainTabsActivity is cast to FollowingInnerScreenActivity. Its
        // foreground is set to alpha 140 out of 255.
        if(!(context instanceof MainTabsActivity)){
            ((FollowingInnerScreenActivity)context).rootLayout.getForeground().setAlpha(140);
        }

        popupWindow.setAnimationStyle(R.style.PopwindowAnimDown);
        popupWindow.showAsDropDown(view,0,0);

    }


    private CallBack mCallBack;

    public interface CallBack {
        void callback(int position);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onItemClick(int pos) {
        position = pos;
        isClickItem = true;
        changePos(true);

    }

    /**
     * Waits 400 ms on the main looper, then sends the position and dismisses. onDismiss still
     * restores the alpha, but it sends no -1 because isClickItem is true.
     */
    private void changePos(boolean isCloseWindow) {
        if (isCloseWindow) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                mCallBack.callback(position);
                destroyPopWindow();
            }, 400);
        }
    }

    @Override
    public void onDismiss() {
        if(!(context  instanceof MainTabsActivity)){
            ((FollowingInnerScreenActivity)context).rootLayout.getForeground().setAlpha(0);
        }

        if (!isClickItem) {
            mCallBack.callback(-1);
        }
    }

    /**
     * Nulling the field makes a second call do nothing.
     */
    private void destroyPopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

}
