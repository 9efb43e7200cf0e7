/*
 * Abstract base for Idenedi record requests: it extends the inherited Idenedi URL with a trailing
 * "record/" segment, so subclasses only append what follows.
 */
package com.belralor.lormetra.core.ion.requests.records;

import com.belralor.lormetra.core.ion.BaseIdenediNetworkRequest;

/**
 * Base class for Idenedi record network requests.
 */
public abstract class BaseRecordNetworkRequest extends BaseIdenediNetworkRequest {

    public BaseRecordNetworkRequest(int serviceType) {
        super(serviceType);
    }

    @Override
    public String getRequestUrl() {
        return super.getRequestUrl() + "record/";
    }
}
