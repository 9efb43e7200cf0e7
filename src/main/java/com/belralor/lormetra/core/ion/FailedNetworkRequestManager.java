/*
 * Keeps a process-wide queue of network requests that failed, each paired with its callback, so
 * they can be sent again later through NetworkManager. Callers add entries with
 * addFailedNetworkRequests. A later call to retryFailedNetworkRequests re-executes at most one
 * queued request per service type and then empties the queue. The single shared instance comes
 * from the synchronized getInstance. The list itself has no locking.
 */
package com.belralor.lormetra.core.ion;

import com.belralor.lormetra.core.helper.utils.AppLogger;

import java.util.ArrayList;

public class FailedNetworkRequestManager {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static FailedNetworkRequestManager instance;
    /**
     * Holds failures in the order they were added and allows repeats of the same service type. It
     * is emptied only by retryFailedNetworkRequests.
     */
    private ArrayList<FailedNetworkRequest> failedNetworkRequests = new ArrayList<>();

    private FailedNetworkRequestManager() {
    }

    public static synchronized FailedNetworkRequestManager getInstance() {
        if (instance == null) {
            instance = new FailedNetworkRequestManager();
        }
        return instance;
    }

    /**
     * Takes the first queued request of each service type, keeping queue order, and executes each
     * with its original callback. For example, a queue of types A, B, A retries the first A and B;
     * the second A is dropped.
     */
    public void retryFailedNetworkRequests() {
        AppLogger.INSTANCE.e("retryFailedNetworkRequests", "Request's failedNetworkRequestsSize: " + failedNetworkRequests.size());
        // get one request per service type from the failedNetworkRequests list
        ArrayList<FailedNetworkRequest> distinctNetworkRequests = new ArrayList<>();
        boolean canAdd;

        for (FailedNetworkRequest request : failedNetworkRequests) {
            // Seeds the list with the first request; the inner loop then matches its own service
            // type, so it is not added a second time.
            if (distinctNetworkRequests.size() == 0) {
                distinctNetworkRequests.add(request);
            }
            canAdd = true;
            for (FailedNetworkRequest distinctItem : distinctNetworkRequests) {
                if (distinctItem.getNetworkRequest().getServiceType() == request.getNetworkRequest().getServiceType()) {
                    canAdd = false;
                    break;
                }
            }
            if (canAdd) {
                distinctNetworkRequests.add(request);
            }
        }

        AppLogger.INSTANCE.e("retryFailedNetworkRequests", "Request's failedNetworkRequestsSize: " + distinctNetworkRequests.size());

        for (FailedNetworkRequest request : distinctNetworkRequests) {
            NetworkManager.getInstance().execute(request.getNetworkRequest(), request.getResponseListener());
        }

        // Clearing after dispatch discards the skipped same-type requests too, so they are not
        // retried on the next call.
        failedNetworkRequests.clear();
    }

    public void addFailedNetworkRequests(BaseNetworkRequest networkRequest, INetworkResponseCallBack networkResponseCallBack) {
        failedNetworkRequests.add(new FailedNetworkRequest(networkRequest, networkResponseCallBack));
    }

    /**
     * Inner (non-static) holder pairing a request with the callback that should receive its
     * retried response.
     */
    class FailedNetworkRequest {
        private BaseNetworkRequest networkRequest;
        private INetworkResponseCallBack responseListener;

        public FailedNetworkRequest(BaseNetworkRequest networkRequest, INetworkResponseCallBack networkResponseCallBack) {
            this.networkRequest = networkRequest;
            this.responseListener = networkResponseCallBack;
        }

        public BaseNetworkRequest getNetworkRequest() {
            return this.networkRequest;
        }

        public void setNetworkRequest(BaseNetworkRequest networkRequest) {
            this.networkRequest = networkRequest;
        }

        public INetworkResponseCallBack getResponseListener() {
            return this.responseListener;
        }

        public void setResponseListener(INetworkResponseCallBack responseListener) {
            this.responseListener = responseListener;
        }
    }
}
