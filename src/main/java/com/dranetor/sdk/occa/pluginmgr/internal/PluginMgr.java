/*
 * Fetches plugin descriptions for a session from the PluginDistribution managed service and wraps
 * each in a PluginInfo. The constructor obtains the service proxy once from the service manager,
 * for server svr and the session's APS, cluster, user and logon token. Both lookup methods then
 * call that proxy, unpack each returned wire string into a PropertyBag and build a PluginInfo over
 * it. Framework errors from the lookup and oca_abuse from the calls go through SDKException.map. A
 * CORBA SystemException becomes a ServiceFailure naming the service and the APS.
 */
package com.dranetor.sdk.occa.pluginmgr.internal;

import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.AbstractStubHelper;
import com.dranetor.enterprise.ocaframework.IManagedService;
import com.dranetor.enterprise.ocaframework.OCAFrameworkException;
import com.dranetor.enterprise.ocaframework.ServerSpec;
import com.dranetor.enterprise.ocaframework.ServiceMgrFactory;
import com.dranetor.enterprise.ocaframework.WireOb3Unpacker;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPackage.plugin_category;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.pluginmgr.IPluginInfo;
import com.dranetor.sdk.occa.pluginmgr.IPluginMgr;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.thirdparty.org.omg.CORBA.SystemException;

/**
 * The plugin manager of a session: the CMS's PluginDistribution service, reached through the
 * service manager, describes each plugin as a wire object, which becomes a PluginInfo.
 */
class PluginMgr implements IPluginMgr
{
    /**
     * Helper factory handed to getManagedService that narrows with
     * PluginDistributionHelper.narrow; static, so every manager shares it.
     */
    private static final IManagedService.IHelperFactory DISTRIBUTION_HELPER = AbstractStubHelper.narrowingWith(PluginDistributionHelper::narrow);

    private final ISecuritySession m_session;
    private final _PluginDistributionProxy m_distribution;

    /**
     * Fails at construction when the service manager cannot supply the service, so a built manager
     * always holds a proxy.
     */
    PluginMgr(String svr, ISecuritySession session) throws SDKException
    {
        m_session = session;
        try
        {
            m_distribution = new _PluginDistributionProxy(ServiceMgrFactory.getServiceMgr().getManagedService("NO_ID",
                "PluginDistribution", new ServerSpec(svr, "aps", session.getAPSName(), session.getClusterName()),
                session.getUserURI(), session.getLogonToken(), DISTRIBUTION_HELPER));
        }
        catch (OCAFrameworkException e)
        {
            throw SDKException.map(e);
        }
    }

    /**
     * Names the service and the session's APS so the failure shows which server could not be used.
     */
    private SDKException unreachable(SystemException e)
    {
        return new SDKException.ServiceFailure("PluginDistribution", m_session.getAPSName(), e);
    }

    /**
     * A fresh bag and unpacker for each call; initialize must load the wire string before unpack
     * reads it into the bag.
     */
    private static PluginInfo toPluginInfo(String wire)
    {
        PropertyBag properties = new PropertyBag();
        WireOb3Unpacker unpacker = new WireOb3Unpacker();
        unpacker.initialize(wire);
        properties.unpack(unpacker);
        return new PluginInfo(properties);
    }

    public IPluginInfo getPluginInfo(String progID) throws SDKException
    {
        try
        {
            return toPluginInfo(m_distribution.getPluginInfo(progID));
        }
        catch (oca_abuse e)
        {
            throw SDKException.map(e);
        }
        catch (SystemException e)
        {
            throw unreachable(e);
        }
    }

    public IPluginInfo[] getPluginInfos(int category) throws SDKException
    {
        String[] wire;
        try
        {
            // The int category, as in CePluginCategory, becomes the IDL enum through from_int.
            wire = m_distribution.getPluginInfos(plugin_category.from_int(category));
        }
        catch (oca_abuse e)
        {
            throw SDKException.map(e);
        }
        catch (SystemException e)
        {
            throw unreachable(e);
        }
        // Converted outside the try, one PluginInfo per wire string in the service's order; an
        // empty array from the service gives an empty result.
        IPluginInfo[] plugins = new IPluginInfo[wire.length];
        for (int i = 0; i < wire.length; i++)
            plugins[i] = toPluginInfo(wire[i]);
        return plugins;
    }

    public String toString()
    {
        return "(PluginMgr:session=" + m_session + ")";
    }
}
