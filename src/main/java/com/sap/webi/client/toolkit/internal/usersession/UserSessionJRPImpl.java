/*
 * Session variant that supplies a default SystemInfo and builds its ResourceManager over JRP
 * repository access on first use.
 */
package com.sap.webi.client.toolkit.internal.usersession;

import com.sap.webi.client.toolkit.IWebIEngine;
import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.SystemInfo;
import com.sap.webi.client.toolkit.internal.repository.RepositoryAccessJRPImpl;
import com.sap.webi.client.toolkit.repository.ResourceManager;

public class UserSessionJRPImpl extends UserSessionCommonImpl
{
	SystemInfo _defaultSystemInfo = null;

	public UserSessionJRPImpl(LoginInfo id, IWebIEngine webiEngine)
	{
		super(id, webiEngine);
	}

	@Override
	public SystemInfo getSystemDefaultInfo()
	{
		// One instance is created on the first call and returned on every later call, so
		// postLoginProcess can take its universes path when none is set.
		if (_defaultSystemInfo == null)
			_defaultSystemInfo = new SystemInfo();
		
		return _defaultSystemInfo;
	}
	
	/**
	 * Synchronized, so concurrent first calls end up sharing one manager.
	 */
	public synchronized ResourceManager getResourceManager()
	{
		if (_resourceManager == null)
			_resourceManager = new ResourceManager(_loginInfo, new RepositoryAccessJRPImpl(getWebIEngine()));

		return _resourceManager;
	}
}
