/*
 * Definition node of a property: every method returns null or false, except getNodeType, which
 * reports PROPERTY. Region's properties hand out a new PropertyDef from both getDef and
 * getPropertyDef, so callers of these accessors get no default value, type, restrictions, states
 * or visibility.
 */
package com.torvevia.visualization.graphic;

import java.util.List;
import java.util.Locale;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class PropertyDef implements IGraphicDefNode {

    public VisuObject getDefaultValue() { return null; }

    public String getId() { return null; }

    public PropertyDef[] getProperties() { return null; }

    public PropertyDefRestrictions getRestrictions() { return null; }

    public IGraphicDefNode getRootParent() { return null; }

    public List<PropertyState> getStateList() { return null; }

    public VisuObjectType getType() { return null; }

    public PropertyDefVisibilityType getVisibility() { return null; }

    @Override
    public IGraphicDefNode.GraphicDefNodeType getNodeType() {
        // This is the only non-null answer the class gives, and it lets a holder of an
        // IGraphicDefNode tell this node is a property.
        return IGraphicDefNode.GraphicDefNodeType.PROPERTY;
    }

    public String getName(Locale locale) { return null; }

    public String getDescription(Locale locale) { return null; }

    /**
     * False agrees with both getProperties overloads and getChildren returning null: there are no
     * sub-properties.
     */
    public boolean hasProperties() { return false; }

    public PropertyDef[] getProperties(String stateId) { return null; }

    public SettingsTree getTree(PropertyFilter filter) { return null; }

    public IGraphicDefNode[] getChildren() { return null; }

    public IGraphicDefNode getParent() { return null; }

    public String getUid() { return null; }
}
