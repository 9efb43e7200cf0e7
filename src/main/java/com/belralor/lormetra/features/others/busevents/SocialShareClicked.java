/*
 * Immutable bus event that bundles the tapped blog, the chosen share target code and the same blog
 * as a topic model. All three are fixed at construction and read back through getters.
 */
package com.belralor.lormetra.features.others.busevents;

import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.features.main.blog.Blog;

/**
 * Posted when a social share target of a blog row is tapped. socialType: 0 Facebook, 1 LinkedIn,
 * 2 Twitter.
 */
public class SocialShareClicked {

    private final Blog blog;
    /**
     * This is a plain int, so codes outside the listed ones are passed through without being
     * rejected here.
     */
    private final int socialType;
    private final TechnadoptTopicModel productObject;

    public SocialShareClicked(Blog blog, int socialType, TechnadoptTopicModel productObject) {
        this.blog = blog;
        this.socialType = socialType;
        this.productObject = productObject;
    }

    public Blog getBlog() {
        return blog;
    }

    public int getSocialType() {
        return socialType;
    }

    public TechnadoptTopicModel getProductObject() {
        return productObject;
    }
}
