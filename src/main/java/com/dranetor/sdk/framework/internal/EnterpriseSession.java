/*
 * An enterprise session wraps one security session (the logon) and forwards most queries to it:
 * names, versions, locale, tokens, user info and logoff. On top of that it looks up services and
 * holds a plugin manager. Construction and deserialization both fetch the service manager and
 * build the plugin manager from the "PluginDistribution" factory using the logon. Only the logon
 * is written when the object is serialized. Server names are kept in a static cache shared by all
 * instances, keyed by server spec and filled by an info-store query run under the calling session.
 * Token manager 2, session or component logoff and the new-session flag need the logon to also be
 * an ISecuritySession2.
 */
package com.dranetor.sdk.framework.internal;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.torvevia.sdk.cluster.IClusterInformation;
import com.torvevia.sdk.cluster.internal.ClusterInformation;
import com.dranetor.celib.collections.ISimpleCache;
import com.dranetor.celib.collections.SimpleCache;
import com.dranetor.enterprise.ocaframework.IServiceMgr;
import com.dranetor.enterprise.ocaframework.OCAFrameworkException;
import com.dranetor.enterprise.ocaframework.ServerSpec;
import com.dranetor.enterprise.ocaframework.ServiceMgrFactory;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.framework.EnterpriseVersion;
import com.dranetor.sdk.framework.IEnterpriseSession;
import com.dranetor.sdk.occa.infostore.IInfoObject;
import com.dranetor.sdk.occa.infostore.IInfoObjects;
import com.dranetor.sdk.occa.infostore.internal.IInternalInfoStore;
import com.dranetor.sdk.occa.infostore.internal.InternalInfoStoreFactory;
import com.dranetor.sdk.occa.pluginmgr.IPluginMgr;
import com.dranetor.sdk.occa.security.ILogonTokenMgr;
import com.dranetor.sdk.occa.security.ISecurityInfoMgr;
import com.dranetor.sdk.occa.security.IUserInfo;
import com.dranetor.sdk.occa.security.internal.ILogonTokenMgr2;
import com.dranetor.sdk.occa.security.internal.ISecuritySession;
import com.dranetor.sdk.occa.security.internal.ISecuritySession2;
import com.dranetor.sdk.occamgr.internal.IDisposable;
import com.dranetor.sdk.occamgr.internal.IOCCAFactory;
import com.dranetor.sdk.occamgr.internal.OCCAMgrFactory;
import com.dranetor.sdk.pojomgr.internal.IPOJOMgr;
import com.dranetor.sdk.pojomgr.internal.IPOJOServiceFactory;
import com.dranetor.sdk.pojomgr.internal.POJOMgrFactory;
import com.dranetor.sdk.properties.IProperties;
import com.dranetor.sdk.properties.internal.PropertyIDs;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Because the class is Externalizable, it keeps a public no-argument constructor; readExternal
 * then fills the fields.
 */
class EnterpriseSession implements IEnterpriseSession, IEnterpriseSession2, IEnterpriseSessionSecurity, IDisposable, Externalizable
{

    /**
     * Every delegating method reads this field, and it is the only state that gets serialized.
     */
    private ISecuritySession m_logon;
    private IServiceMgr m_serviceMgr;
    /**
     * Built once per construction or deserialization; getPluginManager returns this same instance.
     */
    private IPluginMgr m_pluginMgr;
    /**
     * Created on the first getClusterInformation call; it is not serialized, so it starts null
     * again after readExternal.
     */
    private IClusterInformation m_clusterInformation;
    private static final ILogger LOG;
    /**
     * Static, so one cache is shared by every session in the class loader; entries are keyed by
     * ServerSpec.
     */
    private static final ISimpleCache m_serverNamesCache;
    private static final ISimpleCache.IRefreshHelper m_serverNamesRefresher;
    /**
     * Set only by the static initializer; when true, getSerializedSession writes its traces at
     * error level.
     */
    private static boolean s_sessLogging = false;

