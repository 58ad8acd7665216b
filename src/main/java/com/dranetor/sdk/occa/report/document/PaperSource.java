package com.dranetor.sdk.occa.report.document;

public enum PaperSource
{
    auto(0),
    envelope(1),
    largeCapacity(2),
    lower(3),
    manual(4),
    middle(5),
    upper(6);

    private final int m_value;

    private PaperSource(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
