package com.torvevia.sdk.core.server.internal.blob;

import com.torvevia.sdk.core.server.IServerResponse;
import com.torvevia.sdk.core.server.ITechnicalResponse;

/**
 * The response to an upload: the descriptor of the upload and the id of the blob.
 */
public class UploadBlobServerResponse implements IServerResponse
{
    private final UploadBlobResult result;

    private final ITechnicalResponse technicalResponse;

    public UploadBlobServerResponse(UploadBlobResult result, ITechnicalResponse technicalResponse)
    {
        this.result = result;
        this.technicalResponse = technicalResponse;
    }

    public UploadBlobResult getUploadBlobResult()
    {
        return result;
    }

    public byte[] getData()
    {
        return new byte[0];
    }

    public ITechnicalResponse getTechnicalResponse()
    {
        return technicalResponse;
    }

    /**
     * The descriptor under which the next chunks are sent, and the id of the blob.
     */
    public static class UploadBlobResult
    {
        private final int blobDescriptor;

        private final String blobId;

        public UploadBlobResult(int blobDescriptor, String blobId)
        {
            this.blobDescriptor = blobDescriptor;
            this.blobId = blobId;
        }

        public int getBlobDescriptor()
        {
            return blobDescriptor;
        }

        public String getBlobId()
        {
            return blobId;
        }
    }
}
