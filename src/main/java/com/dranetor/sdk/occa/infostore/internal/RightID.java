package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.sdk.occa.infostore.IRightID;

/**
 * A right: its ID, the resource of its description, its category and its limit. Two rights with
 * the same ID are the same right.
 */
public class RightID implements IRightID
{
    private final int m_id;
    private final DescriptionID m_description;
    private final String m_category;
    private final int m_limit;

    public RightID(int id, DescriptionID description, String category, int limit)
    {
        m_id = id;
        m_description = description;
        m_category = category;
        m_limit = limit;
    }

    public int getID()
    {
        return m_id;
    }

    public boolean equals(Object obj)
    {
        return obj instanceof IRightID && ((IRightID) obj).getID() == m_id;
    }

    public int hashCode()
    {
        return m_id;
    }

    public String toString()
    {
        return "RightID(" + m_id + ", " + m_description + ", " + m_category + ")";
    }
}
