package com.dranetor.sdk.framework;

/**
 * The version of the enterprise system, as its CMS reports it (such as "14.0.0.882").
 */
public class EnterpriseVersion
{
    private final String m_version;

    public EnterpriseVersion(String version)
    {
        m_version = version;
    }

    public String toString()
    {
        return m_version;
    }
}
