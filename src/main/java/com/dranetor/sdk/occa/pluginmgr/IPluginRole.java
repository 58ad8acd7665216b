package com.dranetor.sdk.occa.pluginmgr;

import com.dranetor.sdk.occa.infostore.IRightID;

public interface IPluginRole
{

    public IRightID[] getRights();
}
