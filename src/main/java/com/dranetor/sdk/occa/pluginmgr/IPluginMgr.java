package com.dranetor.sdk.occa.pluginmgr;

import com.dranetor.sdk.exception.SDKException;

/**
 * The plugins that the CMS distributes: each describes a kind of object, its rights and roles.
 */
public interface IPluginMgr
{
    /**
     * The categories of plugins.
     */
    public interface CePluginCategory
    {
        int DESKTOP = 0;
        int ADMIN = 1;
        int AUTHENTICATION = 2;
        int DESTINATION = 3;
    }

    /**
     * The plugin of the ProgID, such as "CrystalEnterprise.Folder".
     */
    public IPluginInfo getPluginInfo(String progID) throws SDKException;

    /**
     * The plugins of the category (CePluginCategory), in the CMS's order.
     */
    public IPluginInfo[] getPluginInfos(int category) throws SDKException;
}
