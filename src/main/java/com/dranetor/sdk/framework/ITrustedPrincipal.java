package com.dranetor.sdk.framework;

import java.security.Principal;

/**
 * A user whom a trusted application logs on to a CMS without the user's password.
 */
public interface ITrustedPrincipal extends Principal
{
    public String getCMSName();
}
