package com.dranetor.sdk.occa.security;

import java.util.Locale;

/**
 * What the enterprise knows of the user of a session.
 */
public interface IUserInfo
{
    public String getUserName();

    public Locale getPreferredViewingLocale();
}
