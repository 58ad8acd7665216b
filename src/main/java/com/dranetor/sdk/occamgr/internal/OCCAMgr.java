package com.dranetor.sdk.occamgr.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.filerepository.internal.FileStoreFactory;
import com.dranetor.sdk.occa.infostore.internal.InfoStoreFactory;
import com.dranetor.sdk.occa.pluginmgr.internal.PluginMgrFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The manager of the OCCA service factories: the client side of each service of the CMS and its
 * servers, by the name of the service. A session asks it for the factory of the service that its
 * caller names.
 */
public class OCCAMgr
{
    private final Map<String, IOCCAFactory> m_factories = new HashMap<String, IOCCAFactory>();

    OCCAMgr()
    {
        m_factories.put("InfoStore", InfoStoreFactory.getFactory());
        m_factories.put("PluginDistribution", PluginMgrFactory.getFactory());
        m_factories.put("FileStore", FileStoreFactory.getFactory());
    }

    public IOCCAFactory getOCCAFactory(String service) throws SDKException
    {
        IOCCAFactory factory = m_factories.get(service);
        if (factory == null)
            throw new SDKException.ServiceNotFound(service, null);
        return factory;
    }

    /**
     * The factory of the service, an IOCCAFactory or an IPOJOServiceFactory.
     */
    public Object getOCCAFactory2(String service) throws SDKException
    {
        return getOCCAFactory(service);
    }
}
