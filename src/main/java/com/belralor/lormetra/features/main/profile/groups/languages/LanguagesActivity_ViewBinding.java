/*
 * Connects LanguagesActivity's fields to views in its layout, wires its two add-language buttons
 * to its onClickListener, and undoes all of it in unbind. The one-argument constructor looks views
 * up under the activity window's decor view, while the two-argument one accepts any root view.
 * Both buttons share one handler, so the activity must tell them apart by the clicked view. unbind
 * may run only once, because it detaches listeners from the views the constructor stored.
 */
package com.belralor.lormetra.features.main.profile.groups.languages;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetra.stemexe.R;
import com.google.android.material.textfield.TextInputLayout;

public class LanguagesActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value marks the binding as already released and makes a second
     * unbind throw.
     */
    private LanguagesActivity target;

    /**
     * Kept only so unbind can remove the click listener; the activity's field for the same button
     * is nulled separately.
     */
    private View btnaddlanguageClickView;
    private View btnaddlanguageinnerClickView;

    public LanguagesActivity_ViewBinding(LanguagesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws an exception naming the field when its id is missing under
     * source, so construction stops at the first absent view. Toolbar ids come from the
     * com.lormetra.stemexe R class and the rest from com.belralor.lormetra's R class.
     */
    public LanguagesActivity_ViewBinding(final LanguagesActivity target, View source) {
        this.target = target;

        View view;
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ibToolbarBack = Utils.findRequiredViewAsType(source, R.id.ibToolbarBack, "field 'ibToolbarBack'", ImageButton.class);
        view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnaddlanguage, "field 'btnaddlanguage' and method 'onClickListener'");
        target.btnaddlanguage = Utils.castView(view, com.belralor.lormetra.R.id.btnaddlanguage, "field 'btnaddlanguage'", Button.class);
        btnaddlanguageClickView = view;
        // The debouncing listener drops a click that arrives too soon after the previous one, so a
        // quick double tap reaches onClickListener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.iplSelectType = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.iplSelectLanguage, "field 'iplSelectType'", TextInputLayout.class);
        target.actLanguage = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.actLanguage, "field 'actLanguage'", AppCompatAutoCompleteTextView.class);
        target.rvlanguages = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.rvlanguages, "field 'rvlanguages'", RecyclerView.class);
        target.llemptyscreen = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llemptyscreen, "field 'llemptyscreen'", LinearLayout.class);
        target.llbuttonlayout = Utils.findRequiredViewAsType(source, com.belralor.lormetra.R.id.llbuttonlayout, "field 'llbuttonlayout'", LinearLayoutCompat.class);
        view = Utils.findRequiredView(source, com.belralor.lormetra.R.id.btnaddlanguageinner, "field 'btnaddlanguageinner' and method 'onClickListener'");
        target.btnaddlanguageinner = Utils.castView(view, com.belralor.lormetra.R.id.btnaddlanguageinner, "field 'btnaddlanguageinner'", Button.class);
        btnaddlanguageinnerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Activity fields are cleared before the listeners are removed; the order is free because
        // the click views are still held by this binding.
        LanguagesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.ibToolbarBack = null;
        target.btnaddlanguage = null;
        target.iplSelectType = null;
        target.actLanguage = null;
        target.rvlanguages = null;
        target.llemptyscreen = null;
        target.llbuttonlayout = null;
        target.btnaddlanguageinner = null;

        btnaddlanguageClickView.setOnClickListener(null);
        btnaddlanguageClickView = null;
        btnaddlanguageinnerClickView.setOnClickListener(null);
        btnaddlanguageinnerClickView = null;
    }
}
