/*
 * Looks plugins up in the server's map by ProgID, by SI_OBTYPE (the first match in map order) or
 * by SI_CATEGORY (all matches, possibly none), and packs each as a wire string. A missing ProgID
 * or type throws PLUGIN_NOT_FOUND.
 */
package com.dranetor.cms;

import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.WireOb2Packer;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPOA;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPackage.plugin_category;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginListener;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;

import java.util.ArrayList;
import java.util.List;

/**
 * The CMS stand-in's PluginDistribution: each plugin of the data file, as a wire object, by its
 * ProgID, its object type or its category (SI_CATEGORY).
 */
class CMSPluginDistribution extends PluginDistributionPOA
{
    private final CMSServer m_server;

    CMSPluginDistribution(CMSServer server)
    {
        m_server = server;
    }

    private static String toWire(PropertyBag plugin)
    {
        return new WireOb2Packer().pack(plugin, 0, 0, true);
    }

    public String getPluginInfo(String progID) throws oca_abuse
    {
        PropertyBag plugin = m_server.m_plugins.get(progID);
        if (plugin == null)
            throw CMSServer.abuse(CMSServer.PLUGIN_NOT_FOUND, "No plugin has the ProgID " + progID + ".");
        return toWire(plugin);
    }

    public String getPluginInfoByType(short type) throws oca_abuse
    {
        for (PropertyBag plugin : m_server.m_plugins.values())
        {
            if (plugin.getInt("SI_OBTYPE") == type)
                return toWire(plugin);
        }
        throw CMSServer.abuse(CMSServer.PLUGIN_NOT_FOUND, "No plugin has the object type " + type + ".");
    }

    public String[] getPluginInfos(plugin_category category)
    {
        List<String> plugins = new ArrayList<String>();
        for (PropertyBag plugin : m_server.m_plugins.values())
        {
            if (plugin.getInt("SI_CATEGORY") == category.value())
                plugins.add(toWire(plugin));
        }
        return plugins.toArray(new String[plugins.size()]);
    }

    public boolean downloadPlugin(String name, PluginListener listener)
    {
        throw CMSServer.unsupported("downloadPlugin");
    }

    public boolean downloadPluginByType(short type, PluginListener listener)
    {
        throw CMSServer.unsupported("downloadPluginByType");
    }

    public void free()
    {
    }
}
