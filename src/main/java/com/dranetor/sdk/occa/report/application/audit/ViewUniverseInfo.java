package com.dranetor.sdk.occa.report.application.audit;

/**
 * A universe that a viewed report's data came from: its CUID and name. Equal CUIDs and names make
 * equal infos, so a set holds each universe once.
 */
public class ViewUniverseInfo
{
    private final String m_cuid;
    private final String m_name;

    private ViewUniverseInfo(String cuid, String name)
    {
        m_cuid = cuid;
        m_name = name;
    }

    public static ViewUniverseInfo create(String cuid, String name)
    {
        return new ViewUniverseInfo(cuid, name);
    }

    public String getCuid()
    {
        return m_cuid;
    }

    public String getName()
    {
        return m_name;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof ViewUniverseInfo))
            return false;
        ViewUniverseInfo other = (ViewUniverseInfo) obj;
        return (m_cuid == null ? other.m_cuid == null : m_cuid.equals(other.m_cuid))
            && (m_name == null ? other.m_name == null : m_name.equals(other.m_name));
    }

    public int hashCode()
    {
        return (m_cuid == null ? 0 : m_cuid.hashCode()) * 31 + (m_name == null ? 0 : m_name.hashCode());
    }
}
