/*
 * Wraps a list of metadata topic tag items that is set only through the constructor. A null
 * argument becomes a new empty list, so an instance built this way never holds null.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class MetadataTopicTagsResponseBean extends BaseNetworkResponseBean {
    private ArrayList<MetadataTopicTagsDAOItem> metadataTopicTagsDAOItems;

    public MetadataTopicTagsResponseBean(ArrayList<MetadataTopicTagsDAOItem> metadataTopicTagsDAOItems) {
        // A non-null list is kept by reference, not copied, so later changes the caller makes to
        // it show through the getter.
        this.metadataTopicTagsDAOItems = metadataTopicTagsDAOItems == null ? new ArrayList<>() : metadataTopicTagsDAOItems;
    }

    public ArrayList<MetadataTopicTagsDAOItem> getMetadataTopicTagsDAOItems() {
        return metadataTopicTagsDAOItems;
    }
}
