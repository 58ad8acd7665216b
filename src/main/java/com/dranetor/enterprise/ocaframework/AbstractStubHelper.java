package com.dranetor.enterprise.ocaframework;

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
}
