package com.dranetor.celib.conversion;

import java.util.Base64;

/**
 * Encodings of binary values for the text forms of property bags.
 */
public class EncodeUtils
{
    private EncodeUtils()
    {
    }

    public static String base64EncodeCxlib(byte[] bytes)
    {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
