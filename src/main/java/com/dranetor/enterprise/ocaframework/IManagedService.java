package com.dranetor.enterprise.ocaframework;

/**
 * A service that the service manager reaches on the caller's behalf: the proxies that hold it
 * hand it their operations, and it obtains the server object through its stub helper.
 */
public interface IManagedService extends IProxyHandler
{
	public String getAPS();

	public ServerSpec getSvr();

	public String getURI();

	public String getToken();

	/**
	 * The session key agreed with the server, or null when there is none.
	 */
	public byte[] getKey();

	/**
	 * Makes the stub helper of a managed service.
	 */
	public interface IHelperFactory
	{
		public IStubHelper makeHelper();
	}

	/**
	 * Obtains, narrows and releases the server objects of a managed service.
	 */
	public interface IStubHelper
	{
		public com.dranetor.thirdparty.org.omg.CORBA.Object getService(String type, ServerSpec svr, String userURI, String logonToken)
			throws OCAFrameworkException;

		public Object narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj);

		public void release(Object obj);
	}

	/**
	 * The session of the managed service has expired.
	 */
	public static class ManagedExpiredException extends RuntimeException
	{
		public ManagedExpiredException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	/**
	 * The session of the managed service was logged off.
	 */
	public static class ManagedLogoffException extends RuntimeException
	{
		public ManagedLogoffException(String message, Throwable cause) {
			super(message, cause);
		}
	}
}
