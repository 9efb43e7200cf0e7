/*
 * Connects the eight view fields of TabsLanguageTraslationActivity to its layout and clears them
 * again in unbind. No listeners are attached here, because the activity sets its own click
 * handlers. Every lookup is required, so a layout missing any of these ids fails construction with
 * an exception naming the field.
 */
package com.belralor.lormetra.features.main.profile.groups.languages;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;

public class TabsLanguageTraslationActivity_ViewBinding implements Unbinder {
    private TabsLanguageTraslationActivity target;

    public TabsLanguageTraslationActivity_ViewBinding(TabsLanguageTraslationActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Toolbar ids come from the com.lormetra.stemexe R class and the remaining ids from
     * com.belralor.lormetra's R class.
     */
    public TabsLanguageTraslationActivity_ViewBinding(TabsLanguageTraslationActivity target, View source) {
        this.target = target;

        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        target.btndone = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btndone, "field 'btndone'", AppCompatButton.class);
        target.btncancel = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.btncancel, "field 'btncancel'", AppCompatButton.class);
        target.llBottomButtons = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llBottomButtons, "field 'llBottomButtons'", LinearLayout.class);
        target.rvsystemtablanguagestranslations = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvsystemtablanguagestranslations, "field 'rvsystemtablanguagestranslations'", RecyclerView.class);
        target.llcustomtabs = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llcustomtabs, "field 'llcustomtabs'", LinearLayout.class);
        target.rvcustomtablanguagestranslations = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvcustomtablanguagestranslations, "field 'rvcustomtablanguagestranslations'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TabsLanguageTraslationActivity target = this.target;
        // The first call clears target, so a second call throws; each binding supports exactly one
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.ibToolbarBack = null;
        target.btndone = null;
        target.btncancel = null;
        target.llBottomButtons = null;
        target.rvsystemtablanguagestranslations = null;
        target.llcustomtabs = null;
        target.rvcustomtablanguagestranslations = null;
    }
}
