/*
 * Repository access variant built on RepositoryAccessCommonImpl that surrounds the inherited
 * release logic with debug logging.
 */
package com.sap.webi.client.toolkit.internal.repository;

import com.sap.webi.client.toolkit.IWebIEngine;
import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.logger.WILogger;

import java.util.List;

public class RepositoryAccessRCImpl extends RepositoryAccessCommonImpl
{
	public RepositoryAccessRCImpl(IWebIEngine webiEngine)
	{
		super(webiEngine);
	}

	@Override
	public void free()
	{
		// The parent release runs first, so both log lines are written after the common state has
		// been freed.
		super.free();
		WILogger.debug(this, "Freeing RepositoryAccessRCImpl ...");

		WILogger.debug(this, "Free RepositoryAccessRCImpl done");
	}

	@Override
	public List<String> getPersonalCategoriesList(LoginInfo id, int docId) throws WIException
	{
		throw new UnsupportedOperationException("Not Implemented yet.");
	}

	@Override
	public List<String> getCorporateCategoriesList(LoginInfo id, int docId) throws WIException
	{
		throw new UnsupportedOperationException("Not Implemented yet.");
	}

	@Override
	public boolean printBOMMParameters(LoginInfo id, StringBuffer strBuff) throws WIException
	{
		throw new UnsupportedOperationException("Not Implemented yet.");
	}

}
