/*
 * Exposes the paging counts of a YouTube playlist-items response through a nested PageInfo holder,
 * whose two int counts have getters only and stay 0 unless something assigns the private fields.
 */
package com.belralor.lormetra.core.ion.responsebeans.technadopt.productowner;

import com.belralor.lormetra.core.ion.BaseNetworkResponseBean;

public class GetYouTubePlayListItemsResponseBean extends BaseNetworkResponseBean{
    private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public class PageInfo {
        private int totalResults;
        private int resultsPerPage;

        public int getTotalResults() {
            return totalResults;
        }

        public int getResultsPerPage() {
            return resultsPerPage;
        }
    }
}
