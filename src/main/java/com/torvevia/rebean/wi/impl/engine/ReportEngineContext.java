package com.torvevia.rebean.wi.impl.engine;

import com.torvevia.rebean.wi.impl.engine.settings.ServerConfiguration;
import com.torvevia.rebean.wi.impl.model.env.format.FormatNumberManager;
import com.torvevia.rebean.wi.model.engine.IReportEngineContext;
import com.torvevia.rebean.wi.model.engine.settings.PlatformType;
import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.CoreException;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.sdk.core.exception.ExceptionBuilder;
import com.torvevia.sdk.core.internal.service.AbstractContext;
import com.torvevia.sdk.core.internal.service.CoreContext;
import com.torvevia.sdk.core.logging.ILogger;
import com.torvevia.sdk.core.logging.Level;
import com.torvevia.sdk.core.logging.LoggerFactory;
import com.torvevia.sdk.core.model.Destroyable;
import com.torvevia.sdk.core.model.Instanciable;
import com.torvevia.sdk.core.model.Qualifiers;
import com.torvevia.sdk.core.server.CommunicationException;
import com.torvevia.sdk.core.server.IServer;
import com.torvevia.sdk.core.server.IServerContext;
import com.torvevia.sdk.core.server.IServerResponse;
import com.torvevia.sdk.core.server.common.storage.IStorageManagerService;
import com.torvevia.sdk.core.server.internal.MapServerResponse;
import com.torvevia.sdk.core.server.internal.requests.CloseSessionRequest;
import com.torvevia.sdk.core.server.internal.requests.ConnectSessionRequest;
import com.torvevia.sdk.core.server.internal.storage.CachedFileManager;
import com.torvevia.sdk.core.session.ISession;
import com.torvevia.sdk.core.session.scheme.IScheme;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Core reference implementation of the report engine context.
 */
