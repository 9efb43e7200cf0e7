/*
 * Base for requests sent to the machine-learning backend rather than to the group endpoints.
 * Subclasses append their own path to the URL returned here.
 */
package com.belralor.lormetra.core.ion.requests.groups.score;

import com.belralor.lormetra.AndroidApplication;
import com.belralor.lormetra.R;
import com.belralor.lormetra.core.helper.utils.CommonObjects;
import com.belralor.lormetra.core.ion.BaseNetworkRequest;

public class BaseIdenediMLNetworkRequest extends BaseNetworkRequest {

    public BaseIdenediMLNetworkRequest(int serviceType) {
        super(serviceType);
    }

    @Override
    public String getRequestUrl() {
        // Reads the backend base from the url_base_idenedi_ml_backend string resource when the
        // CommonObjects check passes, and otherwise yields an empty string.
        return CommonObjects.testEmpty("") ? AndroidApplication.Companion.applicationContext().getResources().getString(R.string.url_base_idenedi_ml_backend) : "";
    }
}
