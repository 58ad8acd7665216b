/*
 * Reads the tenant category that the client side sends in service context 4094 and stores it in
 * the thread-local kept by TenantClientRequestInterceptor, so code serving the request can read it
 * through getCategory(). Only receive_request does any work; the other interceptor hooks are left
 * empty.
 */
package com.dranetor.enterprise.ocaframework;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.thirdparty.com.ooc.CORBA.LocalObject;
import com.dranetor.thirdparty.org.omg.PortableInterceptor.ForwardRequest;
import com.dranetor.thirdparty.org.omg.PortableInterceptor.ServerRequestInfo;
import com.dranetor.thirdparty.org.omg.PortableInterceptor.ServerRequestInterceptor;

/** 
 * 
 * This server request interceptor sets the tenant id from its service context
 *  into a thread-local data structure.
 *
 */

public class TenantServerRequestInterceptor extends LocalObject implements ServerRequestInterceptor
{
	
	

	/**
	 * Construct a <code>TenantServerRequestInterceptor</code>.
	 */
	public TenantServerRequestInterceptor() {
		super();
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ServerRequestInterceptor#receive_request_service_contexts(org.omg.PortableInterceptor.ServerRequestInfo)
	 */
	public void receive_request_service_contexts(ServerRequestInfo ri)
			throws ForwardRequest {
		
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ServerRequestInterceptor#receive_request(org.omg.PortableInterceptor.ServerRequestInfo)
	 */
	public void receive_request(ServerRequestInfo ri) throws ForwardRequest {
		try {
			// The thread-local is first reset to DEFAULT_CATEGORY ("0") before the context is
			// read. So a request with no context, or with one of at most one byte, gets "0"
			// instead of the tenant left behind by an earlier request on the same thread.
			TenantClientRequestInterceptor.setCategoryFromServiceContext(ri);
		}
		finally {
			// Runs even if reading the context throws something other than BAD_PARAM, which
			// setCategoryFromServiceContext catches itself. Because the reset comes first, the
			// value logged in that case is "0".
			if (LOG.isDebugEnabled())
				LOG.debug("TenantServerRequestInterceptor: INCOMING tenant = " + TenantClientRequestInterceptor.getCategory());
		}
		
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ServerRequestInterceptor#send_reply(org.omg.PortableInterceptor.ServerRequestInfo)
	 */
	public void send_reply(ServerRequestInfo ri) {
		
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ServerRequestInterceptor#send_exception(org.omg.PortableInterceptor.ServerRequestInfo)
	 */
	public void send_exception(ServerRequestInfo ri) throws ForwardRequest {
		
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ServerRequestInterceptor#send_other(org.omg.PortableInterceptor.ServerRequestInfo)
	 */
	public void send_other(ServerRequestInfo ri) throws ForwardRequest {
		
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.Interceptor#name()
	 */
	public String name() {
		return "TenantServerRequestInterceptor";
	}


	/**
	 * Logger
	 * 
	 */
	private final static ILogger LOG = LoggerManager.getLogger("com.dranetor.enterprise.ocaframework.TraceServerRequestInterceptor");
}
