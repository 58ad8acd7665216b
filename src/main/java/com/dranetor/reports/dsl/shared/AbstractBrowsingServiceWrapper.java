package com.dranetor.reports.dsl.shared;

import com.torvevia.dsl.framework.service.ServiceNotFoundException;
import com.torvevia.dsl.framework.session.ManagedSession;

/**
 * The abstract browsing service wrapper of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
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
