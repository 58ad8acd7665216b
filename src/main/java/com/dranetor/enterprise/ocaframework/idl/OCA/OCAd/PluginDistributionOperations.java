/*
 * Declares the base plugin distribution calls: download by name or short type through a
 * PluginListener with a boolean result, info by name or type as a string, infos by category, and
 * free. Every call except free may throw oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAd;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPackage.plugin_category;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

/**
 * The operations of the IDL interface PluginDistribution.
 */
public interface PluginDistributionOperations
{
    boolean downloadPlugin(String name, PluginListener listener) throws oca_abuse;

    boolean downloadPluginByType(short type, PluginListener listener) throws oca_abuse;

    void free();

    String getPluginInfo(String name) throws oca_abuse;

    String getPluginInfoByType(short type) throws oca_abuse;

    String[] getPluginInfos(plugin_category category) throws oca_abuse;
}
