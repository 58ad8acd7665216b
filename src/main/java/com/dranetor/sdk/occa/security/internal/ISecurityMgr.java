/*
 * The overloads differ in how the user proves who they are: a logon token, a Kerberos credential
 * with a GSS manager, a name and password, or a trusted account with an application key. They also
 * differ in whether the CMS name and an IEnterpriseLogonInformation are given. Every logon returns
 * an ISecuritySession; createLogonInfo supplies the information object that the longer overloads
 * take.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;

/**
 * Logs users on to a CMS and finds the sessions of logged-on users.
 */
public interface ISecurityMgr
{
    /**
     * The four logonWithToken overloads differ only in whether aps and an
     * IEnterpriseLogonInformation are given.
     */
    public ISecuritySession logonWithToken(String logonToken, String socketsInfoStr) throws SDKException;

    public ISecuritySession logonWithToken(String aps, String logonToken, String socketsInfoStr) throws SDKException;

    public ISecuritySession logonWithToken(String logonToken, String socketsInfoStr, IEnterpriseLogonInformation info) throws SDKException;

    public ISecuritySession logonWithToken(String aps, String logonToken, String socketsInfoStr, IEnterpriseLogonInformation info) throws SDKException;

    /**
     * Kerberos logon: the credential and the GSS manager to use with it, plus CMS, socket info,
     * cluster and authentication type.
     */
    public ISecuritySession userLogon(GSSCredential cred, GSSManager manager, String aps, String socketsInfoStr, String cluster, String authType) throws SDKException;

    public ISecuritySession userLogon(GSSCredential cred, GSSManager manager, String aps, String socketsInfoStr, String cluster, String authType, IEnterpriseLogonInformation LogonInfo) throws SDKException;

    public ISecuritySession userLogon(String username, String password, String aps, String socketsInfoStr, String cluster, String authType) throws SDKException;

    /**
     * Here the CMS name and socket info are called server and SIA; they sit where aps and
     * socketsInfoStr sit in the overload above.
     */
    public ISecuritySession userLogon(String username, String password, String server, String SIA, String cluster, String authType, IEnterpriseLogonInformation logonInfo) throws SDKException;

    public ISecuritySession userLogonToSpecificCMS(String username, String password, String server, String socksURI, String cluster, String auth, IEnterpriseLogonInformation logonInfo) throws SDKException;

    /**
     * Trusted logon: account and applicationKey take the place of name, password and
     * authentication type.
     */
    public ISecuritySession trustedLogon(String account,String applicationKey,String server,String socksURI,String cluster, IEnterpriseLogonInformation logonInfo) throws SDKException;

    public ISecuritySession getSession(String sessionURI) throws SDKException;

    /**
     * Gives an IEnterpriseLogonInformation to pass to the overloads that accept one.
     */
    public IEnterpriseLogonInformation createLogonInfo();
}
