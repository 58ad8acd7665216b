package com.dranetor.enterprise.ocaframework;

import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactory;

/**
 * Finds the servers of a cluster and hands out their services.
 */
public interface IServiceMgr
{
	public com.dranetor.thirdparty.org.omg.CORBA.Object getUnmanagedService(String type, ServerSpec svr, String uri)
		throws OCAFrameworkException;

	public IManagedService getManagedService(String id, String type, ServerSpec svr, String userURI, String logonToken,
		IManagedService.IHelperFactory helperFactory) throws OCAFrameworkException;

	public OSCAFactory getOSCAFactory(String uri, ServerSpec svr) throws OCAFrameworkException;

	public String[] getClusterMembers(ServerSpec svr);

	public String[] getActiveClusterMembers(ServerSpec svr);

	/**
	 * @param hosted whether to list the services hosted by the server rather than its kinds
	 */
	public String[] getServiceNames(ServerSpec svr, String uri, boolean hosted) throws OCAFrameworkException;
}
