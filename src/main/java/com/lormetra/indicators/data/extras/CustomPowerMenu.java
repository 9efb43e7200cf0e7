package com.lormetra.indicators.data.extras;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.MenuBaseAdapter;
import com.skydoves.powermenu.OnMenuItemClickListener;

import java.util.List;

/**
 * Popup menu of the module's list rows (delete a comment, disconnect a system, edit or delete a
 * key point), drawn by PowerMenu with the given adapter. The Builder keeps the host screen's
 * system UI flags on the dimmed background so the status bar does not change while it is open.
 */
public class CustomPowerMenu<T, E extends MenuBaseAdapter<T>> {

    private final com.skydoves.powermenu.CustomPowerMenu<T, E> menu;

    private CustomPowerMenu(com.skydoves.powermenu.CustomPowerMenu<T, E> menu) {
        this.menu = menu;
    }

    /** Shows the menu centred on the anchor, shifted by the offsets. */
    public void showAsAnchorCenter(View anchor, int xOff, int yOff) {
        menu.showAsAnchorCenter(anchor, xOff, yOff);
    }

    public void setSelectedPosition(int position) {
        menu.setSelectedPosition(position);
    }

    public void dismiss() {
        menu.dismiss();
    }

    public static class Builder<T, E extends MenuBaseAdapter<T>> {
        private final com.skydoves.powermenu.CustomPowerMenu.Builder<T, E> builder;

        public Builder(Context context, E adapter) {
            builder = new com.skydoves.powermenu.CustomPowerMenu.Builder<>(context, adapter);
        }

        public Builder<T, E> addItemList(List<T> items) {
            builder.addItemList(items);
            return this;
        }

        public Builder<T, E> setAnimation(MenuAnimation animation) {
            builder.setAnimation(animation);
            return this;
        }

        public Builder<T, E> setMenuRadius(float radius) {
            builder.setMenuRadius(radius);
            return this;
        }

        public Builder<T, E> setMenuShadow(float shadow) {
            builder.setMenuShadow(shadow);
            return this;
        }

        public Builder<T, E> setDivider(Drawable divider) {
            builder.setDivider(divider);
            return this;
        }

        public Builder<T, E> setBackgroundSystemUiVisibility(int visibility) {
            builder.setBackgroundSystemUiVisibility(visibility);
            return this;
        }

        public Builder<T, E> setOnMenuItemClickListener(OnMenuItemClickListener<T> listener) {
            builder.setOnMenuItemClickListener(listener);
            return this;
        }

        public CustomPowerMenu<T, E> build() {
            return new CustomPowerMenu<>(builder.build());
        }
    }
}
