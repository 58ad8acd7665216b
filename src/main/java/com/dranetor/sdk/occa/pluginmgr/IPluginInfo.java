package com.dranetor.sdk.occa.pluginmgr;

public interface IPluginInfo
{
}
