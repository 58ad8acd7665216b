package com.dranetor.sdk.framework;

import com.dranetor.sdk.exception.SDKException;

import java.security.Principal;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;

public interface ISessionMgr
{

    /**
     * The ProgIDs of the authentications installed in this SDK, such as "secEnterprise".
     */
    public String[] getInstalledAuthIDs();

    /**
     * Logs the user on to the CMS of the name with the authentication (such as "secEnterprise").
     */
    public IEnterpriseSession logon(String userName, String password, String cmsName, String authType) throws SDKException;

    public IEnterpriseSession logonWithToken(String token) throws SDKException;

    /**
     * Logs the user of the Kerberos credential on through the authentication (such as "secWinAD");
     * the GSS manager makes the credential's token (the platform's when null).
     */
    public IEnterpriseSession logon(GSSCredential userCreds, GSSManager manager, String cmsName, String authType) throws SDKException;

    /**
     * Logs on the principal that createTrustedPrincipal or createTrustedPrincipalEx made.
     */
    public IEnterpriseSession logon(Principal principal) throws SDKException;

    /**
     * An enterprise user whom a trusted application logs on with the secret that it shares with
     * the CMS.
     */
    public ITrustedPrincipal createTrustedPrincipal(String userName, String cmsName, String sharedSecret) throws SDKException;

    /**
     * A user of the authentication whom a trusted application logs on with the secret that it
     * shares with the CMS.
     */
    public ITrustedPrincipal createTrustedPrincipalEx(String userName, String cmsName, String authType, String sharedSecret) throws SDKException;
}