    EnterpriseSession(ISecuritySession logon)
        throws SDKException
    {
        m_logon = logon;
        m_serviceMgr = ServiceMgrFactory.getServiceMgr();
        // The plugin manager is made with an empty server name and this logon, so it acts under
        // this session's identity.
        m_pluginMgr = (IPluginMgr)OCCAMgrFactory.getOCCAMgr().getOCCAFactory("PluginDistribution").makeOCCA("", m_logon);
    }

    /**
     * All fields stay null until readExternal runs, so any delegating call made before that throws
     * NullPointerException.
     */
    public EnterpriseSession()
    {
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        // The service and plugin managers are left out here and rebuilt in readExternal from the
        // factories and the restored logon.
        out.writeObject(m_logon);
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        try
        {
            m_logon = (ISecuritySession)in.readObject();
            m_serviceMgr = ServiceMgrFactory.getServiceMgr();
            m_pluginMgr = (IPluginMgr)OCCAMgrFactory.getOCCAMgr().getOCCAFactory("PluginDistribution").makeOCCA("", m_logon);
        }
        catch(SDKException e)
        {
            // A failure to build the plugin manager surfaces as SDKException.Serialization
            // wrapping the original exception.
            throw new SDKException.Serialization(e);
        }
    }

    public String getCMSName()
    {
        return m_logon.getAPSName();
    }

    public String getAPSName()
    {
        // Alias of getCMSName; both return the logon's APS name.
        return getCMSName();
    }

    public int getAPSVersion()
        throws SDKException
    {
        // Alias of getEnterpriseVersion, which returns the logon's APS version.
        return getEnterpriseVersion();
    }

    public String[] getClusterMembers()
        throws SDKException
    {
        // The spec carries two empty leading fields, then the APS and cluster names; the service
        // manager is fetched from the factory on each call rather than taken from m_serviceMgr.
        ServerSpec serverSpec = new ServerSpec("", "", m_logon.getAPSName(), m_logon.getClusterName());
        return ServiceMgrFactory.getServiceMgr().getClusterMembers(serverSpec);
    }

    public String[] getActiveClusterMembers()
        throws SDKException
    {
        ServerSpec serverSpec = new ServerSpec("", "", m_logon.getAPSName(), m_logon.getClusterName());
        return ServiceMgrFactory.getServiceMgr().getActiveClusterMembers(serverSpec);
    }

    public String getClusterName()
    {
        return m_logon.getClusterName();
    }

    public int getEnterpriseVersion()
        throws SDKException
    {
        return m_logon.getAPSVersion();
    }

    public EnterpriseVersion getEnterpriseVersionEx()
        throws SDKException
    {
        return new EnterpriseVersion(m_logon.getAPSVersionString());
    }

    public ILogonTokenMgr getLogonTokenMgr()
        throws SDKException
    {
        return m_logon.getLogonTokenMgr();
    }

    public ILogonTokenMgr2 getLogonTokenMgr2()
        throws SDKException
    {
        // Only an ISecuritySession2 logon offers the second token manager; any other logon type
        // gets UnsupportedOperationException.
        if(!(m_logon instanceof ISecuritySession2))
        {
            throw new UnsupportedOperationException();
        } else
        {
            ISecuritySession2 logon2 = (ISecuritySession2)m_logon;
            return logon2.getLogonTokenMgr2();
        }
    }

    public IPluginMgr getPluginManager()
        throws SDKException
    {
        return m_pluginMgr;
    }

    public IClusterInformation getClusterInformation()
        throws SDKException
    {
        if(m_clusterInformation == null)
            m_clusterInformation = new ClusterInformation(m_logon);
        return m_clusterInformation;
    }

    public ISecuritySession getSecuritySession()
    {
        return m_logon;
    }

