package com.dranetor.enterprise.ocaframework;

import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactory;

/**
 * Told when a server's factory comes up or goes down.
 */
public interface IOSCASimpleFactoryMgrListener
{
	/**
	 * @return whether the listener wants further updates
	 */
	public boolean update(String serverName, OSCAFactory factory, ServerState state);

	public enum ServerState
	{
		ServerStateUp, ServerStateDown
	}
}
