package com.dranetor.enterprise.ocaframework;

/**
 * Hands out the service manager of this process.
 */
public class ServiceMgrFactory
{
	private static IServiceMgr s_serviceMgr;

	private ServiceMgrFactory() {
	}

	public static synchronized IServiceMgr getServiceMgr() {
		if (s_serviceMgr == null)
			s_serviceMgr = new ServiceMgr();
		return s_serviceMgr;
	}
}
