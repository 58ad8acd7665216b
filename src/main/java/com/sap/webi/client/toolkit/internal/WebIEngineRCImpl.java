package com.sap.webi.client.toolkit.internal;

import com.torvevia.cdz_inproc.client.CollocatedContainer;
import com.torvevia.cdz_inproc.client.ContainerException;
import com.torvevia.cdz_inproc.client.ContainerInfo;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.model.Qualifiers;
import com.torvevia.sdk.core.server.CommunicationException;
import com.torvevia.sdk.core.server.IServer;
import com.torvevia.sdk.core.server.IServerRequest;
import com.torvevia.sdk.core.server.IServerResponse;
import com.torvevia.sdk.core.session.cms.CmsInprocScheme;
import com.torvevia.sdk.core.session.cms.CmsScheme;
import com.torvevia.sdk.core.session.scheme.IScheme;
import com.sap.webi.client.toolkit.Connection;
import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.LoginKey;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.exception.WIExceptionFactory;
import com.sap.webi.client.toolkit.logger.WILogger;
import com.sap.webi.client.toolkit.util.CoreUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implementation of a WebIEngine running in RC mode.
 * 
 *  
 */

public class WebIEngineRCImpl extends WebIEngineCommonImpl{
	private static WebIEngineRCImpl engine;
	/**
	 * Null until start() succeeds, and again after stop(). While it is set, start() does nothing more.
	 */
	CollocatedContainer _container;
	
	public static synchronized WebIEngineRCImpl getInstance() 
			throws WIException{
		//create the singleton on first use
		if (engine == null) {
			engine = new WebIEngineRCImpl();
		}
		
		return engine;
	}

	/**
	 * Private default constructor.
	 */
	private WebIEngineRCImpl() { }
	
    /**
	 * This function is used to create a server object
	 * 
	 * @return a server initialized for the in-process scheme
	 */
	public IServer createServer() {
		IServer sessionServer = null;

		IScheme scheme = getScheme();
		// The server is looked up by the scheme's name, so getScheme() decides which
		// implementation is created.
		sessionServer = CoreUtil.create(IServer.class, Qualifiers.named(scheme.getName()));
		Map<String, Object> serverOptions = new HashMap<String, Object>();
		serverOptions.put("sdk.core.server.connector", "WebiUserManagement");
		serverOptions.put("session.scheme", scheme);
		// Runs after the defaults are put, so an override can replace "sdk.core.server.connector"
		// or "session.scheme".
		appendServerOptions(serverOptions);

		// init() comes last so the server sees the defaults and any hook additions together.
		sessionServer.init(serverOptions);
		return sessionServer;
	}
	
	/**
	 * Processes the request on the given server.
	 */
	public IServerResponse processRequest(IServerRequest request, IServer server) throws WIException {
		try {
			return server.process(request);
		}catch (CommunicationException e) {
			// Unwraps the CommunicationException to report its cause. The cast requires that cause
			// to be an Exception.
			throw WIExceptionFactory.create((Exception) e.getCause());	//embedded exceptions to be thrown here
		} catch (Exception e) {
			throw WIExceptionFactory.create(e);
		}
	}
	
	/**
	 * free the Engine and release all the resources 
	 */
	public synchronized void free()  {
		WILogger.debug(this, "Freeing WebIEngine");
		// stop() destroys the collocated container. If it throws, the exception leaves free()
		// before the singleton is cleared.
		stop();
		engine = null;
		WILogger.debug(this, "Free WebIEngine done");
		return;
	}

	/**
	 * Starts the engine. If the collocated container was already created, nothing is done.
	 * 
	 * @throws WIException if something goes wrong during the engine startup.
	 */
	public synchronized void start() throws WIException{
		try{
			if(_container==null)
			{
				WILogger.info(this, "Initializing the collocated container");
				// Steps run in this order: get the shared container, initialize it with default
				// ContainerInfo, then start it with false.
				_container = CollocatedContainer.instance();
				ContainerInfo  info = new ContainerInfo();
				_container.init(info);

				WILogger.info(this, "Starting the container");
				_container.start(false);
			}
		}
		catch(ContainerException cex)
		{
			// Both failure paths log the message first, then rethrow it as a WIException.
			_container = null;
			WILogger.error(this, "Error when creating container", cex.getMessage());
			throw WIExceptionFactory.create(cex);
		}
		catch(Exception ex)
		{
			_container = null;
			WILogger.error(this, "Error when creating container", ex.getMessage());
			throw WIExceptionFactory.create(ex);
		}
	}

	
	/**
	 * ${@inheritDoc}
	 */
	@Override
	public synchronized void stop() {
		try
		{
			WILogger.info(this, "Destroying the container");
			// destroy() is static and is called whether or not start() created a container here.
			CollocatedContainer.destroy();
			_container = null;
			WILogger.info(this, "Container destroyed");
		}
		catch(ContainerException cex)
		{
			WILogger.error(this, "Error when destroying container", cex.getMessage());
			throw WIExceptionFactory.create(cex);
		}		
	}

	@Override
	protected IScheme getScheme() {
		return CmsInprocScheme.SCHEME;
	}

	public IContext createCoreContext(LoginInfo loginInfo) {
		ContextParams params = CoreUtil.create(ContextParams.class);
		
		//context param: session scheme
		params.put(IScheme.KEY, getScheme());
		
		//context param: client type
		params.put(IScheme.CLIENT_TYPE, "Interactive Analysis Desktop");

		//context param: session mode in CmsScheme 
		params.put(CmsScheme.CONNECTION_MODE, ((Connection)loginInfo.get(LoginKey.CONNECTION)).getValue());	
		
		//context param: locale
		params.put(ContextParams.LOCALE, Locale.getDefault());

		//context param: serialized session (session mode in CmsScheme must be serialized)
		params.put(CmsScheme.SERIALIZED_SESSION, loginInfo.getString(LoginKey.SERIALIZEDSESSION));

		//context param: logon token
		params.put(CmsInprocScheme.LOGON_TOKEN, loginInfo.getString(LoginKey.LOGONTOKEN));
		
		//context param: connection cache
		params.put(CmsInprocScheme.CONNECTION_CACHE, loginInfo.getString(LoginKey.CACHEDIR));
		
		//context param: configuration name (an empty server means workgroup)
		params.put(CmsInprocScheme.CONFIG_NAME, loginInfo.get(LoginKey.SERVER) != null && loginInfo.get(LoginKey.SERVER).equals("") ? " (Workgroup)" : loginInfo.get(LoginKey.SERVER));

		// CONFIG_NAME above is " (Workgroup)" when the server is an empty string, and otherwise
		// the server value itself, which may be null.
		IContext coreContext = params.createContext();
		
		return coreContext;
	}
}
