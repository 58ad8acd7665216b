/*
 * Supplies a server's version string to a simple cache by querying the server through the OCA
 * framework. One shared instance is created lazily; the cache calls refresh with a ServerSpec key,
 * and getCMSVersion builds such a key for a named server and calls refresh itself.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.celib.collections.ISimpleCache;
import com.dranetor.enterprise.ocaframework.IServiceMgr;
import com.dranetor.enterprise.ocaframework.OCAFrameworkException;
import com.dranetor.enterprise.ocaframework.ServerSpec;
import com.dranetor.enterprise.ocaframework.ServiceMgrFactory;
import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactory;
import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage.connection_failure;
import com.dranetor.sdk.exception.SDKException;

public class CMSVersionCacheHelper implements ISimpleCache.IRefreshHelper
{
    static CMSVersionCacheHelper _internal = null;

    private CMSVersionCacheHelper()
    {
    }

    /**
     * Creates the single instance on first use; synchronized so that concurrent first calls cannot
     * create two.
     */
    public synchronized static CMSVersionCacheHelper getInstance()
    {
        if (_internal == null)
            _internal = new CMSVersionCacheHelper();
        return _internal;
    }

    public boolean isCacheOutdated(Object cached, Object[] args)
    {
        // Always reports the cached value as current, so this check never triggers a reload.
        return false;
    }

    /**
     * reload the value into the cache.
     * @param args the object args passed from cache.getObject() which reach
     *             this refresh() method; unused in this implementation
     */
    public Object refresh( Object key, Object[] args ) throws SDKException
    {
        String apsVersion = "";
        // The key must be a ServerSpec, otherwise this cast throws ClassCastException.
        ServerSpec spec = new ServerSpec((ServerSpec)key);
        IServiceMgr servMgr = ServiceMgrFactory.getServiceMgr();
        OSCAFactory ocaf;
        try
        {
            ocaf = servMgr.getOSCAFactory("", spec);
        }
        catch (OCAFrameworkException e)
        {
            // A failed factory lookup is converted to an SDKException before any version query is
            // made.
            throw SDKException.map(e);
        }
        // versionInfo is tried first; on a connection failure the getVersion query is tried, and
        // only if that also fails is the fixed default used.
        try
        {
            apsVersion = ocaf.versionInfo();            
        }
        catch (connection_failure e1)
        {            
            try
            {
                apsVersion = ocaf.getVersion();
            }
            catch (connection_failure e)
            {                
                // fall back to a default version when neither query is supported
                apsVersion = "8.5.0";
            }

        }        
        return apsVersion;
    }

    public String getCMSVersion(String cms) throws SDKException
    {
        // Builds a spec for the given server name and calls refresh directly, so each call queries
        // the server again rather than reading a cached value.
        ServerSpec spec = new ServerSpec("", "aps", cms);
        return (String) refresh(spec, null);
    }
}
