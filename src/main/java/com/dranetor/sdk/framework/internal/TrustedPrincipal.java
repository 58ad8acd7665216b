package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.framework.ITrustedPrincipal;

/**
 * A user whom a trusted application logs on: the user's name, the CMS, and the secret that the
 * application shares with the CMS, which serves as the logon's password (null when none is given).
 */
class TrustedPrincipal implements ITrustedPrincipal
{
    private final String m_name;
    private final String m_cmsName;
    private final String m_sharedSecret;

    TrustedPrincipal(String name, String cmsName)
    {
        this(name, cmsName, null);
    }

    TrustedPrincipal(String name, String cmsName, String sharedSecret)
    {
        m_name = name;
        m_cmsName = cmsName;
        m_sharedSecret = sharedSecret;
    }

    public String getName()
    {
        return m_name;
    }

    public String getCMSName()
    {
        return m_cmsName;
    }

    public String getPassword()
    {
        return m_sharedSecret;
    }

    public String toString()
    {
        return "(TrustedPrincipal:name=" + m_name + ",cms=" + m_cmsName + ")";
    }
}
