package com.torvevia.visualization.graphic;

import java.util.List;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class PropertyDef implements IGraphicDefNode {

    public VisuObjectProxy getDefaultValue() { return null; }

    public String getId() { return null; }

    public PropertyDef[] getProperties() { return null; }

    public Object getRestrictions() { return null; }

    public IGraphicDefNode getRootParent() { return null; }

    public List<PropertyState> getStateList() { return null; }

    public VisuObjectType getType() { return null; }

    public PropertyDefVisibilityType getVisibility() { return null; }
}
