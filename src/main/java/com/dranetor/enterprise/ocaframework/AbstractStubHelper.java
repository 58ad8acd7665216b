package com.dranetor.enterprise.ocaframework;

import java.util.function.Function;

/**
 * The base of the stub helpers that the users of managed services write. By default the server
 * object of a call is the service of the type that the CMS hands out for the caller's session
 * (IServiceMgr.getUnmanagedService), and nothing is released after the call; a helper narrows the
 * object to its interface.
 */
public abstract class AbstractStubHelper implements IManagedService.IStubHelper
{
	public com.dranetor.thirdparty.org.omg.CORBA.Object getService(String type, ServerSpec svr, String userURI, String logonToken)
		throws OCAFrameworkException {
		return ServiceMgrFactory.getServiceMgr().getUnmanagedService(type, svr, userURI);
	}

	public void release(Object obj) {
	}

	/**
	 * The factory of the helpers that narrow the server objects with the function, such as the
	 * narrow of an interface's IDL helper.
	 */
	public static IManagedService.IHelperFactory narrowingWith(final Function<com.dranetor.thirdparty.org.omg.CORBA.Object, Object> narrow) {
		return new IManagedService.IHelperFactory() {
			public IManagedService.IStubHelper makeHelper() {
				return new AbstractStubHelper() {
					public Object narrow(com.dranetor.thirdparty.org.omg.CORBA.Object obj) {
						return narrow.apply(obj);
					}
				};
			}
		};
	}
}
