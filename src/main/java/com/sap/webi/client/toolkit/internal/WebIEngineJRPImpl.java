package com.sap.webi.client.toolkit.internal;

import com.torvevia.sdk.core.Core;
import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.session.http.HttpScheme;
import com.torvevia.sdk.core.session.scheme.IScheme;
import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.LoginKey;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.logger.WILogger;
import com.sap.webi.client.toolkit.util.CoreUtil;

import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Implementation of a WebIEngine running in JRP mode.
 * 
 * 
 */

public class WebIEngineJRPImpl extends WebIEngineCommonImpl {
	/**
	 * Shared instance. free() resets it to null, so the next getInstance() creates a new one.
	 */
	private static WebIEngineJRPImpl engine;
	
	public static synchronized WebIEngineJRPImpl getInstance() 
			throws WIException{
		//create the singleton on first use
		if (engine == null) {
			engine = new WebIEngineJRPImpl();
		}
		
		return engine;
	}

	/**
	 * Private default constructor.
	 */
	private WebIEngineJRPImpl() { }
	    
	/* ${@inheritDoc} */
	@Override
	public void start(Properties props) throws WIException {
		//Init the SDK engine
		Core.init(props);
	}

	/**
	 * free the Engine and release all the resources 
	 */
	public void free() {
		WILogger.debug(this, "Freeing WebIEngine");
		// stop() is the inherited no-op here, so free() only logs and clears the singleton.
		stop();
		engine = null;
		WILogger.debug(this, "Free WebIEngine done");
		
		return;
	}

	protected IScheme getScheme() {
		return HttpScheme.SCHEME;
	}
	
	public IContext createCoreContext(LoginInfo loginInfo) {
		// The session goes over HTTP through the gateway URL. The locale is the JVM default, not a
		// login value.
		ContextParams params = CoreUtil.create(ContextParams.class);
		
		//context param: session scheme
		params.put(IScheme.KEY, HttpScheme.SCHEME);
		
		//context param: client type
		params.put(IScheme.CLIENT_TYPE, "Interactive Analysis RIA");
		
		//context param: locale
		params.put(ContextParams.LOCALE, Locale.getDefault());

		//context param: serialized session (session mode in HttpScheme must be serialized)
		params.put(HttpScheme.SERIALIZED_SESSION, loginInfo.getString(LoginKey.SERIALIZEDSESSION));

		//context param: gateway Url
		params.put(HttpScheme.URL, loginInfo.getString(LoginKey.GATEWAYURL));

		//context param: logon token
		params.put(HttpScheme.LOGON_TOKEN, loginInfo.getString(LoginKey.LOGONTOKEN));
		
		return params.createContext();
	}
	
	/**
	 * Hook for the map of server options. Putting the protocol key here sets it to "XMLSchema",
	 * replacing any earlier value for that key.
	 */
	protected void appendServerOptions(Map<String, Object> serverOptions) {
		// JRP specifics
		final String JRP_PROTOCOL_KEY = "sdk.core.server.http.protocol";
		serverOptions.put(JRP_PROTOCOL_KEY, "XMLSchema");
	}	
}
