/*
 * Declares the engine contract: start, optionally with Properties, stop and free, plus request
 * processing under an IContext and factories for that context and a server.
 */
package com.sap.webi.client.toolkit;

import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.server.IServer;
import com.torvevia.sdk.core.server.IServerRequest;
import com.torvevia.sdk.core.server.IServerResponse;
import com.sap.webi.client.toolkit.exception.WIException;

import java.util.Properties;

public interface IWebIEngine
{
	void start() throws WIException;

	void start(Properties props) throws WIException;

	void stop() throws WIException;
	
	void free();

	IServerResponse processRequest(IServerRequest request, IContext context) throws WIException;

	/**
	 * LoginInfo.free destroys any IContext stored under its CORECONTEXT key.
	 */
	IContext createCoreContext(LoginInfo loginInfo);

	IServer createServer(IContext context);
}
