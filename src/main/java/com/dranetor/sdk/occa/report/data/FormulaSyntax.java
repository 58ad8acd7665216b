/*
 * The syntax a formula is written in, with an int code and a name for each. from_int matches on
 * the code, so from_int(-1) gives SQL, and from_string matches the toString form. toString leaves
 * "SQL" as it is and writes crystal as "Crystal". A code or name with no constant throws
 * IllegalArgumentException.
 */
package com.dranetor.sdk.occa.report.data;

public enum FormulaSyntax
{
    SQL(-1),
    crystal(1),
    basic(2);

    private final int m_value;

    private FormulaSyntax(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static FormulaSyntax from_int(int value)
    {
        for (FormulaSyntax item : values())
        {
            if (item.m_value == value)
                return item;
        }
        throw new IllegalArgumentException("FormulaSyntax: " + value);
    }

    /**
     * Reads the name that toString writes.
     */
    public static FormulaSyntax from_string(String s)
    {
        for (FormulaSyntax item : values())
        {
            if (item.toString().equals(s))
                return item;
        }
        throw new IllegalArgumentException("FormulaSyntax: " + s);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
