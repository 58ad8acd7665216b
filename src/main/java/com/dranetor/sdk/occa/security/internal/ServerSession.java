package com.dranetor.sdk.occa.security.internal;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.celib.collections.EmptyCollections;
import com.dranetor.celib.collections.ISupportObjectLocal;
import com.dranetor.enterprise.ocaframework.AbstractStubHelper;
import com.dranetor.enterprise.ocaframework.IManagedService;
import com.dranetor.enterprise.ocaframework.OCAFrameworkException;
import com.dranetor.enterprise.ocaframework.ServerSpec;
import com.dranetor.enterprise.ocaframework.ServiceMgrFactory;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs._SessionBatchStub;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.ILogonTokenMgr;
import com.dranetor.sdk.occa.security.ISecCacheController;
import com.dranetor.sdk.occa.security.ISecCacheControllerAdmin;
import com.dranetor.sdk.occa.security.ISecRights;
import com.dranetor.sdk.occa.security.ISecRightsAdmin;
import com.dranetor.sdk.occa.security.ISecurityInfoMgr;
import com.dranetor.sdk.occa.security.IUserInfo;
import com.dranetor.sdk.properties.IProperties;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Locale;
import java.util.Map;

/**
 * Represents a logged on session for a server. The sessions state can be externalized for external use by persisting itself.
 */
class ServerSession implements ISecuritySession, Externalizable, ISupportObjectLocal
{
	/**
	 * The logger uses the SecuritySession category, so messages from this class appear under that
	 * name.
	 */
	private static final ILogger LOG = LoggerManager.getLogger("com.dranetor.sdk.occa.security.internal.SecuritySession");

	private IManagedService m_handler;
	/**
	 * This starts as EmptyCollections.MAP and is replaced as a whole by setObjectLocals.
	 */
	private Map m_objectLocals = EmptyCollections.MAP;

	/**
	 * Framework failures during init are mapped to SDKException, so callers see a single exception
	 * type.
	 */
	ServerSession(String APSName, String clusterName) throws SDKException{
		try {
			init(APSName, clusterName);
		} catch (OCAFrameworkException e) {
			//We got unexpected exception here
			throw SDKException.map(e);			
		}
	}

	/**
	 * Default constructor for the de-serialisation mechanism.
	 */
	public ServerSession()
	{
	}

	/**
	 * Externalize this object's state to the output.
	 */
	public void writeExternal(ObjectOutput out) throws IOException
	{
		// The write order (APS name, cluster name, service manager) must match the read order in
		// readExternal exactly.
		out.writeUTF(this.getAPSName());
		out.writeUTF(this.getClusterName());
		out.writeObject(ServiceMgrFactory.getServiceMgr());
	}

	/**
	 * Recreate this object's state by reading the input.
	 *
	 * @throws	IOException EOF or Stream closed or some other IO problem
	 * @throws	ClassNotFoundException if implementing class was not found in the classpath
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		String APSName = in.readUTF();
		String clusterName = in.readUTF();
		// The serialized service manager is read only to advance the stream and is then discarded.
		// init uses the current one from ServiceMgrFactory.
		in.readObject();
		try {
			init(APSName, clusterName);
		} catch (OCAFrameworkException e) {
			throw new SDKException.Serialization(e);
		}	
	}

	/**
	 * Return APS name that this session handles
	 */
	public String getAPSName(){
		// This requires init to have run. On an instance from the no-arg constructor, m_handler is
		// null until readExternal completes.
		return m_handler.getAPS();
	}

	/**
	 * Get the supported API version of the APS; always 1400 for a server session.
	 */	
	public int getAPSVersion() throws SDKException {
		// This is a fixed value, and no server call is made.
		return CURRENT_VERSION;
	}
	/**
	 * Get the supported API major version of the APS; always 1400 for a server session.
	 */	
	public int getAPSVersion(boolean leadingBytesOnly) throws SDKException {
		// leadingBytesOnly makes no difference to the result.
		return CURRENT_VERSION;
	}

	/**
	 * Not supported for a server session.
	 *
	 * @exception SDKException.Unexpected always.
	 */	
	public String getAPSVersionString() throws SDKException {
		throw new SDKException.Unexpected();
	}
	
	/**
	 * Return cluster name that this session handles
	 */
	public String getClusterName(){
		return m_handler.getSvr().getCluster();
	}

    /**
     * Get the rights class
     *
     * @exception SDKException.Unexpected always.
     */
    public IRights getRights() throws SDKException{
		throw new SDKException.Unexpected();
    }

    /**
     * Get the rights admin class
     *
     * @exception SDKException.RightsAdmin always.
     */
    public IRightsAdmin getRightsAdmin() throws SDKException{
		throw new SDKException.RightsAdmin();
    }

    /**
     * Get the token manager
     *
     * @exception SDKException.Unexpected always.
     */
	public ILogonTokenMgr getLogonTokenMgr() throws SDKException{
		throw new SDKException.Unexpected();
	}

    /**
     * Get the security cache controller.
     *
     * @exception SDKException.Unexpected always.
     */
    public ICacheController getSecCache() throws SDKException{
		throw new SDKException.Unexpected();
    }

    /**
     * Get the security cache controller (Admin login).
     *
     * @exception SDKException.Unexpected always.
     */
    public ICacheControllerAdmin getSecCacheAdmin() throws SDKException{
		throw new SDKException.Unexpected();
    }

    /**
     * Get the rights release 2 class
     *
     * @exception SDKException.Unexpected always.
     */
    public ISecRights getRightsEx() throws SDKException{
		throw new SDKException.Unexpected();
    }

