package com.torvevia.sdk.core.server.common.blob;

import java.io.InputStream;

/**
 * Binary content kept by a server.
 */
public interface IBlob
{
    InputStream getBlobStream();

    int getLength();

    String getMimeType();
}
