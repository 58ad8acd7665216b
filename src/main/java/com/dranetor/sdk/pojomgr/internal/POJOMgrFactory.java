package com.dranetor.sdk.pojomgr.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

/**
 * Hands out the POJO manager of this process.
 */
public class POJOMgrFactory
{
    /**
     * Plain stand-in for the POJO manager, which calls the service objects remotely on the
     * enterprise servers. Those servers are not here: no service is found.
     */
    private static final IPOJOMgr s_mgr = new IPOJOMgr()
    {
        public Object makePOJO(String service, InvocationPolicy policy, String server, ISecuritySession session, IPOJOServiceFactory factory)
            throws SDKException
        {
            throw new SDKException.ServiceNotFound(service, null);
        }
    };

    private POJOMgrFactory()
    {
    }

    public static IPOJOMgr getPOJOMgr()
    {
        return s_mgr;
    }
}
