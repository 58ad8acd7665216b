package com.dranetor.celib.io;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes text to another writer URL-encoded: letters, digits and "-_.*" stand for themselves;
 * every other character is written as %XX for each byte of its UTF-8 form. So the text holds none
 * of the separators of the wire forms ('&', '=', ',', '{', '}').
 * com.dranetor.celib.properties.URLDecoder reads it back.
 */
public class URLEncodingWriter extends Writer
{
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private final Writer m_out;

    public URLEncodingWriter(Writer out)
    {
        m_out = out;
    }

    public void write(char[] buf, int off, int len) throws IOException
    {
        write(new String(buf, off, len));
    }

    public void write(String s) throws IOException
    {
        for (int i = 0; i < s.length(); i++)
        {
            char ch = s.charAt(i);
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')
                || ch == '-' || ch == '_' || ch == '.' || ch == '*')
            {
                m_out.write(ch);
                continue;
            }
            int end = i + 1;
            if (Character.isHighSurrogate(ch) && end < s.length())
                end++;
            byte[] bytes = s.substring(i, end).getBytes(StandardCharsets.UTF_8);
            for (int b = 0; b < bytes.length; b++)
            {
                m_out.write('%');
                m_out.write(HEX[(bytes[b] >> 4) & 0xF]);
                m_out.write(HEX[bytes[b] & 0xF]);
            }
            i = end - 1;
        }
    }

    public void flush() throws IOException
    {
        m_out.flush();
    }

    public void close() throws IOException
    {
        m_out.close();
    }
}
