package com.dranetor.reports.common.encryption;

/**
 * The default encryption of streams.
 */
public final class EncryptionDefaults
{
    private EncryptionDefaults()
    {
    }
}
