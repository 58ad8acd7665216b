/*
 * Declares one method that receives the installed authentications as a map of strings to strings.
 */
package com.dranetor.sdk.framework.internal;

import java.util.Map;

public interface ISecurityPluginResolver
{

    public void loadSecurityPluginsInfo(Map<String,String> installedAuths);
}
