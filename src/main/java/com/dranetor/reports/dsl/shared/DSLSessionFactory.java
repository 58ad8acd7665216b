/*
 * Creates ManagedSession objects from DSLLogonParameters by picking one of three session managers:
 * an in-memory one for EBIS connections, a file-system one when the engine configuration enables
 * it, and the CMS one otherwise. createSession is the entry point and dispatches to the protected
 * create methods, which a subclass can override. Each SessionException from a session manager is
 * rethrown as a LogonFailureException.
 */
package com.dranetor.reports.dsl.shared;

import com.torvevia.dsl.framework.session.ManagedSession;
import com.torvevia.dsl.framework.session.SessionException;
import com.torvevia.dsl.framework.session.SessionManager;
import com.torvevia.dsl.framework.session.SessionManagerFactory;
import com.torvevia.dsl.framework.session.SessionParameters;
import com.dranetor.reports.common.LogonFailureException;
import com.dranetor.reports.common.engine.ConfigurationManager;
import com.dranetor.reports.common.engine.Engine;

/**
 * Use your own instance of this class and register it in the Engine to override the defaults. This is mainly useful
 * in the testing environments.
 */
public class DSLSessionFactory
{

    // session parameter name for the root path of the file system repository
    private static final String PUBLISHING_ROOT_PATH = "publishingRootPath";

    /**
     * Client calls for DSL3 Session creation.
     * @param logonParameters the logon parameters for the session.
     * @return never null.
     * @throws LogonFailureException
     */
    public ManagedSession createSession(DSLLogonParameters logonParameters)
            throws LogonFailureException
    {
        // The EBIS check comes first, so the configuration settings below never affect in-memory
        // connections.
        if(logonParameters.isEBISConnection()){
            return createInMemorySession(logonParameters);
        }
        ConfigurationManager cm = Engine.getDefault().getConfigurationManager();
        // UseLocalUNX defaults to false, so without that setting the CMS path is taken;
        // LocalUNXPath falls back to an empty string.
        boolean useFS = cm.getBoolean("UseLocalUNX", false);
        if (useFS)
        {
            String localUNXRoot = cm.getString("LocalUNXPath", "");
            return createFSSession(logonParameters, localUNXRoot);
        }

        return createCMSSession(logonParameters);

    }

    
    /**
     * Synchronized on this instance, like createInMemorySession, so concurrent logons through one
     * factory run one at a time.
     */
    protected synchronized ManagedSession createCMSSession(
            DSLLogonParameters logonParameters)
            throws LogonFailureException
    {
        ManagedSession ms;

        try
            {

            // Obtained through getSessionManager so a subclass can supply a different manager.
            SessionManager sm = getSessionManager();

            SessionParameters sp = sm.getSessionParameters();
            sp.setParameterValueByName("host", logonParameters.serverName); //$NON-NLS-1$
            sp.setParameterValueByName("userName", logonParameters.userid); //$NON-NLS-1$
            sp.setParameterValueByName("password", logonParameters.password); //$NON-NLS-1$
            sp.setParameterValueByName("authMode", logonParameters.authMode); //$NON-NLS-1$

            // A logon token takes precedence over the password; the host, user, password and auth
            // mode set above only reach the manager in the password branch.
            if (logonParameters.logonToken != null)
            {
                ms = sm.createByLogonToken(logonParameters.logonToken,
                        logonParameters.pvl);
                // The pvl value is also stored as the PVL session property, in both branches.
                ms.getSessionProperties().putSessionProperty("PVL", //$NON-NLS-1$
                        logonParameters.pvl);
                return ms;
            }
            else if (logonParameters.password != null && logonParameters.password.length() > 0)
            {
                // After a password logon the session's token is written back into logonParameters,
                // so the next call with the same parameters takes the token branch instead.
                ms = sm.createSession(sp, logonParameters.pvl);
                ms.getSessionProperties().putSessionProperty("PVL", //$NON-NLS-1$
                        logonParameters.pvl);
                // save logon token back to logon parameters
                logonParameters.logonToken = ms.getLogonToken();
                return ms;
            }

            // Reached when there is no token and the password is null or empty.
            throw new LogonFailureException("JRC00005559"); //$NON-NLS-1$

        }
        catch (SessionException se)
        {
            throw new LogonFailureException("JRC00005298", "", se); //$NON-NLS-1$
        }
    }

    
    protected synchronized ManagedSession createInMemorySession(
            DSLLogonParameters logonParameters)
            throws LogonFailureException
    {
        ManagedSession ms;

        // A null or empty password is rejected before the memory session manager is looked up.
        if (logonParameters.password == null || logonParameters.password.length() <= 0)
        {
            throw new LogonFailureException("JRC00005568"); //$NON-NLS-1$
        }

        try
        {

            SessionManager sm = SessionManagerFactory.retrieveSessionManager("memory"); //$NON-NLS-1$
            SessionParameters sp = sm.getSessionParameters();
            ms = sm.createSession(sp, logonParameters.pvl);

        }
        catch (SessionException se)
        {
            throw new LogonFailureException("JRC00005552", "", se); //$NON-NLS-1$
        }

        return ms;
    }

    /**
     * Protected hook used by createCMSSession; overriding it changes which manager CMS logons go
     * through.
     */
    protected SessionManager getSessionManager() throws SessionException
    {
        SessionManager sm;
        sm = SessionManagerFactory.retrieveSessionManager("cms"); //$NON-NLS-1$
        return sm;
    }

    protected ManagedSession createFSSession(DSLLogonParameters logonParameters, String publishingRootPath)
            throws LogonFailureException
    {
        try
            {
            // The caller's publishing root path, possibly empty, is the only parameter set before
            // the session is created.
            SessionManager sessionManager = SessionManagerFactory.retrieveSessionManager("mdsfs"); //$NON-NLS-1$
            SessionParameters params = sessionManager.getSessionParameters();

            params.setParameterValueByName(PUBLISHING_ROOT_PATH, publishingRootPath);
            return sessionManager.createSession(params, logonParameters.pvl);

            }
        catch (SessionException ex)
            {
            // Uses the same message key as a failed CMS logon.
            throw new LogonFailureException("JRC00005298", "", ex); //$NON-NLS-1$
            }
    }

}
