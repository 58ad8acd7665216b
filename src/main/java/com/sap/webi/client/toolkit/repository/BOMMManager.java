/*
 * Holds the repository access object and login info so that BOMM parameters can be printed into a
 * caller's buffer. free drops both references, so printBOMMParameters must not be called after it.
 */
package com.sap.webi.client.toolkit.repository;

import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.logger.WILogger;

/**
 * Gives access to the BOMM information of the repository
 */

public class BOMMManager {
	
	private IRepositoryAccess _repoFacade = null;
	private LoginInfo _loginInfo = null;
	
	public BOMMManager(LoginInfo loginInfo, IRepositoryAccess repoFacade) {
		
		_loginInfo = loginInfo;
		_repoFacade = repoFacade;
	}
	
	public void free()
	{
		WILogger.debug(this, "Freeing BOMMManager");
		_repoFacade = null;
		_loginInfo = null;
		WILogger.debug(this, "Free BOMMManager done");
	}
	
	/**
	 * Returns the repository's boolean result and appends the output to strBuff.
	 */
	public boolean printBOMMParameters( StringBuffer strBuff ) {

		return _repoFacade.printBOMMParameters(_loginInfo, strBuff);
	}
	
}
