/*
 * Adapts one CVOM region to IRegion, with property writes kept in a local map. Reads check that
 * map first and fall back to the CVOM value converted by CVOMUtils. copyTo and hasContent walk the
 * ids the definition declares plus any held only in the map. Buffered values must be written with
 * pushPropertiesValues before synchronizePropertiesValues runs, since the latter discards them and
 * push leaves the map as it was. Children, parent and definition come through the shared
 * GraphicNodeTable.
 */
package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import com.dranetor.sdk.occa.report.definition.visualization.CVOMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Wraps a CVOM region. Property values set here are kept in EROM terms until
 * pushPropertiesValues writes them to the CVOM region; synchronizePropertiesValues drops them so
 * that values are read from the CVOM region again.
 */
public class Region implements IRegion
{
    private com.torvevia.visualization.graphic.Region m_region;
    private GraphicNodeTable m_graphicNodeTable;
    /**
     * Buffered values keyed by property id; a null value stored here still hides the CVOM value.
     */
    private Map<String, Object> m_propertyValues = new HashMap<String, Object>();

    Region(com.torvevia.visualization.graphic.Region region, GraphicNodeTable graphicNodeTable)
    {
        m_region = region;
        m_graphicNodeTable = graphicNodeTable;
    }

    public String getId()
    {
        return m_region.getId();
    }

    public String getUid()
    {
        return m_region.getUid();
    }

    public String getName(Locale locale)
    {
        com.torvevia.visualization.graphic.RegionDef def = m_region.getRegionDef();
        return def == null ? null : def.getName(locale);
    }

    public List<IGraphicNode> getChildren()
    {
        com.torvevia.visualization.graphic.IGraphicNode[] children = m_region.getChildren();
        if (children == null)
        {
            // A null child array gives a new empty list rather than null.
            return new ArrayList<IGraphicNode>();
        }
        return m_graphicNodeTable.getEROMIGraphicNodes(children, IGraphicNode.class);
    }

    public IGraphicNode getParent()
    {
        return m_graphicNodeTable.getEROMIGraphicNode(m_region.getParent(), IGraphicNode.class);
    }

    public IRegionDef getRegionDef()
    {
        return m_graphicNodeTable.getEROMIGraphicDefNode(m_region.getRegionDef(), IRegionDef.class);
    }

    public Object getPropertyValue(String propId)
    {
        // containsKey rather than a null check on get, so a buffered null is returned as null
        // instead of falling through to the CVOM region.
        if (m_propertyValues.containsKey(propId))
        {
            return m_propertyValues.get(propId);
        }
        return CVOMUtils.fromVisuObject(m_region.getPropertyValue(propId));
    }

    public void setPropertyValue(String propId, Object value)
    {
        m_propertyValues.put(propId, value);
    }

    /**
     * The IDs of the properties that the region's definition declares.
     */
    private List<String> getPropertyIds()
    {
        // Declared ids come first, in their definition's order, then buffered ids the definition
        // lacks: declared a, b with buffered b, c give a, b, c.
        List<String> ids = new ArrayList<String>();
        com.torvevia.visualization.graphic.RegionDef def = m_region.getRegionDef();
        com.torvevia.visualization.graphic.PropertyDef[] propertyDefs = def == null ? null : def.getProperties();
        if (propertyDefs != null)
        {
            for (com.torvevia.visualization.graphic.PropertyDef propertyDef : propertyDefs)
            {
                ids.add(propertyDef.getId());
            }
        }
        for (String id : m_propertyValues.keySet())
        {
            if (!ids.contains(id))
            {
                ids.add(id);
            }
        }
        return ids;
    }

    public void copyTo(IRegion destRegion)
    {
        if (destRegion == null)
        {
            return;
        }
        for (String id : getPropertyIds())
        {
            // Values go through getPropertyValue, so buffered values win over CVOM ones, and the
            // destination receives each one through its own setPropertyValue.
            destRegion.setPropertyValue(id, getPropertyValue(id));
        }
    }

    public boolean hasContent(IRegion otherRegion)
    {
        if (otherRegion == null)
        {
            return false;
        }
        // Only this region's ids are compared, so properties that the other region has in addition
        // never make the result false.
        for (String id : getPropertyIds())
        {
            Object value = getPropertyValue(id);
            Object otherValue = otherRegion.getPropertyValue(id);
            // Null-safe equality: two nulls match, while a null and a value do not.
            if (value == null ? otherValue != null : !value.equals(otherValue))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Drops the values kept here, so that they are read from the CVOM region again.
     */
    void synchronizePropertiesValues()
    {
        m_propertyValues.clear();
    }

    /**
     * Writes the values kept here to the CVOM region, typed by each property's definition.
     */
    void pushPropertiesValues()
    {
        com.torvevia.visualization.graphic.RegionDef def = m_region.getRegionDef();
        for (Map.Entry<String, Object> entry : m_propertyValues.entrySet())
        {
            // When the region has no definition, or the definition lacks the id, the type passed
            // to toVisuObject is null.
            com.torvevia.visualization.graphic.PropertyDef propertyDef = def == null ? null : def.getProperty(entry.getKey());
            PropertyDef.PropertyValueType type = propertyDef == null ? null
                    : CVOMUtils.toPropertyValueType(propertyDef.getType());
            m_region.setPropertyValue(entry.getKey(), CVOMUtils.toVisuObject(type, entry.getValue()));
        }
    }
}
