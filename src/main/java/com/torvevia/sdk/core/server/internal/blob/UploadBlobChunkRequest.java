package com.torvevia.sdk.core.server.internal.blob;

import com.torvevia.sdk.core.server.internal.AbstractServerRequest;

/**
 * Sends one chunk of a blob being uploaded; the state tells whether more chunks follow.
 */
public class UploadBlobChunkRequest extends AbstractServerRequest
{
    private static final long serialVersionUID = 1L;

    public UploadBlobChunkRequest(byte[] data, int blobDescriptor, UploadBlobState state)
    {
        put("data", data); //$NON-NLS-1$
        put("blobDescriptor", Integer.valueOf(blobDescriptor)); //$NON-NLS-1$
        put("state", state); //$NON-NLS-1$
    }
}
