/*
 * Holds the default initial vector, stream algorithm name and stream key as shared constants; the
 * private constructor prevents instances.
 */
package com.dranetor.reports.common.encryption;

/**
 * The default encryption of streams.
 */
public final class EncryptionDefaults
{
    private EncryptionDefaults()
    {
    }

    public static final byte[] DEFAULT_IV = null;

    public static final String STREAM_ALGORITHM = "STREAM_ALGORITHM";

    public static final byte[] STREAM_KEY = null;
}
