package com.dranetor.enterprise.ocaframework;

import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactory;
import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryHelper;
import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage.connection_failure;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.SystemException;
import com.dranetor.thirdparty.org.omg.CORBA.TRANSIENT;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Finds the servers of a cluster through its CMS and hands out their services. A CMS is reached
 * by the name that the caller gives, at the corbaloc address of that name (see cmsAddress); its
 * server factory (OSCAFactory) hands out the services of the cluster. The listing of a cluster's
 * members and of a server's services stays a plain stand-in: the lists are empty, and a list of
 * services reports its server not found.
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

	/**
	 * The corbaloc address at which the CMS of the given name serves its server factory.
	 */
	public static String cmsAddress(String cms) {
		return "corbaloc:iiop:" + cms + "/OSCAFactory";
	}

	/**
	 * The service of the type from the server factory of the CMS that svr names, for the session
	 * of the URI.
	 */
	public com.dranetor.thirdparty.org.omg.CORBA.Object getUnmanagedService(String type, ServerSpec svr, String uri)
		throws OCAFrameworkException {
		OSCAFactory factory = getOSCAFactory(uri, svr);
		try {
			return factory.newService(type, uri);
		} catch (connection_failure e) {
			throw new OCAFrameworkException.ServerError(svr.getAPS(), e);
		} catch (SystemException e) {
			throw new OCAFrameworkException.CommunicationError(svr.getAPS(), e);
		}
	}

	public OSCAFactory getOSCAFactory(String uri, ServerSpec svr) throws OCAFrameworkException {
		try {
			return OSCAFactoryHelper.narrow(getORB().string_to_object(cmsAddress(svr.getAPS())));
		} catch (SystemException e) {
			throw new OCAFrameworkException.NotFoundInDirectory(svr.getAPS(), e);
		}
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

		/**
		 * A server that cannot be found or reached fails the call as an unreachable server does:
		 * with TRANSIENT, whose cause tells why.
		 */
		public Object invoke(Method method, Object[] params, Map context) throws Exception {
			Object stub;
			try {
				stub = m_helper.narrow(m_helper.getService(m_type, m_svr, m_uri, m_token));
			} catch (OCAFrameworkException e) {
				TRANSIENT unreachable = new TRANSIENT(e.getMessage());
				unreachable.initCause(e);
				throw unreachable;
			}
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
