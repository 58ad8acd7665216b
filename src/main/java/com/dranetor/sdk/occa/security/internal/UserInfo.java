package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.occa.security.IUserInfo;

import java.util.Locale;

/**
 * The user of a session: the name that the CMS knows and the user's preferred viewing locale, null
 * when the user has none.
 */
class UserInfo implements IUserInfo
{
    private final String m_name;
    private final Locale m_preferredViewingLocale;

    UserInfo(String name, Locale preferredViewingLocale)
    {
        m_name = name;
        m_preferredViewingLocale = preferredViewingLocale;
    }

    public String getUserName()
    {
        return m_name;
    }

    public Locale getPreferredViewingLocale()
    {
        return m_preferredViewingLocale;
    }

    public String toString()
    {
        return "(UserInfo:name=" + m_name + ")";
    }
}
