package com.sap.webi.client.toolkit.internal;

import com.torvevia.sdk.core.context.ContextParams;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.session.cms.CmsOccaScheme;
import com.torvevia.sdk.core.session.cms.CmsScheme;
import com.torvevia.sdk.core.session.scheme.IScheme;
import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.LoginKey;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.logger.WILogger;
import com.sap.webi.client.toolkit.util.CoreUtil;

/**
 * Implementation of a WebIEngine running in DHTML mode.
 * 
 * 
 */

public class WebIEngineDHTMLImpl extends WebIEngineCommonImpl{
	/**
	 * Shared instance. free() resets it to null, so the next getInstance() builds a new engine.
	 */
	private static WebIEngineDHTMLImpl engine;
	
	public static synchronized WebIEngineDHTMLImpl getInstance() 
			throws WIException{
		//create the singleton on first use
		if (engine == null) {
			engine = new WebIEngineDHTMLImpl();
		}
		
		return engine;
	}

	/**
	 * Private default constructor.
	 */
	private WebIEngineDHTMLImpl() {		
	}
	    
	/**
	 * free the Engine and release all the resources 
	 */
	public synchronized void free()  {
		WILogger.debug(this, "Freeing WebIEngine");
		
		// Stops before dropping the reference, so resources are released before a later
		// getInstance() creates a replacement.
		stop();
		engine = null;
		
		WILogger.debug(this, "Free WebIEngine done");
		
		return;
	}

	protected IScheme getScheme() {
		return CmsOccaScheme.SCHEME;
	}

	public IContext createCoreContext(LoginInfo loginInfo) {
		ContextParams params = CoreUtil.create(ContextParams.class);
		
		//context param: session scheme
		params.put(IScheme.KEY, getScheme());

		//context param: client type
		params.put(IScheme.CLIENT_TYPE, "Interactive Analysis Web");
		
		//context param: session mode in CmsScheme 
		params.put(CmsScheme.CONNECTION_MODE, "ONLINE");	//for DHTML, the connection mode should always be online
		
		//context param: locale
		params.put(ContextParams.LOCALE, loginInfo.get(LoginKey.LOCALE));

		//context param: serialized session (session mode in CmsScheme must be serialized)
		params.put(CmsScheme.SERIALIZED_SESSION, loginInfo.getString(LoginKey.SERIALIZEDSESSION));

		//context param: logon token
		params.put(IScheme.LOGON_TOKEN, loginInfo.getString(LoginKey.LOGONTOKEN));

		//context param: server id
		String serverId = loginInfo.getString(LoginKey.SERVERID);
		// Only a non-empty id is passed on. "".equals(null) is false, so a null id is still put.
		if (!"".equals(serverId)) {
			params.put(CmsOccaScheme.SERVER_ID, serverId);
		}
		
		return params.createContext();
	}
}
