/*
 * Repository access variant built from an IWebIEngine; all of its behaviour comes from
 * RepositoryAccessCommonImpl.
 */
package com.sap.webi.client.toolkit.internal.repository;

import com.sap.webi.client.toolkit.IWebIEngine;

public class RepositoryAccessJRPImpl extends RepositoryAccessCommonImpl
{
	public RepositoryAccessJRPImpl(IWebIEngine webiEngine)
	{
		super(webiEngine);
	}
}
