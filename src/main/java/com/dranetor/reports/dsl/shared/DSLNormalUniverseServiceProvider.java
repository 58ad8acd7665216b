package com.dranetor.reports.dsl.shared;

import com.dranetor.reports.common.LogonFailureException;
import com.torvevia.dsl.framework.service.ServiceNotFoundException;

/**
 * The service provider of a DSL connection to a universe kept in the BI platform's repository.
 * A plain stand-in for the BI platform, which is not here: it opens the session and its services
 * as every provider does, but adds no data provider, since the platform that serves the data
 * source is not here; it makes up none.
 */
public class DSLNormalUniverseServiceProvider extends DSLServiceProvider
{
    public DSLNormalUniverseServiceProvider(DSLServiceProviderFactory dSLServiceProviderFactory, DSLLogonParameters dSLLogonParameters)
    {
        super(dSLServiceProviderFactory, dSLLogonParameters);
    }

    /** No services beyond the session's. */
    protected void initExternalServices() throws ServiceNotFoundException
    {
    }

    protected boolean createSessionServicesHelper() throws LogonFailureException
    {
        if (session == null && !(createSession() && initializeServices()))
        {
            return false;
        }
        return isReadyToServe();
    }
}
