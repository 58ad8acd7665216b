package com.dranetor.reports.dsl.shared;

import com.torvevia.dsl.framework.service.ServiceNotFoundException;
import com.torvevia.dsl.framework.session.ManagedSession;

/**
 * The abstract browsing service wrapper of the report engine.
 */
public abstract class AbstractBrowsingServiceWrapper
{
    public AbstractBrowsingServiceWrapper()
    {
    }

    public AbstractBrowsingServiceWrapper(DSLLogonParameters dSLLogonParameters)
    {
    }

    public DSLLogonParameters getLogonParameters()
    {
        return null;
    }

    public ManagedSession getSession()
    {
        return null;
    }

    protected void createBrowsingService() throws ServiceNotFoundException
    {
    }

    protected void createBrowsingSession() throws ServiceNotFoundException
    {
    }

    public void closeBrowsingSession()
    {
    }
}
