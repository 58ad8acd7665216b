package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.exception.SDKException;

import java.nio.charset.StandardCharsets;

/**
 * Plain stand-in for the decryption of the tokens that the CMS sends under the session key that
 * it agreed with the client (Diffie-Hellman). The CMS and its cipher are not here: a token sent
 * without a session key is read as it is (UTF-8); one sent under a key cannot be read.
 */
public class DHHelper
{
    private DHHelper()
    {
    }

    public static String decryptToString(byte[] data, byte[] sessionKey) throws SDKException.EncryptionError
    {
        if (sessionKey == null)
            return new String(data, StandardCharsets.UTF_8);
        throw new SDKException.EncryptionError(new UnsupportedOperationException("The CMS session cipher is not available"));
    }
}
