/*
 * Each method returns an ISecuritySession built from the properties the CMS sends back.
 * LogonService implements it for one CMS name. Every overload that also takes an
 * IEnterpriseLogonInformation passes the call on to the matching overload without it, so the extra
 * information changes nothing there.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;

/**
 * The logon service of one CMS: opens a session for a user, with a password, a Kerberos
 * credential, a logon token or a trusted account.
 */
public interface ILogonService
{
    /**
     * The token may carry the CMS name and an '@' before it; LogonService drops everything up to
     * the first '@' before sending it.
     */
    public ISecuritySession logonWithToken(String logonToken) throws SDKException;

    public ISecuritySession logonWithToken(String logonToken, IEnterpriseLogonInformation info) throws SDKException;

    public ISecuritySession userLogon(GSSCredential cred, GSSManager manager, String authType) throws SDKException;

    public ISecuritySession userLogon(GSSCredential cred, GSSManager manager, String authType, IEnterpriseLogonInformation info) throws SDKException;

    public ISecuritySession userLogon(String username, String password, String authType) throws SDKException;

    public ISecuritySession userLogon(String username, String password, String authType, IEnterpriseLogonInformation info) throws SDKException;

    public ISecuritySession userLogonToSpecificCMS(String username, String password, String authType, IEnterpriseLogonInformation info) throws SDKException;

    public ISecuritySession trustedLogon(String account, String applicationKey, IEnterpriseLogonInformation info) throws SDKException;
}
