package com.dranetor.sdk.plugin.authentication;

import com.dranetor.sdk.occa.pluginmgr.IPluginFactory;

/**
 * The plugin factory of the authentications that this SDK carries (secEnterprise, secLDAP,
 * secWinAD, secExternal): each names it in its descriptor under META-INF/CrystalEnterprise.Plugins,
 * and the session manager lists an authentication as installed once its factory loads.
 */
public class AuthenticationPluginFactory implements IPluginFactory
{
}
