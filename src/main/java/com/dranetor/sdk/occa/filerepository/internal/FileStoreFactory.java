package com.dranetor.sdk.occa.filerepository.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.occamgr.internal.IOCCAFactory;

/**
 * Makes the file repository of a session, over the FileStore service of the cluster's file
 * repository server.
 */
public class FileStoreFactory implements IOCCAFactory
{
    private static final FileStoreFactory s_factory = new FileStoreFactory();

    private FileStoreFactory()
    {
    }

    public static FileStoreFactory getFactory()
    {
        return s_factory;
    }

    public Object makeOCCA(String svr, ISecuritySession session) throws SDKException
    {
        return new FileStore(svr, session);
    }
}
