package com.dranetor.enterprise.ocaframework;

/**
 * A failure of the framework to find or reach a server.
 */
public class OCAFrameworkException extends Exception
{
	public OCAFrameworkException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * The directory knows no server of the name.
	 */
	public static class NotFoundInDirectory extends OCAFrameworkException
	{
		public NotFoundInDirectory(String name, Throwable cause) {
			super("Server " + name + " not found in directory.", cause);
		}
	}

	/**
	 * No server group of the IDs exists.
	 */
	public static class ServerGroupNotFound extends OCAFrameworkException
	{
		public ServerGroupNotFound(String groupIDs, String groupName, Throwable cause) {
			super("Server group " + groupIDs + (groupName.length() == 0 ? "" : " (" + groupName + ")") + " not found.", cause);
		}
	}

	/**
	 * The server answered with an error.
	 */
	public static class ServerError extends OCAFrameworkException
	{
		public ServerError(String server, Throwable cause) {
			super("Server " + server + " reported an error.", cause);
		}
	}

	/**
	 * The server could not be reached.
	 */
	public static class CommunicationError extends OCAFrameworkException
	{
		public CommunicationError(String server, Throwable cause) {
			super("Communication error with server " + server + ".", cause);
		}
	}
}
