package com.dranetor.sdk.occa.pluginmgr.internal;

import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.sdk.occa.pluginmgr.IPluginInfo;
import com.dranetor.sdk.occa.pluginmgr.IPluginSecurityInfo;

/**
 * A plugin as the CMS describes it, in a bag: SI_PROGID, SI_KIND, SI_OBTYPE, SI_DESCRIPTION,
 * SI_METAPLUGIN and SI_USE_ONLY_OWN_RIGHTS, and its security in the arrays SI_ROLES, SI_RIGHTS and
 * SI_LIMITS (each element a bag, the count in SI_TOTAL).
 */
class PluginInfo implements IPluginInfo, IInternalPluginInfo
{
    private final PropertyBag m_properties;
    private PluginSecurityInfo m_securityInfo;

    PluginInfo(PropertyBag properties)
    {
        m_properties = properties;
    }

    public String getProgID()
    {
        return m_properties.getString("SI_PROGID");
    }

    public String getKind()
    {
        return m_properties.getString("SI_KIND");
    }

    public int getType()
    {
        return m_properties.getInt("SI_OBTYPE");
    }

    public String getDescription()
    {
        return m_properties.getString("SI_DESCRIPTION");
    }

    public boolean isUseOnlyOwnRights()
    {
        return m_properties.getBoolean("SI_USE_ONLY_OWN_RIGHTS");
    }

    public synchronized IPluginSecurityInfo getPluginSecurityInfo()
    {
        if (m_securityInfo == null)
        {
            m_securityInfo = new PluginSecurityInfo(array("SI_ROLES"), array("SI_RIGHTS"), array("SI_LIMITS"), getType(),
                m_properties.getBoolean("SI_METAPLUGIN"), this);
        }
        return m_securityInfo;
    }

    /**
     * The array bag under the name; an empty one when the plugin has none.
     */
    private PropertyBag array(String name)
    {
        PropertyBag bag = m_properties.getPropertyBag(name);
        return bag != null ? bag : new PropertyBag();
    }

    public String toString()
    {
        return "(PluginInfo:progID=" + getProgID() + ",type=" + getType() + ")";
    }
}
