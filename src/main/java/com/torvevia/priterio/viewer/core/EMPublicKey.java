package com.torvevia.priterio.viewer.core;

/**
 * The server's public key for the logon values that the viewer sends back. Nothing in the viewer
 * builds one: every caller passes none, and a value without a key goes out as it is (its caller
 * URL-encodes it). No key material or cipher is known here, so a given key is refused.
 */
public class EMPublicKey
{
    public static String encryptAndEncode(String value, EMPublicKey key)
    {
        if (key != null)
        {
            throw new UnsupportedOperationException("Logon values cannot be encrypted: no public key is known");
        }
        return value;
    }
}
