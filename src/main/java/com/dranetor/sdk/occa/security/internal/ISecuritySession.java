/*
 * Declares what a logged-on session exposes: server name and version, rights and cache controllers
 * in two parallel API forms, logon and session tokens, locale, session folder and lifecycle state.
 * Integer version constants give callers fixed values to compare getAPSVersion results against,
 * and CURRENT_VERSION repeats the newest of them.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.ILogonTokenMgr;
import com.dranetor.sdk.occa.security.ISecCacheController;
import com.dranetor.sdk.occa.security.ISecCacheControllerAdmin;
import com.dranetor.sdk.occa.security.ISecRights;
import com.dranetor.sdk.occa.security.ISecRightsAdmin;
import com.dranetor.sdk.occa.security.ISecurityInfoMgr;
import com.dranetor.sdk.occa.security.IUserInfo;
import com.dranetor.sdk.properties.IProperties;

import java.util.Locale;
import java.util.Map;

public interface ISecuritySession {
	/**
	 * The version constants ascend in declaration order, so they can be ranked by plain integer
	 * comparison.
	 */
	public static final int APSVersion9_0 = 0x384;
	public static final int APSVersion10 = 0x3e8;
	public static final int APSVersion11 = 0x44c;
	public static final int APSVersion11_5 = 0x47e;
	public static final int APSVersion12 = 0x4b0;
	public static final int APSVersion14 = 0x578;
	/**
	 * Holds the same value as APSVersion14, the largest constant declared here.
	 */
	public static final int CURRENT_VERSION = 0x578;
	public abstract String getAPSName();
	public abstract int getAPSVersion() throws SDKException;
	public abstract int getAPSVersion(boolean refresh) throws SDKException;
	public abstract String getAPSVersionString() throws SDKException;
	public abstract int getSDKVersion();
	public abstract String getClusterName();
	/**
	 * Rights and cache controllers come in two forms: the plain getters return IRights,
	 * IRightsAdmin, ICacheController and ICacheControllerAdmin from this package, and the Ex
	 * getters return the ISec types from the public security package.
	 */
	public abstract IRights getRights() throws SDKException;
	public abstract IRightsAdmin getRightsAdmin() throws SDKException;
	public abstract ISecRights getRightsEx() throws SDKException;
	public abstract ISecRightsAdmin getRightsAdminEx() throws SDKException;
	public abstract ILogonTokenMgr getLogonTokenMgr() throws SDKException;
	public abstract ICacheController getSecCache() throws SDKException;
	public abstract ICacheControllerAdmin getSecCacheAdmin()
	        throws SDKException;
	public abstract ISecCacheController getSecCacheEx() throws SDKException;
	public abstract ISecCacheControllerAdmin getSecCacheAdminEx()
	        throws SDKException;
	public abstract IUserInfo getUserInfo() throws SDKException;
	public abstract String getUserURI();
	public abstract String getLogonToken();
	public abstract String getSessionToken();
	public abstract String getSessionID();
	public abstract String getSessionCUID() throws SDKException;
	public abstract long getTimeOffset() throws SDKException;
	public abstract String getClientTypeCUID() throws SDKException;
	/**
	 * Logging off and expiring are separate transitions, each with its own query:
	 * isSessionLoggedOff and isSessionExpired.
	 */
	public abstract void logoff();
	public abstract int getSessionFolderID() throws SDKException;
	public abstract void setSessionFolderID(int folderID);
	public abstract boolean isServerLogonSession();
	public abstract boolean isSessionLoggedOff();
	public abstract boolean isSessionExpired();
	public abstract void expire();
	public abstract ISecurityInfoMgr getSecurityInfoMgr() throws SDKException;
	public abstract boolean isUserDefaultLocale() throws SDKException;
	/**
	 * Takes no locale; it pairs with isUserDefaultLocale, while setLocale sets an explicit locale.
	 */
	public abstract void setUserDefaultLocale() throws SDKException;
	public abstract Locale getLocale() throws SDKException;
	public abstract void setLocale(Locale locale) throws SDKException;
	public abstract Locale getEffectivePreferredViewingLocale()
	        throws SDKException;
	public abstract Map getExecutionInfo() throws SDKException;
	public abstract String getTrustedToken(String[] values, String value)
	        throws SDKException;
	public abstract IProperties getSystemInfoProperties() throws SDKException;
	public abstract byte[] getSessionKey();
}
