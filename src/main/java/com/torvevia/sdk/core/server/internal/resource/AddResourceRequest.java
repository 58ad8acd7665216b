package com.torvevia.sdk.core.server.internal.resource;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

/**
 * Adds an uploaded blob to the document's resources.
 */
public class AddResourceRequest extends AbstractServerRequest
{
    private static final long serialVersionUID = 1L;

    public AddResourceRequest(String blobId, String name, String description, String releaseMode)
    {
        put("blobId", blobId); //$NON-NLS-1$
        put("name", name); //$NON-NLS-1$
        put("description", description); //$NON-NLS-1$
        put("releaseMode", releaseMode); //$NON-NLS-1$
    }
}
