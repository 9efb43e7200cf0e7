/*
 * A base for PowerMenu popups that also applies a system UI visibility flag to the menu's
 * backgroundView. The builder constructor copies that flag from MyAbstractMenuBuilder once, at
 * creation. Calling setBackgroundSystemUiVisibility later changes it again.
 */
package com.lormetra.indicators.data.extras;

import android.content.Context;

import com.skydoves.powermenu.AbstractPowerMenu;
import com.skydoves.powermenu.MenuBaseAdapter;

public abstract class MyAbstractPowerMenu<T, E extends MenuBaseAdapter<T>>
        extends AbstractPowerMenu {

    protected MyAbstractPowerMenu(Context context) {
        super(context);
    }

    protected MyAbstractPowerMenu(Context context, MyAbstractMenuBuilder builder) {
        super(context, builder);
        setBackgroundSystemUiVisibility(builder.backgroundSystemUiVisibility);
    }

    public void setBackgroundSystemUiVisibility(int visibility) {
        backgroundView.setSystemUiVisibility(visibility);
    }
}
