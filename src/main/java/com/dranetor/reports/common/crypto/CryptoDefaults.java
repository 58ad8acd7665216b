package com.dranetor.reports.common.crypto;

/**
 * The default cipher and key of encrypted streams.
 */
public final class CryptoDefaults
{
    private CryptoDefaults()
    {
    }
}
