/*
 * Repository access variant that adds nothing to RepositoryAccessCommonImpl beyond passing the
 * engine up.
 */
package com.sap.webi.client.toolkit.internal.repository;

import com.sap.webi.client.toolkit.IWebIEngine;

public class RepositoryAccessDHTMLImpl extends RepositoryAccessCommonImpl
{
	public RepositoryAccessDHTMLImpl(IWebIEngine webiEngine)
	{
		super(webiEngine);
	}
}
