/*
 * Click listener for an owner option in a bottom sheet. It keeps the option map, helpers,
 * activity, topic and dialog given at construction and passes them with the clicked view to
 * OwnerViewHolderKt.onOwnerOptionClick.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder;

import android.view.View;

import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;

public final class OwnerOptionClickListener implements View.OnClickListener {

    public final HashMap options;
    public final CommonActions commonActions;
    public final BaseActivity activity;
    public final TechnadoptTopicModel topicModel;
    /**
     * The bottom sheet holding the options, handed to the shared handler with every click.
     */
    public final BottomSheetDialog dialog;

    public OwnerOptionClickListener(HashMap hashMap, CommonActions commonActions, BaseActivity baseActivity, TechnadoptTopicModel technadoptTopicModel, BottomSheetDialog bottomSheetDialog) {
        this.options = hashMap;
        this.commonActions = commonActions;
        this.activity = baseActivity;
        this.topicModel = technadoptTopicModel;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        OwnerViewHolderKt.onOwnerOptionClick(this.options, this.commonActions, this.activity, this.topicModel, this.dialog, view);
    }
}
