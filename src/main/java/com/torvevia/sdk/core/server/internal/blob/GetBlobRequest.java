package com.torvevia.sdk.core.server.internal.blob;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

/**
 * Asks a server for the content of a blob that it keeps; the response's data is the content, and its technical value
 * "blob.mimetype" the MIME type.
 */
public class GetBlobRequest extends AbstractServerRequest
{
    private static final long serialVersionUID = 1L;

    public GetBlobRequest(String blobId)
    {
        put("blobId", blobId); //$NON-NLS-1$
    }
}
