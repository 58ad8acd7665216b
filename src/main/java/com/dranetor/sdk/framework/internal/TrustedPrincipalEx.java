package com.dranetor.sdk.framework.internal;

/**
 * A trusted user of another authentication than the enterprise one: the name is the
 * authentication type and the user name, joined by ':'.
 */
class TrustedPrincipalEx extends TrustedPrincipal
{
    TrustedPrincipalEx(String name, String cmsName)
    {
        super(name, cmsName);
    }

    TrustedPrincipalEx(String name, String cmsName, String sharedSecret)
    {
        super(name, cmsName, sharedSecret);
    }
}
