package com.dranetor.enterprise.ocaframework;

import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactory;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Plain stand-in for the service manager, which finds the enterprise servers of a cluster through
 * its CMS and keeps their references. Those servers are not here: the lookups that need them
 * report the server not found, and the lists of members and services are empty. Managed services
 * work as they do for real: each call obtains the server object from the caller's stub helper and
 * makes the call on it.
 */
public class ServiceMgr implements IServiceMgr, Serializable
{
	public ORB getORB() {
		return ORB.init();
	}

	/**
	 * The ORB stand-in has no call timeouts; the reference is returned as it is.
	 */
	public com.dranetor.thirdparty.org.omg.CORBA.Object setTimeoutPolicy(int timeout, com.dranetor.thirdparty.org.omg.CORBA.Object obj) {
		return obj;
	}

	/**
	 * The tenant of a call is told by the servers, which are not here; the reference is returned
	 * as it is.
	 */
	public com.dranetor.thirdparty.org.omg.CORBA.Object setTenantIDPolicy(String uri, com.dranetor.thirdparty.org.omg.CORBA.Object obj) {
		return obj;
	}

	public com.dranetor.thirdparty.org.omg.CORBA.Object getUnmanagedService(String type, ServerSpec svr, String uri)
		throws OCAFrameworkException {
		throw new OCAFrameworkException.NotFoundInDirectory(svr.getAPS(), null);
	}

	public OSCAFactory getOSCAFactory(String uri, ServerSpec svr) throws OCAFrameworkException {
		throw new OCAFrameworkException.NotFoundInDirectory(svr.getAPS(), null);
	}

	public String[] getClusterMembers(ServerSpec svr) {
		return new String[0];
	}

	public String[] getActiveClusterMembers(ServerSpec svr) {
		return new String[0];
	}

	public String[] getServiceNames(ServerSpec svr, String uri, boolean hosted) throws OCAFrameworkException {
		throw new OCAFrameworkException.NotFoundInDirectory(svr.getName(), null);
	}

	public IManagedService getManagedService(String id, String type, ServerSpec svr, String userURI, String logonToken,
		IManagedService.IHelperFactory helperFactory) {
		return new ManagedService(type, svr, userURI, logonToken, helperFactory.makeHelper());
	}

	/**
	 * A service obtained anew for each call through the stub helper, and released after it.
	 */
	private static class ManagedService implements IManagedService
	{
		private final String m_type;
		private final ServerSpec m_svr;
		private final String m_uri;
		private final String m_token;
		private final IManagedService.IStubHelper m_helper;

		ManagedService(String type, ServerSpec svr, String uri, String token, IManagedService.IStubHelper helper) {
			m_type = type;
			m_svr = svr;
			m_uri = uri;
			m_token = token;
			m_helper = helper;
		}

		public Object invoke(Method method, Object[] params, Map context) throws Exception {
			Object stub = m_helper.narrow(m_helper.getService(m_type, m_svr, m_uri, m_token));
			try {
				return method.invoke(stub, params);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof Exception)
					throw (Exception) cause;
				throw (Error) cause;
			} finally {
				m_helper.release(stub);
			}
		}

		public String getAPS() {
			return m_svr.getAPS();
		}

		public ServerSpec getSvr() {
			return m_svr;
		}

		public String getURI() {
			return m_uri;
		}

		public String getToken() {
			return m_token;
		}

		public byte[] getKey() {
			return null;
		}
	}
}
