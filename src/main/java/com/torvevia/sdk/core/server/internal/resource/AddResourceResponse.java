/*
 * Response carrying the id of the added resource and the technical part of the reply, both fixed
 * at construction; it has no content, so getData returns a new empty array.
 */
package com.torvevia.sdk.core.server.internal.resource;

import com.torvevia.sdk.core.server.IServerResponse;
import com.torvevia.sdk.core.server.ITechnicalResponse;

/**
 * The response to an added resource: the id of the resource.
 */
public class AddResourceResponse implements IServerResponse
{
    private final String resourceId;

    private final ITechnicalResponse technicalResponse;

    /**
     * Either argument may be null; nothing here checks them.
     */
    public AddResourceResponse(String resourceId, ITechnicalResponse technicalResponse)
    {
        this.resourceId = resourceId;
        this.technicalResponse = technicalResponse;
    }

    public String getResourceId()
    {
        return resourceId;
    }

    public byte[] getData()
    {
        return new byte[0];
    }

    public ITechnicalResponse getTechnicalResponse()
    {
        return technicalResponse;
    }
}
