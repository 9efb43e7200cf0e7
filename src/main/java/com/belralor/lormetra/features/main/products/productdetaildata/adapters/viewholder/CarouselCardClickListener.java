/*
 * Holds the context of one carousel card and, on each click, hands it with the clicked view to
 * CarouselCardTypeViewHolderKt.onCarouselCardClick, where the click behaviour lives. Every
 * captured value is fixed at construction, so a click uses the list, position and models as they
 * were when the listener was attached.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder;

import android.view.View;

import com.belralor.lormetra.core.helper.utils.CommonActions;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicSlideModel;
import com.belralor.lormetra.core.platform.BaseActivity;
import com.belralor.lormetra.features.apis.StemAPIs;

import java.util.List;

public final class CarouselCardClickListener implements View.OnClickListener {
    public final List list;
    /**
     * The card position is captured once when the listener is built and passed unchanged on every
     * click.
     */
    public final int position;
    public final TechnadoptTopicSlideModel slideModel;
    public final BaseActivity activity;
    public final CommonActions commonActions;
    public final TechnadoptTopicModel topicModel;
    public final StemAPIs stemAPIs;

    public CarouselCardClickListener(List list, int i, TechnadoptTopicSlideModel technadoptTopicSlideModel, BaseActivity baseActivity, CommonActions commonActions, TechnadoptTopicModel technadoptTopicModel, StemAPIs stemAPIs) {
        this.list = list;
        this.position = i;
        this.slideModel = technadoptTopicSlideModel;
        this.activity = baseActivity;
        this.commonActions = commonActions;
        this.topicModel = technadoptTopicModel;
        this.stemAPIs = stemAPIs;
    }

    @Override
    public final void onClick(View view) {
        CarouselCardTypeViewHolderKt.onCarouselCardClick(this.list, this.position, this.slideModel, this.activity, this.commonActions, this.topicModel, this.stemAPIs, view);
    }
}
