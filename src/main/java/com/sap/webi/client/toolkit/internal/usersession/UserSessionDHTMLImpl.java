/*
 * Session variant whose ResourceManager uses DHTML repository access. The manager is built from
 * the current LoginInfo on first request and reused after that, until free() clears it.
 */
package com.sap.webi.client.toolkit.internal.usersession;

import com.sap.webi.client.toolkit.IWebIEngine;
import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.internal.repository.RepositoryAccessDHTMLImpl;
import com.sap.webi.client.toolkit.repository.ResourceManager;

public class UserSessionDHTMLImpl extends UserSessionCommonImpl
{
	public UserSessionDHTMLImpl(LoginInfo id, IWebIEngine webiEngine)
	{
		super(id, webiEngine);
	}

	public ResourceManager getResourceManager()
	{
		if (null == _resourceManager)
			_resourceManager = new ResourceManager(_loginInfo, new RepositoryAccessDHTMLImpl(getWebIEngine()));

		return _resourceManager;
	}
}
