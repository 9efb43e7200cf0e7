/*
 * Carries a list of topic tags. The constructor swaps a null list for an empty one, so an instance
 * built through it never starts with a null list.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class TechnadoptTopicTagsResponseBean extends BaseNetworkResponseBean {


    private ArrayList<TechnadoptTopicTagModel> productsTags;

    public TechnadoptTopicTagsResponseBean(ArrayList<TechnadoptTopicTagModel> productsTags){
        this.productsTags=productsTags==null?new ArrayList<>() :productsTags;
    }

    public ArrayList<TechnadoptTopicTagModel> getProductsTags() {
        return productsTags;
    }
}
