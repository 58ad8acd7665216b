/*
 * Turns logon requests into ISecuritySession objects by checking or splitting the arguments and
 * handing them to a logon service that SecurityFactory builds for the named server. Token logons
 * take the server name from the text before the first '@' in the token, check that it and the
 * token are non-empty, and then forward the whole token. Most logon overloads come in pairs, one
 * of which also takes an IEnterpriseLogonInformation that is passed on to the service. The "2"
 * methods get their service from makeLogonService2 instead of makeLogonService. The only field is
 * the static logger, so calls share no state and may come in any order.
 */
package com.dranetor.sdk.occa.security.internal;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.IEnterpriseLogonInformation;

import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;

/**
 * This is the default SecurityMgr implementation. It simply delegates to the
 * appropriate Factory Objects to obtain implementation instances.
 */
class SecurityMgr implements ISecurityMgr, ISecurityMgr2
{
    private static final ILogger LOG = LoggerManager.getLogger("com.dranetor.sdk.occa.security.internal.SecurityMgr");

    /**
     * Constructs a SecuritySession object from the logon token.
     *
     * @param	logonToken String token included in a token credential object
     *
     * @return an ISecuritySession which can then be used to retrieve a store.
     *
     * @exception SDKException.InvalidLogonToken token is empty.
     * @exception SDKException.InvalidArg token has no '@' separator.
     */
    public ISecuritySession logonWithToken(String logonToken, String socketsInfoStr) throws SDKException
    {
        // The debug checks guard string concatenation, so no message is built while debug logging
        // is off.
        if (LOG.isDebugEnabled())
            LOG.debug("logonWithToken()");

        // A null or empty token goes to the else branch, which logs the token text at error level
        // and throws InvalidLogonToken.
        if(logonToken != null && logonToken.length() > 0){
            // Only the first '@' counts: for "a@b@c" pos is 1 and the server name is "a".
            int pos = logonToken.indexOf('@');

            // A token with no '@' throws InvalidArg here, while the overload taking
            // IEnterpriseLogonInformation throws InvalidLogonToken for the same input.
            if(pos < 0){
                throw new SDKException.InvalidArg("token");                
            }
            // For "host@rest" pos is 4 and aps is "host". A leading '@' gives an empty aps, which
            // the next overload rejects with InvalidArg("trustedCMS").
            String aps = logonToken.substring(0, pos);

            // The full token, prefix included, is forwarded, not just the part after '@'.
            return logonWithToken(aps, logonToken, socketsInfoStr);
        } else {
            LOG.error("logonWithToken(): invalid logon token, token="+logonToken);
            throw new SDKException.InvalidLogonToken(logonToken);
        }
    }

    /**
     * The server is passed separately and is never compared with the token's prefix, so a caller
     * can name any server here.
     */
    public ISecuritySession logonWithToken(String aps, String logonToken, String socketsInfoStr)
        throws SDKException
    {
        if (LOG.isDebugEnabled())
            LOG.debug("logonWithToken(): aps="+aps);

        // The server is checked first, so a call with both values empty fails with InvalidArg
        // rather than InvalidLogonToken.
        if (aps == null || aps.length() <= 0) {
            throw new SDKException.InvalidArg("trustedCMS");
        } else if (logonToken == null || logonToken.length() <= 0){
            LOG.error("logonWithToken(): invalid logon token, token="+logonToken);
            throw new SDKException.InvalidLogonToken(logonToken);
        }
        
        // The factory's service for this server performs the logon, and its session or
        // SDKException goes back to the caller unchanged.
        ILogonService logonService = SecurityFactory.getFactory().makeLogonService(aps);
        return logonService.logonWithToken(logonToken);
    }


    public ISecuritySession logonWithToken(String logonToken, String socketsInfoStr, IEnterpriseLogonInformation info) 
        throws SDKException
    {
        if(logonToken == null || logonToken.length() <= 0){
            LOG.error("logonWithToken(): invalid logon token, token="+logonToken);
            throw new SDKException.InvalidLogonToken(logonToken);
        }

        int pos = logonToken.indexOf('@');
        // Unlike the two-argument overload, a missing '@' is reported as InvalidLogonToken and
        // logged at error level.
        if(pos == -1){
            LOG.error("logonWithToken(): invalid logon token");            
            throw new SDKException.InvalidLogonToken(logonToken);
        }

        String aps = logonToken.substring(0, pos);
        return logonWithToken(aps, logonToken, socketsInfoStr, info);
    }

