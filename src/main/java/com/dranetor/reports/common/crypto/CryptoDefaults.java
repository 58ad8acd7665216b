package com.dranetor.reports.common.crypto;

/**
 * The default cipher and key of encrypted streams.
 */
public final class CryptoDefaults
{
    private CryptoDefaults()
    {
    }

    public static final String DEFAULT_CIPHER = "DEFAULT_CIPHER";

    public static final byte[] DEFAULT_KEY = null;
}