    /**
     * Get the rights admin class
     *
     * @exception SDKException.Unexpected always.
     */
    public ISecRightsAdmin getRightsAdminEx() throws SDKException{
		throw new SDKException.Unexpected();
    }

    /**
     * Get the security cache controller.
     *
     * @exception SDKException.Unexpected always.
     */
    public ISecCacheController getSecCacheEx() throws SDKException{
		throw new SDKException.Unexpected();
    }

    /**
     * Get the security cache controller (Admin login).
     *
     * @exception SDKException.Unexpected always.
     */
    public ISecCacheControllerAdmin getSecCacheAdminEx() throws SDKException{
		throw new SDKException.Unexpected();
    }
	
	/**
	 * Internal use api only. Subject to change/removal at any time.
	 */
	public com.dranetor.sdk.occa.security.IUserInfo getUserInfo() throws com.dranetor.sdk.exception.SDKException {
		throw new SDKException.Unexpected();
	}

	/**
	 * This fixed URI and the empty logon token are what init registers the managed service with.
	 */
	public String getUserURI(){
		//what userURI is good enough we do not care
		return "osca:iiop://;S2SDSCVRY=true";
	}

	public String getLogonToken(){
		return "";
	}

	public String getSessionToken(){
		return "";
	}

	/**
	 * There is nothing to release, since no user was logged on.
	 */
	public void logoff(){
	}
	
	public String toString(){
        return "(ServerSession:userInfo="+getAPSName()+")";
	} 
	
	private void init(String APSName, String clusterName) throws OCAFrameworkException{
		IManagedService.IHelperFactory helFactory = new IManagedService.IHelperFactory(){
			public IManagedService.IStubHelper makeHelper()
			{
				return new AbstractStubHelper() {
					// The CORBA object is returned as is, and release has nothing to free.
					public Object narrow(com.dranetor.thirdparty.org.omg.CORBA.Object a_obj){
						return a_obj;
					}
	
					public void release(Object a_obj){
					}
	
					// Every request returns a fresh _SessionBatchStub, whatever the type, server,
					// user URI or token.
					public com.dranetor.thirdparty.org.omg.CORBA.Object getService(String a_type, ServerSpec a_svr, String a_userURI, String a_logonToken)
					throws OCAFrameworkException{
							return new _SessionBatchStub();
					}
				};
			}
		};
		
		// APSName is used as both the first and the third ServerSpec argument.
		m_handler = ServiceMgrFactory.getServiceMgr().getManagedService("NO_ID", "Session", new ServerSpec(APSName, "aps", APSName, clusterName), getUserURI(), getLogonToken(), helFactory);
	}

	/**
	 * Internal use api only. Subject to change/removal at any time.
	 */
	public Map getObjectLocals()
	{
		return this.m_objectLocals;
	}
	
	/**
	 * Internal use api only. Subject to change/removal at any time.
	 */
	public void setObjectLocals(Map sessionLocals)
	{
		this.m_objectLocals = sessionLocals;
	}
	
	public int getSDKVersion() {
		return CURRENT_VERSION;
	}
	
	public String getSessionID() {
		StringBuffer b = new StringBuffer();
		b.append(getAPSName());
		b.append(',');
		b.append(getUserURI());
		b.append(',');
		b.append(getLogonToken());
		b.append(',');
		b.append(getClusterName());
		return b.toString();
	}
	
	public String getSessionCUID() throws SDKException{
		throw new SDKException.Unexpected();
	}	
	/**
	 * This is always 0, because setSessionFolderID discards its value.
	 */
	public int getSessionFolderID() throws SDKException{
		return 0;
	}
	
	/**
	 * A server session never reports itself as logged off or expired. expire() and logoff() change
	 * nothing.
	 */
	public boolean isSessionLoggedOff() {
		return false;
	}
	
	public boolean isSessionExpired() {
		return false;
	}
	
	public void setSessionFolderID(int value) {
	}
	
	public boolean isServerLogonSession() {
		return false;
	}
	
	public void expire() {
	}

    public ISecurityInfoMgr getSecurityInfoMgr() throws SDKException{
        throw new SDKException.Unexpected();
    }	
	
	public boolean isUserDefaultLocale() throws SDKException{
		throw new SDKException.Unexpected();
    }
		
	public void setUserDefaultLocale() throws SDKException{
		throw new SDKException.Unexpected();
    }

	public java.util.Locale getLocale() throws SDKException{
		throw new SDKException.Unexpected();
	}
	
	public void setLocale(java.util.Locale locale) throws SDKException{
		throw new SDKException.Unexpected();
	}
	
	public java.util.Locale getEffectivePreferredViewingLocale() throws SDKException{
		throw new SDKException.Unexpected();
	}
	
    public Map getExecutionInfo() throws SDKException{
		throw new SDKException.Unexpected();
    }

	public String getTrustedToken(String[] viewIds, String timestamp) throws SDKException
	{
		throw new SDKException.Unexpected();
	}

    public IProperties getSystemInfoProperties() throws SDKException
    {
        throw new SDKException.Unexpected();
    }
    /**
     * Callers must handle null here, because a server session has no key.
     */
    public byte[] getSessionKey(){
        return null;    
    }
	public long getTimeOffset() throws SDKException{
		throw new SDKException.Unexpected();
	}
	public String getClientTypeCUID() throws SDKException{
		throw new SDKException.Unexpected();
	}

    
}