    public String[] getServerNames()
        throws SDKException
    {
        // Uses the same spec layout as getClusterMembers, so sessions on the same APS and cluster
        // share one cache entry; the logon is passed as args[0] for the refresher.
        ServerSpec serverSpec = new ServerSpec("", "", m_logon.getAPSName(), m_logon.getClusterName());
        String sv[];
        try
        {
            sv = (String[])m_serverNamesCache.get(serverSpec, new Object[] {
                m_logon
            }, m_serverNamesRefresher);
        }
        catch(ISimpleCache.RefreshException ex)
        {
            // The refresher's refresh declares only SDKException, so the wrapped reason is
            // rethrown as that type.
            throw (SDKException)ex.getReason();
        }
        return sv;
    }

    public String[] getServiceNames(String svr, int type)
        throws SDKException
    {
        String serverName;
        String kind;
        // An empty svr means the logon's own APS. For example, svr "" gives the APS name with kind
        // "aps", "a.b" contains a dot and gives kind "INVALID", and "a" gives "aps".
        if("".equalsIgnoreCase(svr))
        {
            serverName = m_logon.getAPSName();
            kind = "aps";
        } else
        {
            serverName = svr;
            int delim = serverName.lastIndexOf('.');
            if(delim != -1)
                kind = "INVALID";
            else
                kind = "aps";
        }

        try
        {
            // The last argument is true only when type equals CE_SERVICE_ADMIN_SERVICES.
            return m_serviceMgr.getServiceNames(new ServerSpec(serverName, kind, m_logon.getAPSName(), false), m_logon.getUserURI(), type == CE_SERVICE_ADMIN_SERVICES);
        }
        catch(OCAFrameworkException ex)
        {
            // The exception names the svr argument as passed, even when svr was empty and the APS
            // name was used.
            throw new com.dranetor.sdk.exception.SDKException.ServiceFailure("", svr, ex);
        }
    }

    public Object getService(String svr, String svc)
        throws SDKException
    {
        if(LOG.isDebugEnabled())
            LOG.debug("getService(): enter");
        if(LOG.isInfoEnabled())
            LOG.info((new StringBuilder()).append("getService(): service=").append(svc).append(", server=").append(svr).toString());
        // The factory may be either an OCCA or a POJO service factory; the branches below build
        // the service to match.
        Object factory = OCCAMgrFactory.getOCCAMgr().getOCCAFactory2(svc);
        LOG.assertNotNull(factory, "factory is null.");
        Object service;
        if(factory instanceof IOCCAFactory)
        {
            IOCCAFactory occaFactory = (IOCCAFactory)factory;
            service = occaFactory.makeOCCA(svr, m_logon);
        } else
        if(factory instanceof IPOJOServiceFactory)
        {
            IPOJOServiceFactory factory2 = (IPOJOServiceFactory)factory;
            // POJO services are made for remote invocation against svr under this logon.
            service = POJOMgrFactory.getPOJOMgr().makePOJO(svc, IPOJOMgr.InvocationPolicy.REMOTE_INVOCATION, svr, m_logon, factory2);
        } else
        {
            // Any other factory type is reported as an unknown service.
            throw new com.dranetor.sdk.exception.SDKException.ServiceNotFound(svc, null);
        }
        LOG.assertNotNull(service, "service is null.");
        if(LOG.isDebugEnabled())
            LOG.debug("getService(): exit");
        return service;
    }

    public Object getService(String ServiceName)
        throws SDKException
    {
        // An empty server name sends the lookup to the logon's own APS.
        return getService("", ServiceName);
    }

    public IProperties getSystemInfoProperties()
        throws SDKException
    {
        return m_logon.getSystemInfoProperties();
    }

    public IUserInfo getUserInfo()
        throws SDKException
    {
        return m_logon.getUserInfo();
    }

    public void logoff()
    {
        // doLogoffLog builds the whole stack trace into a string, so it runs only when debug
        // logging is on.
        if(LOG.isDebugEnabled())
            doLogoffLog("logoff()");
        m_logon.logoff();
        if(LOG.isDebugEnabled())
            LOG.debug("logoff(): exit");
    }

