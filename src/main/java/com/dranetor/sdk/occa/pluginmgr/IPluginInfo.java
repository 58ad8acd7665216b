package com.dranetor.sdk.occa.pluginmgr;

/**
 * A plugin: the kind of object that it describes and the rights and roles of that kind.
 */
public interface IPluginInfo
{
    public String getProgID();

    public String getKind();

    /**
     * The object type, which the plugin's own rights carry in their high 16 bits.
     */
    public int getType();

    public String getDescription();

    public IPluginSecurityInfo getPluginSecurityInfo();
}
