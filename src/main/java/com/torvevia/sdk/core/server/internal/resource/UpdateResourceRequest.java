package com.torvevia.sdk.core.server.internal.resource;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

/**
 * Replaces the content and description of a resource.
 */
public class UpdateResourceRequest extends AbstractServerRequest
{
    private static final long serialVersionUID = 1L;

    public UpdateResourceRequest(String resourceId, String blobId, String name, String description, String releaseMode)
    {
        put("resourceId", resourceId); //$NON-NLS-1$
        put("blobId", blobId); //$NON-NLS-1$
        put("name", name); //$NON-NLS-1$
        put("description", description); //$NON-NLS-1$
        put("releaseMode", releaseMode); //$NON-NLS-1$
    }
}
