package com.dranetor.reports.common.keys;

/**
 * The keys of encrypted records.
 */
public final class EncryptionKeys
{
    private EncryptionKeys()
    {
    }

    public static final byte[] RECORD_KEY = null;
}
