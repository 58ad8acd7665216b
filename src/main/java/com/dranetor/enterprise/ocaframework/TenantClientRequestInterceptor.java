package com.dranetor.enterprise.ocaframework;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.enterprise.ocaframework.idl.helper.ORBHelper;
import com.dranetor.thirdparty.com.ooc.CORBA.InputStream;
import com.dranetor.thirdparty.com.ooc.CORBA.LocalObject;
import com.dranetor.thirdparty.com.ooc.CORBA.OutputStream;
import com.dranetor.thirdparty.com.ooc.OB.TenantCategoryPolicy;
import com.dranetor.thirdparty.com.ooc.OCI.Buffer;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_PARAM;
import com.dranetor.thirdparty.org.omg.CORBA.INV_POLICY;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.Policy;
import com.dranetor.thirdparty.org.omg.IOP.ServiceContext;
import com.dranetor.thirdparty.org.omg.PortableInterceptor.ClientRequestInfo;
import com.dranetor.thirdparty.org.omg.PortableInterceptor.ClientRequestInterceptor;
import com.dranetor.thirdparty.org.omg.PortableInterceptor.ForwardRequest;
import com.dranetor.thirdparty.org.omg.PortableInterceptor.RequestInfo;

/**
 * 
 * This client request interceptor sets the tenant id as a service context
 * on outbound requests.
 * 
 * Each request thread of the application may set the thread-local tenant id which 
 * this class will use when no tenant category policy is set on the request.
 * 
 */
public class TenantClientRequestInterceptor extends LocalObject implements ClientRequestInterceptor {
	/**
	 * m_category
	 * 
	 */
	private static ThreadLocal<String> m_category = new ThreadLocal<String>();

	/**
	 * @return The thread-local tenant ID (or CATEGORY_ID policy ID)
	 */
	public static String getCategory() {
		// Null on a thread that has never set a category.
		return m_category.get();
	}
	
	/**
	 * Set the thread-local tenant ID (or CATEGORY_ID policy ID) of the current
	 * client request thread.
	 * @param category The tenant ID (or CATEGORY_ID policy ID) to be set
	 */
	public static void setCategory(String category) {
		m_category.set(category);
	}
	
	/**
	 * Default category ID
	 */
	final static String DEFAULT_CATEGORY = "0";
	
	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ClientRequestInterceptor#send_request(org.omg.PortableInterceptor.ClientRequestInfo)
	 */
	public void send_request(ClientRequestInfo ri) throws ForwardRequest {
		// Check for the category as a policy
		String category = null;
		try {
			// A tenant category policy on the request takes precedence over the thread-local
			// value. An absent policy raises INV_POLICY, which is ignored.
			Policy policy = ri
					.get_request_policy(1330577420);
			if (policy != null && policy instanceof TenantCategoryPolicy) {
				TenantCategoryPolicy tenantCategoryPolicy = (TenantCategoryPolicy) policy;
				category = tenantCategoryPolicy.value();
			}
		} catch (INV_POLICY e) {
			// category policy is optional - ignore exceptions
			if (LOG.isDebugEnabled())
				LOG.debug("Category policy 1330577420 not set");
		}

		//Check for a thread-local category ID
		if (category == null || category.length() <= 0) {
			// An empty policy value counts as unset, so the thread-local value is used instead.
			category = m_category.get();
		}

		// When neither source gives a non-empty value, no service context is sent;
		// DEFAULT_CATEGORY appears only in the log.
		if (category != null && category.length() > 0) {
			// Category is set - send the category as a service context
			ServiceContext sc = new ServiceContext();
			// Context ID 4094 must match the ID read back in setCategoryFromServiceContext.
			sc.context_id = 4094;

			ORB orb = ORBHelper.init();
			OutputStream out = (OutputStream)orb.create_output_stream();
			// The endian flag is written before the string, matching the _OB_readEndian then
			// read_string order on the receiving side.
			out._OB_writeEndian();
			out.write_string(category);
			sc.context_data = out.buf_.data();
			// With replace false, a context with the same ID already on the request raises
			// BAD_INV_ORDER instead of being overwritten.
			ri.add_request_service_context(sc, false);

			if (LOG.isDebugEnabled())
				LOG.debug("OUTGOING tenant = " + category);
		} else {
			// Category is not set - don't send any service context
			if (LOG.isDebugEnabled())
				LOG.debug("OUTGOING tenant = " + DEFAULT_CATEGORY);
		}
	}
	
	
	
	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ClientRequestInterceptor#send_poll(org.omg.PortableInterceptor.ClientRequestInfo)
	 */
	public void send_poll(ClientRequestInfo ri) {
	}

	/**
	 * Sets m_category from a service context, falling back to the default category.
	 */
	static void setCategoryFromServiceContext(RequestInfo ri) {
		// The default is set first so every early exit, whether the context is missing or empty,
		// leaves "0" rather than an earlier value.
		setCategory(DEFAULT_CATEGORY);
		try {
			// A missing context raises BAD_PARAM, caught below, which keeps the default.
			ServiceContext sc = ri
					.get_request_service_context(4094);
			if (sc == null)
				return;

			byte[] bytes = sc.context_data;
			// A context of one byte or less holds no string after the endian flag and keeps the
			// default.
			if (bytes != null && bytes.length > 1) {
				Buffer buf = new Buffer(bytes, bytes.length);
				InputStream in = new InputStream(buf);
				in._OB_readEndian();
				String category = in.read_string();
				setCategory(category);
			}
			// else category service context is set but empty, using default ID.
		} catch (BAD_PARAM e) {
			// ignore exception if the context ID was not found
			if (LOG.isInfoEnabled())
				LOG.info(
						"setCategoryFromServiceContext: couldn't find service context",
						e);
		}
	}
	
	
	private void receive_helper(ClientRequestInfo ri) {
		try {
			// Each reply or exception overwrites the calling thread's category with the reply's
			// value, or "0" when the reply carries none.
			setCategoryFromServiceContext(ri);
		} finally {
			if (LOG.isDebugEnabled())
				LOG.debug("TenantClientRequestInterceptor: INCOMING tenant = "
						+ getCategory());
		}
	}
	
	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ClientRequestInterceptor#receive_reply(org.omg.PortableInterceptor.ClientRequestInfo)
	 */
	public void receive_reply(ClientRequestInfo ri) {
		receive_helper(ri);
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ClientRequestInterceptor#receive_exception(org.omg.PortableInterceptor.ClientRequestInfo)
	 */
	public void receive_exception(ClientRequestInfo ri) throws ForwardRequest {
		receive_helper(ri);
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.ClientRequestInterceptor#receive_other(org.omg.PortableInterceptor.ClientRequestInfo)
	 */
	public void receive_other(ClientRequestInfo ri) throws ForwardRequest {
		receive_helper(ri);
	}

	/* (non-Javadoc)
	 * @see org.omg.PortableInterceptor.Interceptor#name()
	 */
	public String name() {
		return "TenantClientRequestInterceptor";
	}
	
	
	/**
	 * Logger
	 * 
	 */
	private final static ILogger LOG = LoggerManager.getLogger("com.dranetor.enterprise.ocaframework.TenantClientRequestInterceptor");

}
