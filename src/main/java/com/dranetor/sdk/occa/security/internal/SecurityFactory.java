package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.exception.SDKException;

/**
 * Makes the security manager and the sessions and logon services that it works with.
 */
public class SecurityFactory
{
    private static final SecurityFactory s_factory = new SecurityFactory();

    private SecurityFactory()
    {
    }

    public static SecurityFactory getFactory()
    {
        return s_factory;
    }

    public ISecurityMgr makeSecurityMgr()
    {
        return new SecurityMgr();
    }

    /**
     * The logon service of the CMS with the given name.
     */
    public ILogonService makeLogonService(String aps)
    {
        return new LogonService(aps);
    }

    /**
     * The logon service of the second version, for the CMS or APS with the given name; it is
     * reached as the first one is.
     */
    public ILogonService makeLogonService2(String aps)
    {
        return makeLogonService(aps);
    }

    /**
     * A session without a user, for the servers of the given APS and cluster.
     */
    public ISecuritySession makeServerSession(String apsName, String clusterName) throws SDKException
    {
        return new ServerSession(apsName, clusterName);
    }

    /**
     * The user session of the serialized form that its getSessionID gave, if its CMS still has it.
     */
    public ISecuritySession makeSecuritySession(String sessionURI) throws SDKException
    {
        return new SecuritySession(sessionURI);
    }

    public ISecuritySession makeSecuritySession2(String sessionURI) throws SDKException
    {
        return makeSecuritySession(sessionURI);
    }
}
