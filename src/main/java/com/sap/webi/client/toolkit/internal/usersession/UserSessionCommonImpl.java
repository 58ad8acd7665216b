/*
 * Holds the per-user session state shared by the session variants. That state is the LoginInfo,
 * used as a key-value store for session data; the engine used to send requests; and a
 * ResourceManager that subclasses create on demand. After login, postLoginProcess copies server
 * session attributes into LoginInfo, builds the core context and stores a SecurityInfo;
 * getAboutInfos and saveSettings then rely on that context and SecurityInfo. Logon, logoff,
 * password change and the licence check are empty or return fixed defaults here, and subclasses
 * may override them.
 */
package com.sap.webi.client.toolkit.internal.usersession;

import com.torvevia.rebean.wi.server.user.requests.AboutInfoRequest;
import com.torvevia.rebean.wi.services.IConfigurationService;
import com.torvevia.sdk.core.context.IContext;
import com.torvevia.sdk.core.server.internal.MapServerResponse;
import com.sap.webi.client.toolkit.AboutInfos;
import com.sap.webi.client.toolkit.IWebIEngine;
import com.sap.webi.client.toolkit.LoginInfo;
import com.sap.webi.client.toolkit.LoginKey;
import com.sap.webi.client.toolkit.SecurityInfo;
import com.sap.webi.client.toolkit.SystemInfo;
import com.sap.webi.client.toolkit.exception.WIException;
import com.sap.webi.client.toolkit.logger.WILogger;
import com.sap.webi.client.toolkit.repository.ResourceManager;
import com.sap.webi.client.toolkit.resource.LocaleEx;
import com.sap.webi.client.toolkit.services.ServicesHelper;
import com.sap.webi.client.toolkit.usersession.IUserSession;

import java.util.List;
import java.util.Locale;
import java.util.Map;

abstract class UserSessionCommonImpl implements IUserSession 
{
	protected ResourceManager _resourceManager;
	protected LoginInfo _loginInfo;
	private IWebIEngine _webiEngine;

	/**
	 * Set only by logonWithSerializedSession in this class; isLogged reads it.
	 */
	protected boolean _isLogged = false;

	public UserSessionCommonImpl(LoginInfo id, IWebIEngine webiEngine) 
	{
		_loginInfo = id;
		_webiEngine = webiEngine;
	}
	
	protected IWebIEngine getWebIEngine()
	{
		return _webiEngine;
	}

	public void free() 
	{
		WILogger.debug(this, "Freeing Repository");
		
		// The login reference is dropped first. The manager field is then cleared after freeing,
		// so a second free() call skips it.
		_loginInfo = null;

		if (_resourceManager != null)
		{
			_resourceManager.free();
			_resourceManager = null;
		}

		WILogger.debug(this, "Free Repository done");
	}

	public boolean isLogged() 
	{
		return _isLogged;
	}

	public synchronized void logon() throws WIException 
	{
	}
	
	public synchronized void logonWithSerializedSession() throws WIException 
	{
		// Does nothing when already logged in. When LoginInfo holds a serialized session, no fresh
		// logon happens: postLoginProcess gets null attributes, so the stored session keys stay as
		// they are, and security data is still loaded.
		if (!isLogged()) 
		{
			if (_loginInfo.getString(LoginKey.SERIALIZEDSESSION) != null)
			{
				postLoginProcess(null, true);
				_isLogged = true;
			}
			else
				logon();
		}
	}

	public synchronized void logoff() 
	{
	}

	public String getCachePath() throws WIException
	{
		return null;
	}

	public void setPathes(String userDocsPath, String universePath)
	{
	}

	public AboutInfos getAboutInfos()
	{
	    return getAboutInfos(LocaleEx.getDefault());
	}
	
	public AboutInfos getAboutInfos(Locale locale)
	{
		AboutInfoRequest about = new AboutInfoRequest(locale);
		// The response is cast to MapServerResponse. Each field below comes from its attribute
		// map, and a missing key leaves that field null.
		MapServerResponse response = (MapServerResponse) getWebIEngine().processRequest(about, _loginInfo.getCoreContext());
		Map<String, String> map = response.getAttributes();
		
		AboutInfos infos = new AboutInfos();
		infos.acknowlegement_text = map.get("AboutInfo.ABOUT_acknowlegement_text");
		infos.patentNumbers = map.get("AboutInfo.ABOUT_Patentnumbers");
		infos.copyright_Desktop_products = map.get("AboutInfo.ABOUT_COPYRIGHT_Desktop_products");
		infos.publicName = map.get("AboutInfo.ABOUT_PublicName");
		infos.acknowlegement_title = map.get("AboutInfo.ABOUT_acknowlegement_title");
		infos.copyright_text = map.get("AboutInfo.ABOUT_COPYRIGHT_Text");
		infos.BO_InitialAuthor = map.get("AboutInfo.ABOUT_BO_InitialAuthor");
		//Version informations
		IConfigurationService confService = ServicesHelper.getConfigurationService();
		
		// Version and patch description are filled only when a core context exists; otherwise they
		// keep the AboutInfos defaults.
		if(_loginInfo!=null && _loginInfo.getCoreContext()!=null)
		{
			infos.version = confService.getVersion(_loginInfo.getCoreContext());
			infos.patches = confService.getVersionDescription(_loginInfo.getCoreContext());
		}
		return infos;
	}
	
	
	public SystemInfo getSystemDefaultInfo()
	{
		return null;
	}

