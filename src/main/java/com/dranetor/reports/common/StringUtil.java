package com.dranetor.reports.common;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * String helpers.
 */
public final class StringUtil
{
    public static final String EMPTY_STRING = "";

    private StringUtil()
    {
    }

    /** The string without any white space. */
    public static String stripWhiteSpaces(String s)
    {
        if (s == null)
        {
            return null;
        }
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); ++i)
        {
            char c = s.charAt(i);
            if (!Character.isWhitespace(c))
            {
                b.append(c);
            }
        }
        return b.toString();
    }

    public static boolean equalsIgnoreCase(String s1, String s2)
    {
        return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
    }

    /**
     * The parts of the string between the separators, at most the given number of parts: the
     * last part keeps the rest.
     */
    public static String[] split(String s, String separator, int maxParts)
    {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        while (parts.size() < maxParts - 1)
        {
            int i = s.indexOf(separator, start);
            if (i < 0)
            {
                break;
            }
            parts.add(s.substring(start, i));
            start = i + separator.length();
        }
        parts.add(s.substring(start));
        return parts.toArray(new String[parts.size()]);
    }

    /** An alias with every character that is not a letter, a digit or an underscore replaced by an underscore. */
    public static String replaceInvalidCharactersInAlias(String alias)
    {
        StringBuilder b = new StringBuilder(alias.length());
        for (int i = 0; i < alias.length(); ++i)
        {
            char c = alias.charAt(i);
            b.append(Character.isLetterOrDigit(c) || c == '_' ? c : '_');
        }
        return b.toString();
    }

    /** Lower case by the English rules, whatever the default locale. */
    public static String toLowerCaseEng(String s)
    {
        return s == null ? null : s.toLowerCase(Locale.ENGLISH);
    }

    /** Compares strings in the locale's order, with or without regard to case. */
    public static Comparator<String> getStringComparator(Locale locale, boolean caseSensitive)
    {
        final Collator collator = Collator.getInstance(locale == null ? Locale.getDefault() : locale);
        collator.setStrength(caseSensitive ? Collator.TERTIARY : Collator.SECONDARY);
        return new Comparator<String>()
        {
            public int compare(String s1, String s2)
            {
                return collator.compare(s1, s2);
            }
        };
    }

    /**
     * Matches a string against a pattern where * stands for any characters and ? for one,
     * with or without regard to case.
     */
    public static boolean MatchStringPattern(String s, String pattern, boolean caseSensitive)
    {
        if (!caseSensitive)
        {
            return matchFrom(s.toLowerCase(), 0, pattern.toLowerCase(), 0);
        }
        return matchFrom(s, 0, pattern, 0);
    }

    private static boolean matchFrom(String s, int si, String p, int pi)
    {
        while (pi < p.length())
        {
            char c = p.charAt(pi);
            if (c == '*')
            {
                for (int k = si; k <= s.length(); ++k)
                {
                    if (matchFrom(s, k, p, pi + 1))
                    {
                        return true;
                    }
                }
                return false;
            }
            if (si >= s.length() || (c != '?' && c != s.charAt(si)))
            {
                return false;
            }
            ++si;
            ++pi;
        }
        return si == s.length();
    }

    /** Equality without regard to case, by the case rules of the locale. */
    public static boolean equalsIgnoreCase(String s1, String s2, Locale locale)
    {
        if (s1 == null || s2 == null)
        {
            return s1 == s2;
        }
        return s1.toLowerCase(locale).equals(s2.toLowerCase(locale)) || s1.toUpperCase(locale).equals(s2.toUpperCase(locale));
    }
}