    public void logoffSession()
    {
        if(LOG.isDebugEnabled())
            doLogoffLog("logoffSession()");
        // Session-only logoff needs ISecuritySession2; for other logons this throws before
        // anything is logged off.
        if(!(m_logon instanceof ISecuritySession2))
        {
            throw new UnsupportedOperationException();
        } else
        {
            ((ISecuritySession2)m_logon).logoff(ISecuritySession2.LogoffType.SESSION);
            if(LOG.isDebugEnabled())
                LOG.debug("logoffSession(): exit");
            return;
        }
    }

    public void logoffComponent()
    {
        if(LOG.isDebugEnabled())
            doLogoffLog("logoffComponent()");
        // Same requirement as logoffSession, but the logoff type is COMPONENT.
        if(!(m_logon instanceof ISecuritySession2))
        {
            throw new UnsupportedOperationException();
        } else
        {
            ((ISecuritySession2)m_logon).logoff(ISecuritySession2.LogoffType.COMPONENT);
            if(LOG.isDebugEnabled())
                LOG.debug("logoffComponent(): exit");
            return;
        }
    }

    public String toString()
    {
        return (new StringBuilder()).append("(EnterpriseSession:logon=").append(m_logon).append(",service manager=").append(m_serviceMgr).append(",pluginMgr=").append(m_pluginMgr).append(")").toString();
    }

    public String getSerializedSession()
        throws SDKException
    {
        if(s_sessLogging)
            LOG.error((new StringBuilder()).append("EnterpriseSession: getSerializedSession(): aps=").append(getCMSName()).append(",cluster=").append(getClusterName()).append(",userInfo=").append(getUserInfo()).append(",uri=").append(m_logon.getUserURI()).toString());
        // The session ID is returned as the serialized form; the length trace logs -1 when it is
        // null.
        String serializedSession = m_logon.getSessionID();
        if(s_sessLogging)
            LOG.error((new StringBuilder()).append("EnterpriseSession: getSerializedSession(): serializedSession length=").append(serializedSession == null ? -1 : serializedSession.length()).toString());
        return serializedSession;
    }

    public void dispose(boolean distributable)
    {
        // A non-distributable dispose fully logs off. A distributable one only expires the logon,
        // after logging the caller's stack through a fresh Exception.
        if(!distributable)
        {
            logoff();
        } else
        {
            if(LOG.isErrorEnabled())
                try
                {
                    LOG.error((new StringBuilder()).append("EnterpriseSession: dispose(): aps=").append(getCMSName()).append(",cluster=").append(getClusterName()).append(",userInfo=").append(getUserInfo()).append(",uri=").append(m_logon.getUserURI()).toString(), new Exception("EnterpriseSession:dispose()"));
                }
                catch(SDKException e)
                {
                    // getUserInfo can throw, so this fallback message leaves out userInfo but
                    // still records the exception.
                    LOG.error((new StringBuilder()).append("EnterpriseSession: dispose(): aps=").append(getCMSName()).append(",cluster=").append(getClusterName()).append(",uri=").append(m_logon.getUserURI()).toString(), e);
                }
            m_logon.expire();
        }
    }

    public int getOrder()
    {
        // Returns the largest int value as this disposable's order.
        return Integer.MAX_VALUE;
    }

    public boolean isDisposed()
    {
        // True once the logon reports either logged off or expired.
        return m_logon.isSessionLoggedOff() ? true : m_logon.isSessionExpired();
    }

    public ISecurityInfoMgr getSecurityInfoMgr()
        throws SDKException
    {
        return m_logon.getSecurityInfoMgr();
    }

    public boolean isUserDefaultLocale()
        throws SDKException
    {
        return m_logon.isUserDefaultLocale();
    }

    public void setUserDefaultLocale()
        throws SDKException
    {
        m_logon.setUserDefaultLocale();
    }

    public Locale getLocale()
        throws SDKException
    {
        return m_logon.getLocale();
    }

    public void setLocale(Locale value)
        throws SDKException
    {
        m_logon.setLocale(value);
    }

