package com.dranetor.sdk.occamgr.internal;

import com.dranetor.sdk.exception.SDKException;

/**
 * Plain stand-in for the manager of the OCCA service factories, which the enterprise plugins
 * that the CMS distributes register by service name. Those plugins are not here: no service has
 * a factory.
 */
public class OCCAMgr
{
    OCCAMgr()
    {
    }

    public IOCCAFactory getOCCAFactory(String service) throws SDKException
    {
        throw new SDKException.ServiceNotFound(service, null);
    }

    /**
     * The factory of the service, an IOCCAFactory or an IPOJOServiceFactory.
     */
    public Object getOCCAFactory2(String service) throws SDKException
    {
        return getOCCAFactory(service);
    }
}
