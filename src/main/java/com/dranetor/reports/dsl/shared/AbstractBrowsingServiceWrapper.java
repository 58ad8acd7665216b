package com.dranetor.reports.dsl.shared;

import com.torvevia.dsl.framework.service.ServiceNotFoundException;
import com.torvevia.dsl.framework.session.ManagedSession;

/**
 * The base of the wrappers of a BI platform browsing service, for one connection's logon
 * parameters. A plain stand-in for the platform session, which is not here: it keeps the logon
 * parameters it is given, and has no session to browse with.
 */
public abstract class AbstractBrowsingServiceWrapper
{
    public AbstractBrowsingServiceWrapper()
    {
    }

    private DSLLogonParameters logonParameters;

    public AbstractBrowsingServiceWrapper(DSLLogonParameters dSLLogonParameters)
    {
        this.logonParameters = dSLLogonParameters;
    }

    public DSLLogonParameters getLogonParameters()
    {
        return logonParameters;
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
