package com.dranetor.enterprise.ocaframework;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.thirdparty.com.ooc.CORBA.LocalObject;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.IOP.ServiceContext;
import com.dranetor.thirdparty.org.omg.PortableInterceptor.ForwardRequest;
import com.dranetor.thirdparty.org.omg.PortableInterceptor.ServerRequestInfo;
import com.dranetor.thirdparty.org.omg.PortableInterceptor.ServerRequestInterceptor;
import com.sap.tracelog.Context;
import com.sap.tracelog.Interceptors;
import com.sap.tracelog.TraceLog;

import java.io.UnsupportedEncodingException;

/**
 * Request interceptor for
 * <UL>
 * <LI>Retrieving trace context information from request
 * <LI>Registering a trace context on the response flow for a request
 * </UL>
 */
public class TraceServerRequestInterceptor extends LocalObject implements
		ServerRequestInterceptor {
	private static final ILogger LOG = LoggerManager
	.getLogger(TraceServerRequestInterceptor.class.getName());
	private static String s_app = ""; // initialized at start-up in static

	// initialization
	static {
		// This is read once when the class loads, so later changes to the property are not seen.
		// It is empty when the property is unset.
		s_app = System.getProperty("cmpname", "");
	}

	/**
	 * This interceptor is called when request service context has been received
	 */
	public void receive_request_service_contexts(ServerRequestInfo ri)
			throws ForwardRequest {
		// nothing to do here
	}

	/**
	 * This interceptor is called for incoming requests
	 */
	public void receive_request(ServerRequestInfo ri) throws ForwardRequest {
		// get_request_service_context throws BAD_PARAM when the client attached no context 4096.
		// The empty catch makes that case a no-op.
		try {
			// incoming data context
			ServiceContext sc = ri
					.get_request_service_context(4096);
			if (sc == null)
				return;
			byte[] bytes = sc.context_data;
			// The payload ends with the '\0' the client appends, so one byte is dropped. A payload
			// that is only the terminator is ignored.
			if (bytes != null && bytes.length > 1) {
				try {
					String serCall = new String(bytes, 0, bytes.length - 1,
							"UTF-8");
					String op = ri.operation();
					
					// The step name combines the component name from cmpname with the CORBA
					// operation being invoked.
					Interceptors.beforeIncomingCall(serCall, Context.StepName.Make.stepName(s_app, op), TraceLog.M.title("Incoming:"));
				} catch (UnsupportedEncodingException e) {
					if (LOG.isWarnEnabled())
						LOG
								.warn(
										"receive_request: converting serialziedCall from utf-8 failed",
										e);
				}
			}
		} catch (BAD_PARAM e) {
			// in case there is not service context, we just have nothing to do
		}
	}

	/**
	 * This interceptor is called when an reply message is sent.
	 */
	public void send_reply(ServerRequestInfo ri) {
		send_helper(ri, "send_reply");
	}
	/**
	 * This interceptor is called when an exception message is sent.
	 */
	public void send_exception(ServerRequestInfo ri) throws ForwardRequest {
		send_helper(ri, "send_exception");
	}
	/**
	 * This interceptor is called when an other message is sent.
	 */
	public void send_other(ServerRequestInfo ri) throws ForwardRequest {
		send_helper(ri, "send_other");
	}
	private void send_helper(ServerRequestInfo ri, String method) {
		// Without a valid trace context no reply context 4097 is added. The client then reports
		// the call as having no response.
		if (!Context.Info.get().isValid())
			return;
		ServiceContext sc = new ServiceContext();
		// This id must match the one TraceClientRequestInterceptor asks for in receive_helper.
		sc.context_id = 4097;
		String errormsg=""; // no error is reported here, so we just leave it empty
		final StringBuilder serializedStr = Interceptors.afterIncomingCall2(errormsg);
		// Nothing serialized means no reply context is added.
		if( serializedStr == null || serializedStr.length() == 0 ) {
			return;
		}
		else {
			try {
				// "zero" terminate string, so that we can read it back
				serializedStr.append('\0');
				byte []bytes=serializedStr.toString().getBytes("UTF-8");
				sc.context_data = bytes;
				ri.add_reply_service_context(sc, false);
			} catch (UnsupportedEncodingException e) {
				if (LOG.isWarnEnabled())
					LOG.warn(method+": converting serializedStr to utf-8 failed",
							e);
			}
		}
	}
	/**
	 * The name for this interceptor.
	 */
	public String name() {
		return "TraceServerRequestInterceptor";
	}
}
