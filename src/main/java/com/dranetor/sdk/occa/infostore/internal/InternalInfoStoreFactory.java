package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occamgr.internal.IOCCAFactory;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;

/**
 * Makes the InfoStore of a session, which queries and commits the objects of the CMS.
 */
public class InternalInfoStoreFactory implements IOCCAFactory
{
    private static final InternalInfoStoreFactory s_factory = new InternalInfoStoreFactory();

    private InternalInfoStoreFactory()
    {
    }

    public static InternalInfoStoreFactory getFactory()
    {
        return s_factory;
    }

    public Object makeOCCA(String svr, ISecuritySession session) throws SDKException
    {
        return new InfoStore(svr, session);
    }
}
