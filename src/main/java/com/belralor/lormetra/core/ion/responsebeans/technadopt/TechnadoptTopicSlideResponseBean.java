package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

/**
 * All slides of a product, as the array the slides call returns.
 */
public class TechnadoptTopicSlideResponseBean extends BaseNetworkResponseBean {

    private TechnadoptTopicSlideModel[] allTopicSlidesList;

    public TechnadoptTopicSlideResponseBean() {
    }

    public TechnadoptTopicSlideModel[] getAllTopicSlidesList() {
        return allTopicSlidesList;
    }

    public void setAllTopicSlidesList(TechnadoptTopicSlideModel[] allTopicSlidesList) {
        this.allTopicSlidesList = allTopicSlidesList;
    }
}
