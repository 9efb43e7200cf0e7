package com.lormetra.indicators.interfaces;

import com.microsoft.graph.http.IHttpRequest;

/**
 * The type Authentication provider.
 */
@Deprecated
public interface IAuthenticationProvider  {

    /**
     * Authenticate request.
     *
     * @param request the request
     */
    public void authenticateRequest(final IHttpRequest request);
}
