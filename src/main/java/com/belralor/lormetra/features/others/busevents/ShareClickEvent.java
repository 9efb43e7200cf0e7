package com.belralor.lormetra.features.others.busevents;

import com.belralor.lormetra.core.ion.responsebeans.technadopt.TechnadoptTopicModel;
import com.belralor.lormetra.features.main.blog.Blog;

/**
 * Posted when the share button of a blog row is tapped; productObject carries the blog as a topic.
 */
public class ShareClickEvent {

    private final TechnadoptTopicModel productObject;
    private final Blog blog;

    public ShareClickEvent(TechnadoptTopicModel productObject, Blog blog) {
        this.productObject = productObject;
        this.blog = blog;
    }

    public TechnadoptTopicModel getProductObject() {
        return productObject;
    }

    public Blog getBlog() {
        return blog;
    }
}
