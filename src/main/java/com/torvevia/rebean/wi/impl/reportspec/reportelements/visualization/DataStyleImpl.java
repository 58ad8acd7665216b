/*
 * Gives property access to one chart data style. A property is found by id in the style's property
 * tree, and property definitions are listed from the style definition's child nodes. The
 * constructor stores the visualization, definition and style it is given. getProperty reads only
 * the style, getCVOMProperties reads only the definition, and getVisualization, getFilters and
 * getLocale return fixed or stored values.
 */
package com.torvevia.rebean.wi.impl.reportspec.reportelements.visualization;

import com.torvevia.rebean.internal.model.props.PropertyBinding;
import com.torvevia.rebean.internal.model.props.PropertyScanner;
import com.torvevia.rebean.wi.model.reportspec.visualization.IDataStyle;
import com.torvevia.sdk.core.contract.Check;
import com.torvevia.visualization.dataexchange.definition.DataStyle;
import com.torvevia.visualization.graphic.IGraphicDefNode;
import com.torvevia.visualization.graphic.IProperty;
import com.torvevia.visualization.graphic.PropertyDef;
import com.torvevia.visualization.graphic.StyleDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@PropertyBinding(CVOMPropertyBinding.class)
@PropertyScanner(CVOMPropertyScanner.class)
public class DataStyleImpl implements IDataStyle, CVOMPropertyContainer
{
    public DataStyleImpl(RSVisualization viz, StyleDef styleDef, DataStyle style)
    {
        visualization = viz;
        definition = styleDef;
        dataStyle = style;
    }

    public IProperty getProperty(String propertyId)
    {
        // A null id is rejected here, before the loop calls equals on it.
        Check.isNotNull(propertyId, "propertyId");
        IProperty[] props = dataStyle.getProperties();
        IProperty propertyToFind = null;
        // Walks the top-level properties in array order and stops at the first hit, so the first
        // match wins and null means no property matched.
        for (IProperty prop : props)
        {
            propertyToFind = getProperty(prop, propertyId);
            if (propertyToFind != null)
                break;
        }
        return propertyToFind;
    }

    private IProperty getProperty(IProperty p, String propertyId)
    {
        // Checks the node's own id first, then asks the node to search beneath itself.
        if (p.getId().equals(propertyId))
        {
            return p;
        }
        return p.getProperty(propertyId);
    }

    public PropertyDef[] getCVOMProperties()
    {
        IGraphicDefNode[] children = definition.getChildren();
        List<PropertyDef> defs = new ArrayList<PropertyDef>(children.length);
        // Only PROPERTY nodes are kept and cast; other node types among the children are skipped.
        for (IGraphicDefNode node : children)
        {
            if (node.getNodeType() == IGraphicDefNode.GraphicDefNodeType.PROPERTY)
            {
                defs.add((PropertyDef) node);
            }
        }
        return defs.toArray(new PropertyDef[defs.size()]);
    }

    public PropertyDef[] getCVOMProperties(String filter)
    {
        // A null filter returns every property definition.
        if (filter == null)
        {
            return getCVOMProperties();
        }

        PropertyDef[] allProperties = getCVOMProperties();
        List<PropertyDef> supportedProperties = new ArrayList<PropertyDef>();
        for (PropertyDef p : allProperties)
        {
            // The filter's text isn't compared here. Any non-null filter keeps only the
            // definitions whose id is one of the two listed in isSupported.
            if (isSupported(p))
            {
                supportedProperties.add(p);
            }
        }
        return supportedProperties.toArray(new PropertyDef[supportedProperties.size()]);
    }

    private boolean isSupported(PropertyDef propertyDef)
    {
        // Rebuilt on each call. For example, a definition with id "polarity" passes, while "color"
        // does not.
        List<String> supportedProperties = new ArrayList<String>(2);
        supportedProperties.add("regionType");
        supportedProperties.add("polarity");
        for (String propertyId : supportedProperties)
        {
            if (propertyId.equals(propertyDef.getId()))
                return true;
        }
        return false;
    }

    public RSVisualization getVisualization()
    {
        return visualization;
    }

    public List<String> getFilters()
    {
        // A new one-element list each call, so callers can change it without affecting later
        // calls.
        List<String> filter = new ArrayList<String>(1);
        filter.add("MeasureProperties");
        return filter;
    }

    public Locale getLocale()
    {
        return null;
    }

    private final RSVisualization visualization;

    private final DataStyle dataStyle;

    private final StyleDef definition;

}
