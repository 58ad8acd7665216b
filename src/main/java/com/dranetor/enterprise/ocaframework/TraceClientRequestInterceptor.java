package com.dranetor.enterprise.ocaframework;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.thirdparty.com.ooc.CORBA.LocalObject;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.IOP.ServiceContext;
import com.dranetor.thirdparty.org.omg.PortableInterceptor.ClientRequestInfo;
import com.dranetor.thirdparty.org.omg.PortableInterceptor.ClientRequestInterceptor;
import com.dranetor.thirdparty.org.omg.PortableInterceptor.ForwardRequest;
import com.sap.tracelog.Context;
import com.sap.tracelog.Interceptors;
import com.sap.tracelog.TraceLog;

import java.io.UnsupportedEncodingException;

/**
 * Request interceptor for
 * <UL>
 * <LI>Adding trace context information to a request
 * <LI>Registering a trace context on the response flow for a request
 * </UL>
 */
public class TraceClientRequestInterceptor extends LocalObject implements ClientRequestInterceptor
{
	private static final ILogger LOG = LoggerManager
		.getLogger(TraceClientRequestInterceptor.class.getName());

	/**
	 * This interceptor is called before an invocation is dispatched to the server. The
	 * service context will be added to the request.
	 */
	public void send_request(ClientRequestInfo ri) throws ForwardRequest
	{
		// Without a valid trace context nothing is attached, and the request goes out unchanged.
		if( !Context.Info.get().isValid() ) return;

		ServiceContext sc = new ServiceContext();
		// This id must match the one TraceServerRequestInterceptor reads in receive_request.
		sc.context_id = 4096;
		
		// client request
		StringBuilder serializedCall = Interceptors.beforeOutgoingCall2(TraceLog.M.title( "Outgoing:"));
		// A null or empty serialized call adds no service context at all.
		if( serializedCall != null && serializedCall.length() > 0 ) {
			try {
				// "null" terminate string, so that we can read it back
				serializedCall.append('\0');
				byte []bytes=serializedCall.toString().getBytes("UTF-8");
				sc.context_data = bytes;
				// With replace set to false, a second context 4096 on the same request is an error
				// rather than an overwrite.
				ri.add_request_service_context(sc, false);
			}
			catch( UnsupportedEncodingException e ) {
				if (LOG.isWarnEnabled())
					LOG.warn("send_request: converting serialziedCall to utf-8 failed", e);
			}
		}
	}

	/**
	 * Nothing to do on poll.
	 */
	public void send_poll(ClientRequestInfo ri)
	{
	}

	/**
	 * This interceptor is called when an reply message is received.
	 */
	public void receive_reply(ClientRequestInfo ri)
	{
		receive_helper(ri, "receive_reply");
	}
	/**
	 * This interceptor is called when an exception message is received.
	 */
	public void receive_exception(ClientRequestInfo ri) throws ForwardRequest
	{
		receive_helper(ri, "receive_exception");
	}
	/**
	 * This interceptor is called when an other message is received.
	 */
	public void receive_other(ClientRequestInfo ri) throws ForwardRequest
	{
		receive_helper(ri, "receive_other");
	}
	/**
	 * All three reply paths share this method; method only labels the warning text.
	 */
	private void receive_helper(ClientRequestInfo ri, String method) {
		// Asking for reply context 4097 throws BAD_PARAM when the server sent none, as the
		// PortableInterceptor rules require. The catch below then closes the traced call as having
		// no response.
		try {
			// server request
			ServiceContext sc = ri.get_reply_service_context(4097);
			
			if( sc != null ) {
				byte []bytes = sc.context_data;
				
				// The last byte is the '\0' the server appends, and it is dropped before decoding.
				// So a context holding only that terminator is ignored.
				if( bytes != null && bytes.length > 1 ) {
					try {
						String callStr = new String(bytes, 0, bytes.length - 1, "UTF-8");
						String errormsg = null;
						Interceptors.afterOutgoingCall(callStr, errormsg );
					}
					catch( UnsupportedEncodingException e ) {
						if (LOG.isWarnEnabled())
							LOG.warn("receive_reply: converting callstr to utf-8 failed", e);
					}
				}
			}
			else {
				if (LOG.isWarnEnabled())
					LOG.warn(method+": service context id exists, but data is NULL!" );
				if( Context.Info.get().isValid() ) {
					String errormsg = null;
					Interceptors.afterOutgoingCallNoResponse( errormsg );
				}
			}
		} 
		catch( BAD_PARAM e ){
			if( Context.Info.get().isValid() ) {
				String errormsg = null;
				Interceptors.afterOutgoingCallNoResponse( errormsg );
			}
		}
	}
	/**
	 * The name for this interceptor.
	 */
	public String name()
	{
		return "TraceClientRequestInterceptor";
	}
}
