/*
 * A single shared factory, reached through getFactory, that makes a new session manager on each
 * call and wraps a given logged-on security session in a new enterprise session.
 */
package com.dranetor.sdk.framework.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.framework.ISessionMgr;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

/**
 * Makes the session manager and the enterprise sessions over logged-on security sessions.
 */
public class CEFactory
{
    /**
     * Created once when the class loads; the private constructor below stops any other instance.
     */
    private static final CEFactory s_factory = new CEFactory();

    private CEFactory()
    {
    }

    public static CEFactory getFactory()
    {
        return s_factory;
    }

    public ISessionMgr makeSessionMgr() throws SDKException
    {
        return new SessionMgr();
    }

    public IEnterpriseSession makeSession(ISecuritySession logon) throws SDKException
    {
        return new EnterpriseSession(logon);
    }
}
