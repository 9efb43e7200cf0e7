// Stand-in for SuperBottomSheet (com.andrefrsousa.superbottomsheet), which Maven Central does not serve: only the members this app calls.
package com.andrefrsousa.superbottomsheet;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet dialog whose look comes from overridable getters: dim, background colour, top
 * corner radius, status bar colour, peek and expanded heights, and whether it always opens expanded.
 */
public class SuperBottomSheetFragment extends BottomSheetDialogFragment {

    public float getDim() { return 0.6f; }

    public int getBackgroundColor() { return Color.WHITE; }

    public int getStatusBarColor() {
        Window window = getActivity() != null ? getActivity().getWindow() : null;
        return window != null && Build.VERSION.SDK_INT >= 21 ? window.getStatusBarColor() : Color.BLACK;
    }

    public float getCornerRadius() { return 16 * getResources().getDisplayMetrics().density; }

    public boolean isSheetAlwaysExpanded() { return false; }

    public boolean isSheetCancelableOnTouchOutside() { return true; }

    /** Height of the sheet when expanded, in pixels or a ViewGroup.LayoutParams constant. */
    public int getExpandedHeight() { return ViewGroup.LayoutParams.WRAP_CONTENT; }

    public int getPeekHeight() { return getResources().getDisplayMetrics().heightPixels / 2; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(isSheetCancelableOnTouchOutside());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setDimAmount(getDim());
            if (Build.VERSION.SDK_INT >= 21) window.setStatusBarColor(getStatusBarColor());
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!(getDialog() instanceof BottomSheetDialog)) return;
        // the sheet container of material's layout, looked up by name as the app's merged resources hold it
        int id = getResources().getIdentifier("design_bottom_sheet", "id", requireContext().getPackageName());
        View sheet = id != 0 ? getDialog().findViewById(id) : null;
        if (sheet == null) return;
        float r = getCornerRadius();
        GradientDrawable background = new GradientDrawable();
        background.setColor(getBackgroundColor());
        background.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        sheet.setBackground(background);
        ViewGroup.LayoutParams lp = sheet.getLayoutParams();
        lp.height = getExpandedHeight();
        sheet.setLayoutParams(lp);
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet);
        behavior.setPeekHeight(getPeekHeight());
        if (isSheetAlwaysExpanded()) {
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
