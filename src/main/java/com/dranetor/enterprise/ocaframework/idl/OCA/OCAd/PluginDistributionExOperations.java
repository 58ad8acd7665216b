/*
 * Declares the platform-specific plugin calls: each takes a Platform first, then a plugin name or
 * short type, with a PluginListener for downloads. The interface does not extend
 * PluginDistributionOperations, so these five calls stand alone.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAd;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExPackage.Platform;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPackage.plugin_category;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface PluginDistributionEx.
 */
public interface PluginDistributionExOperations
{
    boolean downloadPluginByTypeEx(Platform platform, short pluginType, PluginListener plugin) throws oca_abuse;

    boolean downloadPluginEx(Platform platform, String pluginName, PluginListener plugin) throws oca_abuse;

    String getPluginInfoByTypeEx(Platform platform, short pluginType) throws oca_abuse;

    String getPluginInfoEx(Platform platform, String pluginName) throws oca_abuse;

    String[] getPluginInfosEx(Platform platform, plugin_category category) throws oca_abuse;
}