public class ReportEngineContext extends AbstractContext implements
IReportEngineContext, Instanciable
{
	/** Serial ID */
	private static final long serialVersionUID = 1L;

	/** Default version*/
    private static final String DEFAULT_VERSION = "14.0";//$NON-NLS-1$

    /** Logger */
    static final ILogger LOGGER = LoggerFactory.getLogger(ReportEngineContext.class);

    /** Manager responsible of formatting */	
	private FormatNumberManager formatNumberManager;

    /** Map of server configurations by platform for this engine */
	private transient Map<PlatformType, ServerConfiguration> serverConfigurations = new HashMap<PlatformType, ServerConfiguration>();

	/** File Cache manager used by this engine */
	private transient CachedFileManager cachedFileManager;
	
	/** Close flag*/
	private boolean closed;

	/**
	 * Flag indicating if we support local operations. Default value is false.
	 */
	private boolean supportLocalOperations = false;
	
	/** User facade IServer */
	private IServer userFacadeServer;
	
	/** WebiService IServer */
	private IServer webiServiceServer;
	
	/** all user attributes cached during the login time */
	private Map<String, String> allUserAttributes;
	
	/** user settings cached during the login time */
	private transient Map<String, String> userSettings = null;
	
	/** application settings cached during the login time */
	private transient Map<String, String> appSettings = null;

	/**
	 * List of security commands that this user has been granted
	 * This is stored as a <String> List 
	 */
	private transient List<String> userSecCommands = null;

	/** engine version */
	private String version = DEFAULT_VERSION;
	
	/**
	 * The locale is read back and stored again after the core context is attached. setLocale fails
	 * its not-null check, so a core context with no locale in its shared data makes this call
	 * fail.
	 */
	@Override
	public void setCoreContext(CoreContext ctx) {
		super.setCoreContext(ctx);
		setLocale(getLocale());
	}
	
	public ISession getSharedSession()
	{
		return (ISession) CoreContext.getSharedData(getCoreContext(), IScheme.SESSION);
	}	
		
	public boolean isClosed() {
		return closed;
	}
	
	/**
	 * @return the cached file manager associated with this engine.
	 */
	public synchronized CachedFileManager getCachedFileManager()
    {
        // The manager is created once, under the instance lock. The field is transient, so after
        // deserialization it is rebuilt on the first call.
        if( cachedFileManager == null )
        {
        	IStorageManagerService storageService = Core.getService(IStorageManagerService.class);
        	cachedFileManager = storageService.createCachedFileManager(this);
        }
        
		return cachedFileManager;
    }
	
	private void writeObject(ObjectOutputStream out)
	throws IOException
	{
		// Transient fields are not written: the server configurations, the cache manager, the user
		// and app settings and the security commands.
		out.defaultWriteObject();
	}

	private void readObject(ObjectInputStream in)
	throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		serverConfigurations = new HashMap<PlatformType, ServerConfiguration>();
	}
	
	/**
	 * Close context but check distributability configuration
	 * 
	 * @param distributable
	 */
	public synchronized void close(boolean distributable)
	{
		// Once closed is set, further calls do nothing.
		if (!isClosed())
		{
			try
			{
				// A failed purge is only logged, so close always reaches the flag below and
				// destroy can go on.
				getCachedFileManager().purge();
			}
			catch (Throwable de)
			{
                if(LOGGER.isEnabled(Level.WARN)) {
                    LOGGER.log(Level.WARN, "Error clearing file cache: " //$NON-NLS-1$
                                + de.getMessage(), de);
                }

			}
			// A distributable close purges the cache but leaves the context open. A later close
			// purges again and can still mark it closed.
			if (!distributable)
			{
				closed = true;
			}
		}
	}

	public FormatNumberManager getFormatManager(){
		if(formatNumberManager != null){
			return formatNumberManager;
		}
		return null;
	}
	
	public void setFormatManager(FormatNumberManager manager){
		this.formatNumberManager = manager;
	}
	

	public Map<String, String> getCachedUserAttributes()
	{
		return allUserAttributes;
	}
	
	public Map<String, String> getCachedUserSettings()
	{
		return userSettings;
	}
	
	public Map<String, String> getCachedAppSettings()
	{
		return appSettings;
	}
	
	public List<String> getCachedUserSecCommands()
	{
		return userSecCommands;
	}
	

	@Deprecated
	public Locale getLocale() {
		// The locale lives in the core context's shared data, not in this object, so every user of
		// that core context sees the same value.
		return (Locale) getCoreContext().getSharedData().get(ContextParams.LOCALE);
	}
	
	@Deprecated
	public void setLocale(Locale locale) {
		Check.isNotNull(locale, "locale"); //$NON-NLS-1$
		getCoreContext().getSharedData().put(ContextParams.LOCALE, locale);
	}
	
	public void updateLocale(Locale ctxLocale) {}
		
	/**
	 * @return The webI engine version or "14.0" if not defined in the
	 * 		package implementation version.
	 */
	public String getVersion()
	{
        // The package's implementation version replaces the default only when it is non-empty.
        // While the default stays, the lookup runs again on every call.
        if( DEFAULT_VERSION.equals(version) )
        {
            synchronized( version )
            {
                String iVersion = ReportEngineContext.class.getPackage().getImplementationVersion();
                
                if( iVersion != null && iVersion.length() > 0 )
                {
                    version = iVersion;
                }
            }
        }

		return version;
	}
    
    /**
     * Closes this context, closes the user session and destroys the
     * servers; collected failures are thrown as one CoreException.
     */
	public void destroy() {
		
		// The cache is purged and the context marked closed before the servers are torn down.
		close(false);
		
		// Failures are collected instead of thrown at once, so every remaining teardown step still
		// runs. One CoreException carries all the causes.
		CoreException rootException = null;
        
        //Destroy the webiServiceServer, if it's been instantiated
		try{
			if (webiServiceServer != null) {
				if (webiServiceServer instanceof Destroyable) {
					((Destroyable)webiServiceServer).destroy();
				}
				// The field is cleared only when destroy did not throw.
				webiServiceServer = null;
			}
		}catch(Exception e){
			if (rootException == null) {
				rootException = new CoreException();
			}
			rootException.getAttachedCauses().add(e);
		}
		
		if (userFacadeServer != null) {
			try {
				CloseSessionRequest closeSessionRequest = new CloseSessionRequest();
				// The serialized session and config name come from the attributes cached by
				// initUserServer at login.
				String serializedSession = getCachedUserAttributes().get("SessionInfo.serSession"); //$NON-NLS-1$
				closeSessionRequest.setSerSession(serializedSession);
				String configName = getCachedUserAttributes().get("SessionInfo.configName"); //$NON-NLS-1$
				closeSessionRequest.setHost(configName);
				try {
					userFacadeServer.process(closeSessionRequest);
				}catch(CommunicationException.UnexpectedServerException e) {
                    LOGGER.log(Level.DEBUG, "Exception thrown by server when trying to close UserFacade", e);
				}
			}catch(Exception e) {
				if (rootException == null) {
					rootException = new CoreException();
				}
				rootException.getAttachedCauses().add(e);
			}
			
			// Destroying the user facade is still attempted when the close request failed.
			try{
				if (userFacadeServer instanceof Destroyable) {
					((Destroyable)userFacadeServer).destroy();
				}
				userFacadeServer = null;
			}catch(Exception e){
				if (rootException == null) {
					rootException = new CoreException();
				}
				rootException.getAttachedCauses().add(e);
			}
		}
		
		// This is thrown only after all teardown steps have been tried.
		if (rootException != null) {
			throw rootException;
		}
	}
		
	/**
	 * @param supportLocalOperations The supportLocalOperations to set.
	 */
	public void setSupportLocalOperations(boolean supportLocalOperations)
	{
		this.supportLocalOperations = supportLocalOperations;
	}

	/**
	 * @return Returns the supportLocalOperations.
	 */
	public boolean isSupportLocalOperations()
	{
		return supportLocalOperations;
	}
	
	/**
	 * User's login against server to get all the user attributes
	 * Lazy getting mechanism.
	 * 
	 * @return userManagementService IServer
	 */
	public synchronized IServer getUserFacade() {
		// The check here is made under the instance lock, so only one user server is created and
		// it is returned only once connected.
		if (userFacadeServer == null) {
			initUserServer();
		}
		return userFacadeServer;
	}
	
	/**
	 * Connect to UserFacade and initialize the user management service
	 */
	public synchronized void initUserServer() {
		
		if (userFacadeServer == null) {
		
			IScheme scheme = (IScheme)CoreContext.getSharedData(getCoreContext(), IScheme.KEY);
			String deploymentType = (String)CoreContext.getSharedData(getCoreContext(), IServerContext.DEPLOYMENT_TYPE);
			
            // Options to be passed to the server
			Map<String, Object> serverOptions = new HashMap<String, Object>();
			serverOptions.put(IServerContext.DEPLOYMENT_TYPE.getName(), deploymentType);
		        // This connector name selects the user management connector. initWebiServiceServer
		        // differs only in this entry.
		        serverOptions.put("sdk.core.server.connector", "WebiUserManagement"); //$NON-NLS-1$ //$NON-NLS-2$
			serverOptions.put("session.scheme", scheme);                           //$NON-NLS-1$
			serverOptions.put("session", getSharedSession());                      //$NON-NLS-1$
			
			Exception exceptionOccurred = null;
			try {
                // Create the server object with the given options
				userFacadeServer = Core.create(IServer.class, Qualifiers.named(scheme.getName()));
				userFacadeServer.init(serverOptions);
				
				//Connect the session to the server.
	            String connectionCache = getSharedSession().getProperties().getProperty("inproc.connectioncache");//$NON-NLS-1$
	            
				// The session's inproc.connectioncache property is passed as is, even when it is
				// absent.
				IServerResponse response = userFacadeServer.process(new ConnectSessionRequest(connectionCache));
                    
                // Only a map response counts as a successful login. Any other response becomes a
                // failure carrying the server's status message.
                if (response instanceof MapServerResponse) {
					MapServerResponse connectResponse = (MapServerResponse)response;
					//store all user attributes in memory
					allUserAttributes = connectResponse.getAttributes();
					
					//extract the user settings in an unflatten form
					userSettings = connectResponse.extractMap("SessionInfo.userSettings"); //$NON-NLS-1$
					// A missing block becomes an empty map, so after a successful login the cached
					// user settings are never null.
					if (userSettings == null) {
						userSettings = new HashMap<String, String>();
					}
					
					//extract the app settings in an unflatten form
					appSettings = connectResponse.extractMap("SessionInfo.appSettings"); //$NON-NLS-1$
					// Same rule for app settings: absent means empty, not null.
					if (appSettings == null) {
						appSettings = new HashMap<String, String>();
					}
					
					//parse each of the security commands that we need
					userSecCommands = extractSecurityCommands(connectResponse);
				} else {
					// In case of error, build and throw an exception
					String msg = response.getTechnicalResponse().getStatus().getMessage();
					exceptionOccurred = new RuntimeException(msg);
				}
			} catch (Exception e) {
				exceptionOccurred = e;
			}
			
			// On failure the half-built server is destroyed and the field cleared, so the next
			// getUserFacade call starts over. The cause is rethrown wrapped as
			// InvalidServerResponseException.
			if (exceptionOccurred != null) {
				// Rollback & throw
				if (userFacadeServer instanceof Destroyable) {
					((Destroyable)userFacadeServer).destroy();
				}
				userFacadeServer = null;
				throw ExceptionBuilder.make(
						CommunicationException.InvalidServerResponseException.class, exceptionOccurred);				
			}	
			
		}
	}
	
	/** 
	 * @return instance of server object that will be used by webi service.
	 */
	public synchronized IServer getWebiServiceServer() {
		if(webiServiceServer == null){
		    initWebiServiceServer();
		}
		return webiServiceServer;
	}
	
	/**
	 * Initialize the webi service management server
	 */
	public synchronized void initWebiServiceServer(){
		
		// The lock and the re-check give a single instance. No connect request is sent here; the
		// server is only created and initialised.
		if(webiServiceServer == null){
			
		    IScheme scheme = (IScheme)CoreContext.getSharedData(getCoreContext(), IScheme.KEY);
		    String deploymentType = (String)CoreContext.getSharedData(getCoreContext(), IServerContext.DEPLOYMENT_TYPE);

		    Map<String, Object> serverOptions = new HashMap<String, Object>();
		    serverOptions.put(IServerContext.DEPLOYMENT_TYPE.getName(), deploymentType);
	            serverOptions.put("sdk.core.server.connector", "WebiServiceManagement"); //$NON-NLS-1$ //$NON-NLS-2$
		    serverOptions.put("session.scheme", scheme);	                      //$NON-NLS-1$
		    serverOptions.put("session", getSharedSession()); 	                  //$NON-NLS-1$
		    
		    webiServiceServer = Core.create(IServer.class, Qualifiers.named(scheme.getName()));
		    webiServiceServer.init(serverOptions);
		    
		}
	}
	/**
	 * extract the list of security commands that this user has been granted from the map of all user details
	 *  The values in the connectResponse that are read:
	 * SessionInfo.secCommands[].length
	 * SessionInfo.secCommands[i].categId
	 * SessionInfo.secCommands[i].value
	 * SessionInfo.secCommands[i].description
	 * ---------------------------------------------------------------------------------------
	 * categId 0 -- Data Access
	 * categId 1 -- Preferences
	 * categId 2 -- Webi Commands
	 * ---------------------------------------------------------------------------------------
	 * 
	 * @param connectResponse the last response from server that has the map with all user details
	 * @return the <String>list of enabled security commands in categories 0 and 2, or null if no length is given
	 * 
	 */
	private List<String> extractSecurityCommands(MapServerResponse connectResponse) {	
		Check.isNotNull(connectResponse, "connectResponse"); //$NON-NLS-1$
		Map<String, String> attributes = connectResponse.getAttributes();
		//secCommands is a list of <Data Access, Preferences, Webi Commands >
		// if no length is provided then we default to secCommands=null
		List<String> securityCommands = null;
		// An absent length yields null, not an empty list. A null result means "no data"; an empty
		// list means "no enabled commands".
		if(attributes.get("SessionInfo.secCommands[].length") != null){ //$NON-NLS-1$
		    // A non-numeric length throws NumberFormatException. Inside initUserServer that
		    // becomes a login failure and a rollback.
		    int length = Integer.parseInt(attributes.get("SessionInfo.secCommands[].length")); //$NON-NLS-1$
		    securityCommands = new ArrayList<String>();
		    for(int i=0;i<length;i++){
			    // Entries are read for indices 0 to length-1. An entry with a missing categId is
			    // skipped.
			    String categoryId = attributes.get("SessionInfo.secCommands["+i+"].categId"); //$NON-NLS-1$ //$NON-NLS-2$
			    //extract only Data Access and Webi Commands security information
			    if("0".equals(categoryId) 
				|| "2".equals(categoryId)){ 
				    String value = attributes.get("SessionInfo.secCommands["+i+"].value"); //$NON-NLS-1$ //$NON-NLS-2$
				    String description = attributes.get("SessionInfo.secCommands["+i+"].description"); //$NON-NLS-1$ //$NON-NLS-2$
				    // Only "true", in any case, enables a command. A missing value counts as
				    // disabled.
				    boolean isEnabled = Boolean.parseBoolean(value);
				    if(isEnabled){
					// The description is collected, not the value. Example: length 2, entry 0 with
					// categId 0, value true and description X, entry 1 with categId 1. The result
					// is [X].
					securityCommands.add(description);
				    }
			    }
		    }
		}
		return securityCommands;
		
	}
	
	public Map<PlatformType, ServerConfiguration> getServerConfigurations() {
		// This returns the live map; callers fill and read it directly.
		return serverConfigurations;
	}
}
