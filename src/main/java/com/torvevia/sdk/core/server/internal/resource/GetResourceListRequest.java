package com.torvevia.sdk.core.server.internal.resource;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

/**
 * Asks for the list of the document's resources.
 */
public class GetResourceListRequest extends AbstractServerRequest
{
    private static final long serialVersionUID = 1L;
}
