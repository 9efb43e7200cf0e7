/*
 * Connects DynamicFilterActivity's annotated fields to views found under a given root, sends
 * clicks on the reset and apply buttons to its onClickListener, and undoes both in unbind. Each
 * required lookup fails if the view is missing or has the wrong type, and the quoted field
 * description appears in the error message. The two button views are kept in their own fields so
 * unbind can detach their listeners.
 */
package com.belralor.lormetra.features.others.dynamicfilter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrelia.R;

public class DynamicFilterActivity_ViewBinding implements Unbinder {
    private DynamicFilterActivity target;
    /**
     * Kept apart from the target's fields so the listeners can still be cleared after those fields
     * are nulled.
     */
    private View viewBtnReset, viewBtnApplyFilter;

    public DynamicFilterActivity_ViewBinding(DynamicFilterActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public DynamicFilterActivity_ViewBinding(final DynamicFilterActivity target, View source) {
        this.target = target;
        // The toolbar id comes from the imported com.valrelia R class, the title and toolbar
        // buttons from com.lormetra.stemexe, and the remaining views from com.belralor.lormetra.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.ibToolbarRight = Utils.findRequiredViewAsType(source, com.lormetra.stemexe.R.id.ibToolbarRight, "field 'ibToolbarRight'", ImageButton.class);
        viewBtnReset = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnReset, "field 'btnReset' and method 'onClickListener'");
        target.btnReset = Utils.castView(viewBtnReset, com.belralor.lormetra.R.id.btnReset, "field 'btnReset'", Button.class);
        // DebouncingOnClickListener ignores further debounced clicks until a posted re-enable
        // runs, so a quick double tap on reset or apply reaches onClickListener once.
        viewBtnReset.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        viewBtnApplyFilter = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnApplyFilter, "field 'btnApplyFilter' and method 'onClickListener'");
        target.btnApplyFilter = Utils.castView(viewBtnApplyFilter, com.belralor.lormetra.R.id.btnApplyFilter, "field 'btnApplyFilter'", Button.class);
        viewBtnApplyFilter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.rvFilter = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvFilter, "field 'rvFilter'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DynamicFilterActivity target = this.target;
        // A second unbind throws, because target is set to null just below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.ibToolbarBack = null;
        target.ibToolbarRight = null;
        target.btnReset = null;
        target.btnApplyFilter = null;
        target.rvFilter = null;

        // Detaching the listeners stops the button views from keeping the activity reachable
        // through the anonymous listeners.
        viewBtnReset.setOnClickListener(null);
        viewBtnReset = null;
        viewBtnApplyFilter.setOnClickListener(null);
        viewBtnApplyFilter = null;
    }
}
