package com.dranetor.enterprise.ocaframework;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.thirdparty.org.omg.CORBA.CompletionStatus;
import com.dranetor.thirdparty.org.omg.CORBA.NO_RESPONSE;
import com.dranetor.thirdparty.org.omg.CORBA.SystemException;
import com.dranetor.thirdparty.org.omg.CORBA.TRANSIENT;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.UserException;

import java.net.ConnectException;

/**
 * The helper class for invoking the server.
 */
public class ServerHelper {
	
	/** Logger to log server messages. */
	private final static ILogger LOG = LoggerManager.getLogger(ServerHelper.class);

	/**
	 * Actually invoke the server's implementation of some method by
	 * setting the timeout policy and the uri policy.
	 * 
	 * @param bag already obtained information about 'invoked' server
	 * @param ior for obtaining object reference
	 * @param uri for setting the uri policy
	 * @param handler to delegate for the actual invocation
	 * @return whatever the method returns
	 * @throws UserException if the implementation throws any user exception
	 * @throws SystemException if there is CORBA system exception
	 */ 
	public static Object invokeServer(IPropertyBag bag, String ior, String uri, IInvocationHandler handler)
		throws UserException, SystemException{
		

		ServiceMgr serviceMgr = (ServiceMgr)ServiceMgrFactory.getServiceMgr();

		int timeout;
		// An unparseable bobje.buildserver.timeout falls back to the 20000 default.
		if (System.getProperty("bobje.buildserver.timeout") != null) {
			try {
				timeout = Integer.parseInt(System.getProperty("bobje.buildserver.timeout"));
			} catch (NumberFormatException fe) {
				timeout = 20000;
			}
		} else {
			timeout = 20000; // 20 secs
		}
		
		// retries++ < 2 allows two retries, so there are at most three attempts. After the third
		// failing attempt retries is 3.
		int retries = 0;
		SystemException ex = null;
		boolean retry;
		do {
		    retry = false;
			try {
				// The reference and its policies are rebuilt on each attempt, so a doubled timeout
				// takes effect on the retry.
				com.dranetor.thirdparty.org.omg.CORBA.Object object = serviceMgr.getORB().string_to_object(ior);

				// Set timeout
				object = serviceMgr.setTimeoutPolicy(timeout, object);

				// Set uri
				object = serviceMgr.setTenantIDPolicy(uri, object);
				
				if (LOG.isInfoEnabled()) { 
					LOG.info("(invokeServer:50) retries="+retries+",handler="+handler);
				}

		        return  handler.invoke(object);

			} catch ( UserException ue ) {
				
				if (LOG.isInfoEnabled()) {
					LOG.info("(invokeServer:283) user exception, not considered server is down, just rethrow: " + "cms="
							+ bag.getString(AbstractServerHandler.APS_NAME) + ",name="
							+ bag.getString(AbstractServerHandler.SERVER_NAME), ue);
				}
				// User exceptions come from the implementation and never retry or mark the server
				// invalid.
				throw ue;			
			} catch (TRANSIENT t) {
				if ( LOG.isInfoEnabled() ) {	
					LOG.info("(invokeServer:289) server is down? " + "cms=" 
							+ bag.getString(AbstractServerHandler.APS_NAME) 
							+ ",name=" 
							+ bag.getString(AbstractServerHandler.SERVER_NAME), t);
				}
				// A TRANSIENT caused by a refused connection marks the server failed without
				// retrying. Other TRANSIENTs are retried with the same timeout.
				if ( t.getMessage().indexOf(ConnectException.class.getName()) != -1 ) {
					bag.setProperty(AbstractServerHandler.SERVER_VALID, AbstractServerHandler.INVALID_FAILED);
					throw t;
				} else {
					retry = true;
				}
				ex = t;
			} catch (NO_RESPONSE t ) {	
				if ( LOG.isInfoEnabled() ) {	
					LOG.info("(invokeServer:295) server is down? "  + "cms=" 
							+ bag.getString(AbstractServerHandler.APS_NAME) 
							+ ",name=" 
							+ bag.getString(AbstractServerHandler.SERVER_NAME), t );
				}
				// 2 = COMPLETED_MAYBE
				if ( t.completed.value() != CompletionStatus._COMPLETED_MAYBE ) {
					// Any completion status other than maybe marks the server failed and rethrows.
					bag.setProperty(AbstractServerHandler.SERVER_VALID, AbstractServerHandler.INVALID_FAILED);
					throw t;
				} else {
					// Maybe-completed calls are retried with the timeout doubled each time: 20000,
					// then 40000, then 80000.
					retry = true;
					timeout *= 2;
				}
				ex = t;
			} catch (SystemException t) {
				if ( LOG.isInfoEnabled() ) {	
					LOG.info("(invokeServer:76) server is down? "  + "cms=" 
							+ bag.getString(AbstractServerHandler.APS_NAME) 
							+ ",name=" 
							+ bag.getString(AbstractServerHandler.SERVER_NAME) );
				}				
				
				// Any other system exception marks the server failed at once, with no retry.
				bag.setProperty(AbstractServerHandler.SERVER_VALID, AbstractServerHandler.INVALID_FAILED);
				throw t;
			}
				
		} while (retry && retries++ < 2);
		
		// Reached only once the retry limit is used up, so the server is marked failed and the
		// last exception is rethrown.
		if ( retries >= 2 ) {// retry limit reached
			LOG.warn("(invokeServer:308): exceeding retry limit. Mark server as down. " 
					+ " cms=" + bag.getString(AbstractServerHandler.APS_NAME) 
					+ ",name=" + bag.getString(AbstractServerHandler.SERVER_NAME) );
			bag.setProperty(AbstractServerHandler.SERVER_VALID, AbstractServerHandler.INVALID_FAILED);
		}

		if ( ex != null) {
			throw ex;
		} else {
			throw new UNKNOWN();
		}
	}

}
