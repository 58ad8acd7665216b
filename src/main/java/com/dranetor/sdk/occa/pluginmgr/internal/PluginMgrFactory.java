/*
 * A single shared factory, returned by getFactory, makes a new PluginMgr for each makeOCCA call.
 */
package com.dranetor.sdk.occa.pluginmgr.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.occamgr.internal.IOCCAFactory;

/**
 * Makes the plugin manager of a session, over the CMS's PluginDistribution service.
 */
public class PluginMgrFactory implements IOCCAFactory
{
    private static final PluginMgrFactory s_factory = new PluginMgrFactory();

    /**
     * Private, so s_factory is the only instance.
     */
    private PluginMgrFactory()
    {
    }

    public static PluginMgrFactory getFactory()
    {
        return s_factory;
    }

    public Object makeOCCA(String svr, ISecuritySession session) throws SDKException
    {
        return new PluginMgr(svr, session);
    }
}
