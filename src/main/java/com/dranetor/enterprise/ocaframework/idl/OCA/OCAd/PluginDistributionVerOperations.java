/*
 * Adds a versioned form of each platform call: every Ver method takes an int version before the
 * Platform, and the remaining parameters mirror the matching Ex call. Because the interface
 * extends PluginDistributionExOperations, an implementer provides ten calls, five versioned and
 * five inherited.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAd;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionExPackage.Platform;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPackage.plugin_category;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface PluginDistributionVer.
 */
public interface PluginDistributionVerOperations extends PluginDistributionExOperations
{
    boolean downloadPluginByTypeVer(int version, Platform platform, short pluginType, PluginListener plugin) throws oca_abuse;

    boolean downloadPluginVer(int version, Platform platform, String pluginName, PluginListener plugin) throws oca_abuse;

    String getPluginInfoByTypeVer(int version, Platform platform, short pluginType) throws oca_abuse;

    String getPluginInfoVer(int version, Platform platform, String pluginName) throws oca_abuse;

    String[] getPluginInfosVer(int version, Platform platform, plugin_category category) throws oca_abuse;
}
