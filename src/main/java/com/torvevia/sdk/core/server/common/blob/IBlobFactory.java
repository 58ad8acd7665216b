package com.torvevia.sdk.core.server.common.blob;

import com.torvevia.sdk.core.server.IServer;

/**
 * Gives the blob of that id on a server.
 */
public interface IBlobFactory
{
    IBlob create(String blobId, IServer server);
}
