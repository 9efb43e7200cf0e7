/*
 * Builds preconfigured tooltip balloons with the Skydoves Balloon library for several screens. One
 * lazily created instance holds the application context and a CommonActions, which turns colour
 * resource ids into colour values. Each getter builds a new Balloon tied to the caller's
 * LifecycleOwner and returns it without showing it. Most getters build on the application context
 * from layout resource ids. The chat highlight getter builds on the given activity and places a
 * rounded overlay from the anchor's window position. The single-text getter inflates and fills its
 * own view before building.
 */
package com.belralor.lormetra.core.managers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.prefs.AppPreferencesHelper;
import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.gson.Gson;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.skydoves.balloon.overlay.BalloonOverlayAnimation;
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect;

/**
 * No Balloon is cached here, so callers must keep the returned reference to show or dismiss it.
 */
public class BalloonManager {
    private final String TAG = getClass().getName();
    /**
     * Set once by getInstance(); the constructor is public, so other instances with their own
     * helpers can still be created.
     */
    private static BalloonManager INSTANCE;
    private CommonActions commonActions;
    private AppPreferencesHelper preferencesHelper;
    /**
     * Field initialisers run before the constructor body, so this context is already set when the
     * helpers below are built from it.
     */
    private Context context = AndroidApplication.Companion.applicationContext();

    /**
     * Synchronized so two threads cannot both see null and create separate instances.
     */
    public static synchronized BalloonManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BalloonManager();
        }
        return INSTANCE;
    }

    public BalloonManager() {
        this.commonActions = new CommonActions(context);
        this.preferencesHelper = new AppPreferencesHelper(context, AppPreferencesHelper.Companion.getPREF_NAME(), new Gson());
    }

    public enum BalloonType {
        SOCIAL_POINT_EARNING
    }

    /**
     * The arrow sits under the balloon, 70% of the way along its 120 dp width.
     */
    public Balloon getSocialShareEarningProfileTabBalloon(LifecycleOwner lifecycleOwner) {
        Balloon balloon = new Balloon.Builder(context)
                .setLayout(R.layout.layout_balloon_social_score_earning_profile_tab)
                .setArrowSize(10)
                .setArrowOrientation(ArrowOrientation.BOTTOM)
                .setArrowPosition(0.7f)
                .setWidth(120)
                .setCornerRadius(4f)
                .setBackgroundColor(commonActions.getResourceColor(R.color.colorPrimaryDark))
                .setBalloonAnimation(BalloonAnimation.ELASTIC)
                .setLifecycleOwner(lifecycleOwner)
                .build();
        return balloon;
    }

    /**
     * Uses the same layout, width, colour and animation as the profile tab balloon, but draws no
     * arrow.
     */
    public Balloon getSocialShareEarningPostDetailsBalloon(LifecycleOwner lifecycleOwner) {
        Balloon balloon = new Balloon.Builder(context)
                .setLayout(R.layout.layout_balloon_social_score_earning_profile_tab)
                .setIsVisibleArrow(false)
                .setWidth(120)
                .setCornerRadius(4f)
                .setBackgroundColor(commonActions.getResourceColor(R.color.colorPrimaryDark))
                .setBalloonAnimation(BalloonAnimation.ELASTIC)
                .setLifecycleOwner(lifecycleOwner)
                .build();
        return balloon;
    }

    public Balloon getChatMessageHighlightBalloon(LifecycleOwner lifecycleOwner, View anchor, BaseActivity baseActivity) {
        int location[] = new int[2];
        // Fills location with the anchor's left and top edges in window pixels.
        anchor.getLocationInWindow(location);
        int x = location[0];
        // The overlay point is the anchor's left edge and 65 pixels above its top, e.g. an anchor
        // at (40, 500) gives (40, 435).
        int y = location[1] - 65;
        // The resources are used only to read the overlay padding dimension.
        Resources r = context.getResources();
        int wDp = 160;
        // Built on the activity rather than the application context. Integer.MIN_VALUE height is
        // the library's wrap-content value, so the height follows the menu row layout and the
        // width is fixed at 160.
        Balloon balloon = new Balloon.Builder(baseActivity)
                .setLayout(R.layout.row_power_menu)
                .setIsVisibleOverlay(true)
                .setOverlayShape(new BalloonOverlayRoundRect(15F, 15F))
                .setOverlayColorResource(R.color.black_overlay)
                .setOverlayPadding(r.getDimension(R.dimen._minus1sdp))
                .setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
                .setOverlayPosition(new Point(x, y))
                .setIsVisibleArrow(false)
                .setArrowBottomPadding(-50)
                .setArrowTopPadding(-50)
                .setWidth(wDp)
                .setHeight(Integer.MIN_VALUE)
                .setCornerRadius(4f)
                .setBackgroundColor(commonActions.getResourceColor(R.color.white))
                .setBalloonAnimation(BalloonAnimation.ELASTIC)
                .setLifecycleOwner(lifecycleOwner)
                .build();


        return balloon;
    }

    /**
     * Inflates the single-text layout itself so the text and its colour can be set before
     * building.
     */
    public Balloon getBalloonWithSingleText(String text, int textColor, LifecycleOwner lifecycleOwner, boolean isHaveArrow, boolean isHaveOverlay, int backgroundColor) {
        // Inflated with no parent, so the view is handed to the builder unattached.
        View vBalloon = LayoutInflater.from(context).inflate(R.layout.layout_balloon_single_text, null);
        TextView tvSingleText = vBalloon.findViewById(R.id.tvSingleText);
        tvSingleText.setText(text);
        // textColor and backgroundColor are used as colour values directly, not as resource ids.
        tvSingleText.setTextColor(textColor);
        // Width and height are both Integer.MIN_VALUE, so the balloon wraps the text. The flags
        // switch the overlay and arrow, and the arrow orientation and position only show when
        // isHaveArrow is true.
        Balloon balloon = new Balloon.Builder(context)
                .setLayout(vBalloon)
                .setCornerRadius(4f)
                .setArrowSize(10)
                .setIsVisibleOverlay(isHaveOverlay)
                .setIsVisibleArrow(isHaveArrow)
                .setArrowOrientation(ArrowOrientation.BOTTOM)
                .setArrowPosition(0.7f)
                .setWidth(Integer.MIN_VALUE)
                .setHeight(Integer.MIN_VALUE)
                .setCornerRadius(4f)
                .setBackgroundColor(backgroundColor)
                .setBalloonAnimation(BalloonAnimation.ELASTIC)
                .setLifecycleOwner(lifecycleOwner)
                .build();
        return balloon;
    }
}
