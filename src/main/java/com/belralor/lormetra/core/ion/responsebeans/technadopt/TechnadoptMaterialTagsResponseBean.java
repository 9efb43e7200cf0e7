/*
 * Wraps the list of content tags returned as a network response.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

import java.util.ArrayList;

public class TechnadoptMaterialTagsResponseBean extends BaseNetworkResponseBean {

    private ArrayList<TechnadoptMaterialTagModel> materialTags;

    public TechnadoptMaterialTagsResponseBean(ArrayList<TechnadoptMaterialTagModel> materialTags) {
        // A null argument becomes an empty list, and the field is set only here, so
        // getMaterialTags never returns null.
        this.materialTags = materialTags == null ? new ArrayList<>() : materialTags;
    }

    public ArrayList<TechnadoptMaterialTagModel> getMaterialTags() {
        return materialTags;
    }

}
