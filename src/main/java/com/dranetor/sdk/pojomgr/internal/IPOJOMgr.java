package com.dranetor.sdk.pojomgr.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

/**
 * Makes the services that plain Java objects provide.
 */
public interface IPOJOMgr
{
    /**
     * How a POJO service is called.
     */
    public enum InvocationPolicy
    {
        REMOTE_INVOCATION
    }

    public Object makePOJO(String service, InvocationPolicy policy, String server, ISecuritySession session, IPOJOServiceFactory factory)
        throws SDKException;
}
