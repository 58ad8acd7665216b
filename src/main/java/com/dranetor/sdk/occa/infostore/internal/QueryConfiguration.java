package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.sdk.occa.infostore.IQueryConfiguration;

/**
 * The configuration of a CMS query: the hints written in brackets before its SELECT. They are
 * kept as their text, which toString gives back; empty when the query has none.
 */
public class QueryConfiguration implements IQueryConfiguration
{
    private String m_hints = "";

    public void load(String hints)
    {
        m_hints = hints == null ? "" : hints.trim();
    }

    public String toString()
    {
        return m_hints;
    }
}
