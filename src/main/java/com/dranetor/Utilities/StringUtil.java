package com.dranetor.Utilities;

/**
 * String helpers. escapeChars puts the escape character '\' before each of the given special
 * characters and before itself; unescapeChars takes those escapes out again.
 */
public class StringUtil
{
    public static final char ESCAPE = '\\';

    private StringUtil()
    {
    }

    public static String escapeChars(String s, String specialChars)
    {
        if (s == null)
            return null;
        StringBuilder result = new StringBuilder(s.length() + 8);
        for (int i = 0; i < s.length(); i++)
        {
            char ch = s.charAt(i);
            if (ch == ESCAPE || specialChars.indexOf(ch) != -1)
                result.append(ESCAPE);
            result.append(ch);
        }
        return result.toString();
    }

    public static String unescapeChars(String s)
    {
        if (s == null || s.indexOf(ESCAPE) == -1)
            return s;
        StringBuilder result = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char ch = s.charAt(i);
            if (ch == ESCAPE && i + 1 < s.length())
                ch = s.charAt(++i);
            result.append(ch);
        }
        return result.toString();
    }
}