    public ISecuritySession logonWithToken(String aps, String logonToken, String socketsInfoStr, IEnterpriseLogonInformation info)
        throws SDKException
    {
        if (aps == null || aps.length() <= 0){
            throw new SDKException.InvalidArg("trustedCMS");
        }
        if(logonToken == null || logonToken.length() <= 0){
            LOG.error("logonWithToken(): invalid logon token, token="+logonToken);
            throw new SDKException.InvalidLogonToken(logonToken);
        }


        if (LOG.isDebugEnabled())
            LOG.debug("logonWithToken(): aps="+aps);

        ILogonService logonService = SecurityFactory.getFactory().makeLogonService(aps);
        // The logon information is handed to the service together with the token.
        return logonService.logonWithToken(logonToken, info);
    }

    /**
     * No arguments are checked here, so a null or empty aps reaches makeLogonService as is.
     */
    public ISecuritySession userLogon(GSSCredential cred,
                                      GSSManager manager,
                                      String aps,
                                      String socketsInfoStr,
                                      String cluster,
                                      String authType)
        throws SDKException
    {
        if (LOG.isDebugEnabled())
            LOG.debug("userLogon(): aps="+aps+",auth="+authType+",cluster="+cluster+",socketsURI="+socketsInfoStr);

        ILogonService logonService = SecurityFactory.getFactory().makeLogonService(aps);

        return logonService.userLogon(cred, manager, authType);
    }

    public ISecuritySession userLogon(GSSCredential cred, 
                                      GSSManager manager, 
                                      String aps,
                                String socketsInfoStr,
                                String cluster,
                                      String authType, IEnterpriseLogonInformation LogonInfo)
        throws SDKException
    {
        if (LOG.isDebugEnabled())
            LOG.debug("userLogon(): aps="+aps+",auth="+authType+",cluster="+cluster+",socketsURI="+socketsInfoStr);

        ILogonService logonService = SecurityFactory.getFactory().makeLogonService(aps);

                // Same path as the overload above, except that LogonInfo is passed through to the
                // service.
                return logonService.userLogon(cred, manager, authType, LogonInfo);
    }

    public ISecuritySession userLogon(String username,
                                      String password,
                                      String aps,
                                String socketsInfoStr,
                                String cluster,
                                String authType)
        throws SDKException
    {
        // The debug line includes the user name but never the password.
        if (LOG.isDebugEnabled())
            LOG.debug("userLogon(): user="+username+",aps="+aps+",auth="+authType+",cluster="+cluster+",socketsURI="+socketsInfoStr);

        ILogonService logonService = SecurityFactory.getFactory().makeLogonService(aps);
		return logonService.userLogon(username, password, authType);
	}

	public ISecuritySession userLogon(String username, String password, String server, String SIA, String cluster, String authType, IEnterpriseLogonInformation logonInfo) throws SDKException {
        // SIA is logged under the label socketsURI, matching the socketsInfoStr slot of the other
        // overloads.
        if (LOG.isDebugEnabled())
            LOG.debug("userLogon(): user="+username+",aps="+server+",auth="+authType+",cluster="+cluster+",socketsURI="+SIA);		
		ILogonService logonService = SecurityFactory.getFactory().makeLogonService(server);
		return logonService.userLogon(username, password, authType, logonInfo);
	}

	public ISecuritySession userLogonToSpecificCMS(String username,
												   String password,
												   String server,
												   String socksURI,
												   String cluster,
												   String auth,
												   IEnterpriseLogonInformation logonInfo ) throws SDKException{
        if (LOG.isDebugEnabled())
            LOG.debug("userLogonToSpecificCMS(): user="+username+",aps="+server+",auth="+auth+",cluster="+cluster+",socketsURI="+socksURI);
		ILogonService logonService = SecurityFactory.getFactory().makeLogonService(server);
		// Takes the same arguments as userLogon with logon information but calls the service's
		// userLogonToSpecificCMS instead.
		return logonService.userLogonToSpecificCMS(username, password, auth, logonInfo);
	}

    public ISecuritySession trustedLogon(String account,String applicationKey,String server,String socksURI,String cluster, IEnterpriseLogonInformation logonInfo) throws SDKException
    {
        // There is no logging and no argument checking here; account, applicationKey and logonInfo
        // go straight to the service's trustedLogon.
        ILogonService logonService = SecurityFactory.getFactory().makeLogonService(server);
        return logonService.trustedLogon(account, applicationKey, logonInfo);
    }

