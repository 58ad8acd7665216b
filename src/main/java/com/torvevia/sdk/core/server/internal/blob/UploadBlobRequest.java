package com.torvevia.sdk.core.server.internal.blob;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

/**
 * Starts the upload of a blob with its first chunk.
 */
public class UploadBlobRequest extends AbstractServerRequest
{
    private static final long serialVersionUID = 1L;

    public UploadBlobRequest(byte[] content, int contentLength, String contentType, boolean lastChunk)
    {
        put("content", content); //$NON-NLS-1$
        put("contentLength", Integer.valueOf(contentLength)); //$NON-NLS-1$
        put("contentType", contentType); //$NON-NLS-1$
        put("lastChunk", Boolean.valueOf(lastChunk)); //$NON-NLS-1$
    }
}
