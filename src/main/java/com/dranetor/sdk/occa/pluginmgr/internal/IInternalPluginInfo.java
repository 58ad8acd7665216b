/*
 * A single flag: whether the plugin uses only its own rights.
 */
package com.dranetor.sdk.occa.pluginmgr.internal;

public interface IInternalPluginInfo
{

    public boolean isUseOnlyOwnRights();
}
