/*
 * Singleton comparator that orders TopicRatingModel items by delegating to
 * FeedbackViewHolderKt.compareRatings.
 */
package com.belralor.lormetra.features.main.products.productdetaildata.adapters.viewholder;

import com.belralor.lormetra.core.ion.responsebeans.technadopt.TopicRatingModel;

import java.util.Comparator;

public final class FeedbackRatingComparator implements Comparator {
    public static final FeedbackRatingComparator INSTANCE = new FeedbackRatingComparator();

    private FeedbackRatingComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Elements that are not TopicRatingModel cause a ClassCastException here.
        return FeedbackViewHolderKt.compareRatings((TopicRatingModel) obj, (TopicRatingModel) obj2);
    }
}
