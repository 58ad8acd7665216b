package com.dranetor.sdk.occa.pluginmgr;

import com.dranetor.sdk.occa.infostore.IRightID;
import com.dranetor.sdk.occa.infostore.IRole;

/**
 * A role that a plugin defines: the role and the rights that the plugin adds to it.
 */
public interface IPluginRole
{

    public IRightID[] getRights();

    public IRole getRole();
}
