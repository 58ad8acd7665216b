package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;

/**
 * Plain stand-in for the logon service of a CMS, which checks the user and opens the session on
 * the server. The CMS is not here: every logon reports its logon service not found.
 */
class LogonService implements ILogonService
{
    private final String m_aps;

    LogonService(String aps)
    {
        m_aps = aps;
    }

    private SDKException unreachable()
    {
        return new SDKException.ServiceNotFound("Logon@" + m_aps, null);
    }

    public ISecuritySession logonWithToken(String logonToken) throws SDKException
    {
        throw unreachable();
    }

    public ISecuritySession logonWithToken(String logonToken, IEnterpriseLogonInformation info) throws SDKException
    {
        throw unreachable();
    }

    public ISecuritySession userLogon(GSSCredential cred, GSSManager manager, String authType) throws SDKException
    {
        throw unreachable();
    }

    public ISecuritySession userLogon(GSSCredential cred, GSSManager manager, String authType, IEnterpriseLogonInformation info) throws SDKException
    {
        throw unreachable();
    }

    public ISecuritySession userLogon(String username, String password, String authType) throws SDKException
    {
        throw unreachable();
    }

    public ISecuritySession userLogon(String username, String password, String authType, IEnterpriseLogonInformation info) throws SDKException
    {
        throw unreachable();
    }

    public ISecuritySession userLogonToSpecificCMS(String username, String password, String authType, IEnterpriseLogonInformation info) throws SDKException
    {
        throw unreachable();
    }

    public ISecuritySession trustedLogon(String account, String applicationKey, IEnterpriseLogonInformation info) throws SDKException
    {
        throw unreachable();
    }
}
