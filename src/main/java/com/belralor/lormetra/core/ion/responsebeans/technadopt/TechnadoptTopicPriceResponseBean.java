/*
 * Wraps a list of topic price models that the caller hands in.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class TechnadoptTopicPriceResponseBean extends BaseNetworkResponseBean {

    public ArrayList<TechnadoptTopicPriceModel> getTechnadoptTopicPriceModelArrayList() {
        return technadoptTopicPriceModelArrayList;
    }

    private ArrayList<TechnadoptTopicPriceModel> technadoptTopicPriceModelArrayList;

    /**
     * The list is stored as given, so a null argument makes the getter return null, unlike
     * TechnadoptTopicCategoriesResponseBean, which swaps in an empty list.
     */
    public TechnadoptTopicPriceResponseBean(ArrayList<TechnadoptTopicPriceModel> technadoptTopicPriceModelArrayList){
        this.technadoptTopicPriceModelArrayList = technadoptTopicPriceModelArrayList;
    }

}
