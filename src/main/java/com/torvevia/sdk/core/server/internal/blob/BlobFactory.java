package com.torvevia.sdk.core.server.internal.blob;

import com.torvevia.sdk.core.server.IServer;
import com.torvevia.sdk.core.server.IServerResponse;
import com.torvevia.sdk.core.server.common.blob.IBlob;
import com.torvevia.sdk.core.server.common.blob.IBlobFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Gives the blobs that a server keeps: the content of a blob is asked of its server when the blob is created (see
 * {@link GetBlobRequest}), so that a blob that the server does not keep fails there.
 */
public class BlobFactory implements IBlobFactory
{
    public IBlob create(String blobId, IServer server)
    {
        return new ServerBlob(blobId, server);
    }

    private static final class ServerBlob implements IBlob
    {
        private final byte[] content;

        private final String mimeType;

        ServerBlob(String blobId, IServer server)
        {
            IServerResponse response = server.process(new GetBlobRequest(blobId));
            content = response.getData() == null ? new byte[0] : response.getData();
            Object type = response.getTechnicalResponse() == null ? null
                    : response.getTechnicalResponse().getValue("blob.mimetype"); //$NON-NLS-1$
            mimeType = type == null ? null : type.toString();
        }

        public InputStream getBlobStream()
        {
            return new ByteArrayInputStream(content);
        }

        public int getLength()
        {
            return content.length;
        }

        public String getMimeType()
        {
            return mimeType;
        }
    }
}