	/**
	 * Get the ISecuritySession associated with the specified URI
	 */
	public ISecuritySession getSession(String sessionURI) throws SDKException{
		// The factory rebuilds a session from its URI, and no logon takes place.
		return SecurityFactory.getFactory().makeSecuritySession(sessionURI);	
	}

	/**
	 * Given a APSName & clusterName get a session for them.
	 * This is different from other calls in this interface because these generally deal with users but this
	 * calls with server and hence NO logon/logoff. The session returned from this call does not handle any user
	 * on it.
	 * @param APSName - APSName for which session should be returned
	 * @param clusterName - ClusterName which clients want to connect to
	 * @return ISecuritySession
	 */
	public ISecuritySession getServerSession(String APSName, String clusterName) throws SDKException {		
		return SecurityFactory.getFactory().makeServerSession(APSName, clusterName);
	}

	/* (non-Javadoc)
	 * @see com.dranetor.sdk.occa.security.ISecurityMgr#createLogonInfo()
	 */
	public IEnterpriseLogonInformation createLogonInfo() {
		// Each call returns a new object, so one caller's settings do not leak into another logon.
		return new EnterpriseLogonInformation();
	}

	public ISecuritySession logonWithToken2(String logonToken) throws SDKException
    {
        return logonWithToken2( logonToken, null);
    }
    
    public ISecuritySession logonWithToken2(String logonToken, IEnterpriseLogonInformation logonInfo) throws SDKException
    {
        if (LOG.isDebugEnabled())
            LOG.debug("logonWithToken2()");

        // An empty or null token throws InvalidLogonToken without the error log that the first
        // overload writes.
        if(logonToken != null && logonToken.length() > 0){
            int pos = logonToken.indexOf('@');
    
            if(pos < 0)
                throw new SDKException.InvalidArg("token");
            
            // The server name comes from the text before the first '@', the same way as in
            // logonWithToken.
            String cms = logonToken.substring(0, pos);
            // This service comes from makeLogonService2, and the whole token is passed on.
            ILogonService logonService = SecurityFactory.getFactory().makeLogonService2(cms);
            return logonInfo == null ? logonService.logonWithToken(logonToken) : logonService.logonWithToken(logonToken, logonInfo);
        }
        else
        {
            throw new SDKException.InvalidLogonToken(logonToken);
        }
    }

    public ISecuritySession userLogon2(String username,
                                        String password,
                                        String cms,
                                        String cluster,
                                        String authType)
        throws SDKException
    {
        return userLogon2( username, password, cms, cluster, authType, null);
    }
    
    public ISecuritySession userLogon2(String username,
                String password,
                String cms,
                String cluster,
                String authType, IEnterpriseLogonInformation logonInfo)
            throws SDKException
    {
        if (LOG.isDebugEnabled())
            LOG.debug("userLogon()2: user="+username+",cms="+cms+",auth="+authType+",cluster="+cluster);
    
        ILogonService logonService = SecurityFactory.getFactory().makeLogonService2(cms);
        // A null logonInfo picks the overload without it, so the service never receives a null
        // information object.
        return logonInfo == null ? logonService.userLogon(username, password, authType) : logonService.userLogon(username, password, authType, logonInfo);
    }
    
    public ISecuritySession userLogon2(GSSCredential cred,
    							  GSSManager manager, 
    							  String aps,
    							  String cluster,
    	      					   String authType)
    	throws SDKException
	{
	    if (LOG.isDebugEnabled())
	        LOG.debug("userLogon(): aps="+aps+",auth="+authType+",cluster="+cluster);
	
	    // Same as userLogon, but the service comes from makeLogonService2 and there is no sockets
	    // argument.
	    ILogonService logonService = SecurityFactory.getFactory().makeLogonService2(aps);
	    
	    return logonService.userLogon(cred, manager, authType);
	}
    
    public ISecuritySession userLogon2(GSSCredential cred, 
			  GSSManager manager, 
			  String aps,
			  String cluster,
			   String authType, IEnterpriseLogonInformation LogonInfo)
    throws SDKException
	{
	    if (LOG.isDebugEnabled())
	        LOG.debug("userLogon(): aps="+aps+",auth="+authType+",cluster="+cluster);
	
	    ILogonService logonService = SecurityFactory.getFactory().makeLogonService2(aps);

			return logonService.userLogon(cred, manager, authType, LogonInfo);
	}
    /**
     * Get session associated with the URI
     */
    public ISecuritySession getSession2(String sessionURI) throws SDKException
    {
        // The factory's makeSecuritySession2 builds the session instead of makeSecuritySession.
        return SecurityFactory.getFactory().makeSecuritySession2(sessionURI);
    }
}
