package com.dranetor.sdk.occa.security.internal;

public enum SessionVersion
{
    NEW(0),
    OLD(1);

    private final int m_value;

    private SessionVersion(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    /**
     * The name with its first letter in upper case and the rest in lower case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1).toLowerCase();
    }
}