    public Locale getEffectivePreferredViewingLocale()
        throws SDKException
    {
        return m_logon.getEffectivePreferredViewingLocale();
    }

    public String getSessionCUID()
        throws SDKException
    {
        return m_logon.getSessionCUID();
    }

    public boolean isNewSession()
    {
        boolean isNew;
        // A logon that is not an ISecuritySession2 is always reported as not new.
        if(!(m_logon instanceof ISecuritySession2))
        {
            isNew = false;
        } else
        {
            isNew = ((ISecuritySession2)m_logon).isNewSession();
        }
        return isNew;
    }

    private void doLogoffLog(String logoffMethod)
    {
        // Each frame is followed by a newline. The captured frames include getStackTrace and
        // doLogoffLog themselves.
        String stack = "";
        try
        {
            StackTraceElement stackElement[] = Thread.currentThread().getStackTrace();
            for(int i = 0; i < stackElement.length; i++)
            {
                stack = (new StringBuilder()).append(stack).append(stackElement[i]).toString();
                stack = (new StringBuilder()).append(stack).append("\n").toString();
            }

            LOG.debug((new StringBuilder()).append("EnterpriseSession: ").append(logoffMethod).append(": ").append("aps=").append(getCMSName()).append(",cluster=").append(getClusterName()).append(",userInfo=").append(getUserInfo()).append(",uri=").append(m_logon.getUserURI()).append(",stack: ").append(stack).toString());
        }
        catch(SDKException e)
        {
            LOG.debug((new StringBuilder()).append("EnterpriseSession: ").append(logoffMethod).append(": ").append("aps=").append(getCMSName()).append(",cluster=").append(getClusterName()).append(",uri=").append(m_logon.getUserURI()).append(",stack: ").append(stack).toString(), e);
        }
    }

    static 
    {
        LOG = LoggerManager.getLogger("com.dranetor.sdk.framework.internal.EnterpriseSession");
        // Server names are cached per cluster for two minutes.
        m_serverNamesCache = new SimpleCache(new HashMap(), 0x1d4c0L);
        m_serverNamesRefresher = new com.dranetor.celib.collections.ISimpleCache.IRefreshHelper() {

            // Always returns false, so entries go stale only through the cache's two-minute time
            // limit.
            public boolean isCacheOutdated(Object cached, Object args[])
            {
                return false;
            }

            public Object refresh(Object key, Object args[])
                throws SDKException
            {
                ISecuritySession session;
                IInternalInfoStore is;
                IInfoObjects objs;
                Iterator iter;
                String names[];
                int i;
                // The query runs under whichever session first misses the cache, and its result is
                // then served to the other sessions sharing that key.
                session = (ISecuritySession)args[0];
                is = (IInternalInfoStore)InternalInfoStoreFactory.getFactory().makeOCCA("", session);
                objs = is.query("SELECT SI_NAME FROM CI_SYSTEMOBJS WHERE SI_PARENTID = 16");
                iter = objs.iterator();
                // The array is sized from objs.size(), and the loop fills one slot per object the
                // iterator returns.
                names = new String[objs.size()];
                i = 0;
                while(iter.hasNext())
                {
                    IInfoObject obj = (IInfoObject)iter.next();
                    // Each SI_NAME property value is cast to String.
                    names[i++] = (String)obj.properties().getProperty(PropertyIDs.SI_NAME).getValue();
                }
                return names;
            }

        };
        try
        {
            // Session logging turns on only when SESSION_LOGGING, once trimmed, equals "1". If
            // getenv throws, the error is logged at debug level and logging stays off.
            String sessLogging = System.getenv("SESSION_LOGGING");
            if(sessLogging != null && sessLogging.trim().equals("1"))
                s_sessLogging = true;
        }
        catch(Throwable e)
        {
            if(LOG.isDebugEnabled())
                LOG.debug("System.getenv(\"SESSION_LOGGING\") failed", e);
        }
    }
}
