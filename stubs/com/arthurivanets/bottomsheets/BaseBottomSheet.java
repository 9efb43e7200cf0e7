// Stand-in for BottomSheets (com.arthurivanets.bottomsheets), which Maven Central does not serve: only the members this app calls.
package com.arthurivanets.bottomsheets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.arthurivanets.bottomsheets.config.BaseConfig;

/**
 * A sheet that slides up over the activity's content with the rest dimmed. The content view is
 * built in the constructor by onCreateSheetContentView; show() adds the sheet to the activity and
 * dismiss() removes it. A tap on the dimmed area dismisses when the config allows it.
 */
public abstract class BaseBottomSheet extends FrameLayout {
    private final Activity activity;
    private final BaseConfig config;
    private final View sheet;
    private boolean dismissing;

    public BaseBottomSheet(Activity activity, BaseConfig config) {
        super(activity);
        this.activity = activity;
        this.config = config;
        setBackgroundColor(Color.argb(Math.round(255 * config.getDimAmount()), 0, 0, 0));
        setOnClickListener(v -> { if (config.isDismissableOnTouchOutside()) dismiss(); });
        sheet = onCreateSheetContentView(activity);
        sheet.setClickable(true); // taps on the sheet must not reach the dim layer
        float r = config.getSheetCornerRadius();
        GradientDrawable background = new GradientDrawable();
        background.setColor(config.getSheetBackgroundColor());
        background.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        if (sheet.getBackground() == null) sheet.setBackground(background);
        addView(sheet, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Builds the sheet's content; called once, from the constructor. */
    public abstract View onCreateSheetContentView(Context context);

    public void show() {
        if (getParent() != null) return;
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dismissing = false;
        setAlpha(0f);
        animate().alpha(1f).setDuration(config.getSheetAnimationDuration()).start();
        sheet.post(() -> {
            sheet.setTranslationY(sheet.getHeight());
            sheet.animate().translationY(0).setDuration(config.getSheetAnimationDuration()).start();
        });
    }

    public void dismiss() {
        if (dismissing || getParent() == null) return;
        dismissing = true;
        sheet.animate().translationY(sheet.getHeight()).setDuration(config.getSheetAnimationDuration()).start();
        animate().alpha(0f).setDuration(config.getSheetAnimationDuration()).withEndAction(() -> {
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        }).start();
    }
}
