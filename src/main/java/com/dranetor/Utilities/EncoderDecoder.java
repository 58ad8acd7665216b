package com.dranetor.Utilities;

import java.net.URL;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes values for the query strings and cookies that the viewer sends: URL encoding of the
 * UTF-8 form.
 */
public class EncoderDecoder
{
    private EncoderDecoder()
    {
    }

    public static String encode(String s)
    {
        if (s == null)
            return "";
        try
        {
            return URLEncoder.encode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public static String encode(Object o)
    {
        return encode(o == null ? null : o.toString());
    }
}
