/*
 * Wraps a list of topic category models that the caller hands in.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class TechnadoptTopicCategoriesResponseBean extends BaseNetworkResponseBean {

    private ArrayList<TechnadoptTopicCategoryModel> productsCategories;

    /**
     * A null list is swapped for an empty one, so getProductsCategories never returns null.
     */
    public TechnadoptTopicCategoriesResponseBean(ArrayList<TechnadoptTopicCategoryModel> productsCategoriesArrayList) {
        this.productsCategories = productsCategoriesArrayList == null ? new ArrayList<>() : productsCategoriesArrayList;
    }

    public ArrayList<TechnadoptTopicCategoryModel> getProductsCategories() {
        return productsCategories;
    }
}
