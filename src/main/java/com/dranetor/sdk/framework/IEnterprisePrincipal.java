package com.dranetor.sdk.framework;

import java.security.Principal;

/**
 * A user logged on to a CMS, who can log on again with the logon token that the principal holds.
 */
public interface IEnterprisePrincipal extends Principal
{
}
