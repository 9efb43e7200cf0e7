/*
 * Orders fetch2 Download objects by passing every comparison to
 * PostDetailsActivity.compareDownloads, exposed as one shared instance that keeps no state.
 */
package com.belralor.lormetra.features.main.news.details;

import com.tonyodev.fetch2.Download;

import java.util.Comparator;

public final class PostDetailsDownloadComparator implements Comparator<Download> {

    public static final PostDetailsDownloadComparator INSTANCE
      = new PostDetailsDownloadComparator();

    private PostDetailsDownloadComparator() {}

    @Override
    public int compare(Download lhs, Download rhs) {
        return PostDetailsActivity.compareDownloads(lhs, rhs);
    }
}
