package com.dranetor.Utilities;

import java.util.StringTokenizer;

/**
 * Splits a string at delimiters, as StringTokenizer does, but a delimiter escaped with '\' (see
 * StringUtil.escapeChars) belongs to the token. Tokens are returned with their escapes;
 * restOfString is the text after the last token returned.
 */
public class EscStringTokenizer
{
    private final String m_s;
    private final String m_delimiters;
    private int m_pos;

    public EscStringTokenizer(String s, String delimiters)
    {
        m_s = s;
        m_delimiters = delimiters;
    }

    private void skipDelimiters()
    {
        while (m_pos < m_s.length() && m_delimiters.indexOf(m_s.charAt(m_pos)) != -1)
            m_pos++;
    }

    public boolean hasMoreTokens()
    {
        skipDelimiters();
        return m_pos < m_s.length();
    }

    public String nextToken()
    {
        skipDelimiters();
        if (m_pos >= m_s.length())
            throw new java.util.NoSuchElementException();
        int start = m_pos;
        while (m_pos < m_s.length())
        {
            char ch = m_s.charAt(m_pos);
            if (ch == StringUtil.ESCAPE && m_pos + 1 < m_s.length())
                m_pos += 2;
            else if (m_delimiters.indexOf(ch) != -1)
                break;
            else
                m_pos++;
        }
        String token = m_s.substring(start, m_pos);
        // the delimiter after the token is consumed, so the rest starts behind it
        if (m_pos < m_s.length())
            m_pos++;
        return token;
    }

    public String restOfString()
    {
        return m_s.substring(Math.min(m_pos, m_s.length()));
    }
}
