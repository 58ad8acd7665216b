package com.dranetor.sdk.occa.pluginmgr;

import com.dranetor.sdk.occa.infostore.IRightID;

/**
 * The rights, limits and roles that a plugin defines.
 */
public interface IPluginSecurityInfo
{
    /**
     * The plugin's own rights and those of its roles.
     */
    public IRightID[] getKnownRights();

    public IRightID[] getKnownLimits();

    public IPluginRole[] getPluginRoles();
}
