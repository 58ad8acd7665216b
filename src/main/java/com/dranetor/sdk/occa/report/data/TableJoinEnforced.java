package com.dranetor.sdk.occa.report.data;

public enum TableJoinEnforced
{
    notEnforced(1),
    from(2),
    to(4),
    both(8);

    private final int m_value;

    private TableJoinEnforced(int value)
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
