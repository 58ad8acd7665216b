package com.sap.webi.client.toolkit.internal;

import com.torvevia.rebean.wi.model.engine.IReportEngineContext;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.server.CommunicationException;
import com.torvevia.sdk.core.server.IServer;
import com.torvevia.sdk.core.server.IServerRequest;
import com.torvevia.sdk.core.server.IServerResponse;
import com.torvevia.sdk.core.session.scheme.IScheme;
import com.sap.webi.client.toolkit.IWebIEngine;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.exception.WIExceptionFactory;

import java.util.Map;
import java.util.Properties;

/**
 * Implementation of a IWebIEngine.
 *
 * Common implementation of #IWebIEngine for All connection types (RC, DHTML, JRP).
 * 
 */

public abstract class WebIEngineCommonImpl implements IWebIEngine {

/**
	 * This function is used to create a server object
	 * 
	 * @param coreContext : the SDK core context, must not be null.
	 * @return the user facade server of the report engine context
	 */
	public IServer createServer(IContext coreContext) {
		IServer sessionServer = null;
		if (coreContext != null) {
			// The cast assumes the context adapts to IReportEngineContext. The server returned is
			// that context's user facade.
			IReportEngineContext reCtx = coreContext.getAdapter(IReportEngineContext.class);
			sessionServer = reCtx.getUserFacade();
		}else{
			// A null context is rejected here rather than failing later inside processRequest.
			throw new IllegalArgumentException("CoreContext can't be Null");
		}

		return sessionServer;
	}
	
	/**
	 * ${@inheritDoc}
	 */
	public void start() throws WIException {
		//do nothing
	}

	/**
	 * 
	 * @param props
	 * @throws WIException
	 */
	public void start(Properties props) throws WIException {
		//Do nothing
	}

	/**
	 * ${@inheritDoc}
	 */
	public void stop() throws WIException {
		//do nothing
	}
	
	/**
	 * ${@inheritDoc}
	 */
	public IServerResponse processRequest(IServerRequest request, IContext coreContext) throws WIException {
		try {
			// A server is looked up from the context on every call, so no server is kept between
			// requests.
			IServer server = createServer(coreContext);
			return server.process(request);
		}catch (CommunicationException e) {
			// Unwraps the CommunicationException so the WIException reports the underlying error.
			// When that cause is missing or not an Exception, the CommunicationException itself is reported.
			Throwable cause = e.getCause();
			throw WIExceptionFactory.create(cause instanceof Exception ? (Exception) cause : e);
		} catch (Exception e) {
			throw WIExceptionFactory.create(e);
		}
	}
	
	/**
	 * Specifics server options
	 * @param serverOptions map that contain the server config options
	 */
	protected void appendServerOptions(Map<String, Object> serverOptions) {
		// default:
		// do nothing
	}
	
	/**
	 * Each subclass returns the session scheme for its connection type.
	 */
	protected abstract IScheme getScheme();
}
