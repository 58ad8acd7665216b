package com.dranetor.enterprise.ocaframework;

/**
 * Finds the servers that match a ServerSpec.
 */
public interface IDirectory
{
	/**
	 * @param queryIDsString the properties to read for each server, as a query's select list
	 * @param searchmode 0 to match the name exactly, else as a like pattern
	 */
	public IPropertyBag[] find(ServerSpec spec, String uri, String queryIDsString, int searchmode) throws OCAFrameworkException;
}
