/*
 * Turns percent-escaped text back into a string. A run of adjacent %XX groups is gathered as bytes
 * and decoded as UTF-8 in one go, so a character escaped as several bytes comes out whole.
 */
package com.dranetor.celib.properties;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Decodes the text that com.dranetor.celib.io.URLEncodingWriter writes: each %XX is one byte of
 * the UTF-8 form; every other character stands for itself.
 */
public class URLDecoder
{
    private URLDecoder()
    {
    }

    public static String decode(String s)
    {
        if (s == null || s.indexOf('%') == -1)
            return s;
        StringBuilder result = new StringBuilder(s.length());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int i = 0;
        while (i < s.length())
        {
            char ch = s.charAt(i);
            if (ch == '%' && i + 2 < s.length())
            {
                bytes.reset();
                // A % with fewer than two characters after it is copied as it stands; one followed
                // by two non-hex characters makes parseInt throw NumberFormatException.
                while (i + 2 < s.length() && s.charAt(i) == '%')
                {
                    bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                    i += 3;
                }
                result.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            }
            else
            {
                result.append(ch);
                i++;
            }
        }
        return result.toString();
    }
}
