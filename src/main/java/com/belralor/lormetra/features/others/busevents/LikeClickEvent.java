package com.belralor.lormetra.features.others.busevents;

import com.belralor.lormetra.features.main.blog.Blog;

/**
 * Posted when the like button of a blog row is tapped.
 */
public class LikeClickEvent {

    private final Blog blog;

    public LikeClickEvent(Blog blog) {
        this.blog = blog;
    }

    public Blog getBlog() {
        return blog;
    }
}