	protected void postLoginProcess(Map<String, String> attributes, boolean bProcessSecurity)
	{
		// The SecurityInfo starts empty; with null attributes its password flags are never set
		// from the server.
		SecurityInfo secInfo = new SecurityInfo();

		if (attributes != null)
		{
			_loginInfo.set(LoginKey.SERIALIZEDSESSION, attributes.get("SessionInfo.serSession"));
			String token = attributes.get("SessionInfo.defaultToken");
			// A missing default token is stored as an empty string, while the other keys are
			// stored as whatever the map returns, including null.
			token = (token == null ? "" : token);
			_loginInfo.set(LoginKey.LOGONTOKEN, token);
			_loginInfo.set(LoginKey.DOMAIN, attributes.get("SessionInfo.domain"));
			_loginInfo.set(LoginKey.USERNAME, attributes.get("SessionInfo.userName"));
	
			// A server already chosen by the caller is kept; the server's config name is used only
			// when none is set.
			if (_loginInfo.get(LoginKey.SERVER) == null)
				_loginInfo.set(LoginKey.SERVER, attributes.get("SessionInfo.configName"));
	
			// Boolean.parseBoolean yields false for a missing value or any value other than
			// "true", so an absent flag reads as false.
			secInfo.canChangePassword = Boolean.parseBoolean(attributes.get("SessionInfo.canChangePassword"));
			secInfo.mustChangePassword = Boolean.parseBoolean(attributes.get("SessionInfo.mustChangePassword"));
		}
		
		// The universe path is filled only if it is unset and getSystemDefaultInfo returns an
		// object. In this class that method returns null, so the branch runs only in subclasses
		// that override it.
		if (_loginInfo.get(LoginKey.UNIVERSEPATH) == null && getSystemDefaultInfo() != null)
			_loginInfo.set(LoginKey.UNIVERSEPATH, getSystemDefaultInfo().getUniversesPath());
		
		// Built only after the session keys above are stored in the LoginInfo passed to the
		// engine; the security calls below need this context.
		IContext coreContext = getWebIEngine().createCoreContext(_loginInfo);

		_loginInfo.set(LoginKey.CORECONTEXT, coreContext);
		
		// With bProcessSecurity false, the secured commands and settings are not fetched, but the
		// SecurityInfo is still stored.
		if (bProcessSecurity)
		{
			List<String> securedCommands = ServicesHelper.getConfigurationService().getUserSecuredCommands(coreContext);
			secInfo.addSecurities(securedCommands);

			Map<String, String> app = ServicesHelper.getConfigurationService().getAppSettings(coreContext);
			Map<String, String> user = ServicesHelper.getConfigurationService().getUserSettings(coreContext);
			secInfo.addSettings(app, user);
		}
		
		_loginInfo.set(LoginKey.SECURITYINFO, secInfo);
	}
	
	public SecurityInfo saveSettings(Map<String, String> app, Map<String, String> user)
	{
		// Each side is written, then read back from the server, and only the read-back maps go
		// into SecurityInfo. A null argument skips that side and passes null to addSettings.
		Map<String, String> readApp = null;
		Map<String, String> readUser = null;

		if (app != null)
		{
			ServicesHelper.getConfigurationService().setAppSettings(_loginInfo.getCoreContext(), app);
			readApp = ServicesHelper.getConfigurationService().getAppSettings(_loginInfo.getCoreContext());
		}
		
		if (user != null)
		{
			ServicesHelper.getConfigurationService().setUserSettings(_loginInfo.getCoreContext(), user);
			readUser = ServicesHelper.getConfigurationService().getUserSettings(_loginInfo.getCoreContext());	
		}
		
		// Requires a SecurityInfo already stored by postLoginProcess; that same object is updated
		// and returned.
		SecurityInfo currentSecurityInfo = (SecurityInfo) _loginInfo.get(LoginKey.SECURITYINFO);
		currentSecurityInfo.addSettings(readApp, readUser);
		
		return currentSecurityInfo;
	}
	
	public void changePassword(String oldPass, String newPass) 
	{
	}

	public boolean checkLicense(String license)
	{
		return false;
	}
}
