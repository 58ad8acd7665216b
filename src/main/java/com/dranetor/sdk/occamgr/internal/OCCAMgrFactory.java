package com.dranetor.sdk.occamgr.internal;

/**
 * Hands out the OCCA manager of this process.
 */
public class OCCAMgrFactory
{
    private static final OCCAMgr s_mgr = new OCCAMgr();

    private OCCAMgrFactory()
    {
    }

    public static OCCAMgr getOCCAMgr()
    {
        return s_mgr;
    }
}
