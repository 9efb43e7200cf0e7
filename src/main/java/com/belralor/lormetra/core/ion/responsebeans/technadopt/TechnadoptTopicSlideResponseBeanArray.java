/*
 * Maps a response's Slides JSON array onto a list of TechnadoptTopicSlideModel, alongside the
 * fields of BaseNetworkResponseBean.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TechnadoptTopicSlideResponseBeanArray extends BaseNetworkResponseBean {
    @SerializedName("Slides")
    private ArrayList<TechnadoptTopicSlideModel> allTopicSlidesList;
}
