package com.torvevia.visualization.graphic;

import java.util.List;

public class PropertyDef implements IGraphicDefNode {

    public VisuObject getDefaultValue() { return null; } // TODO(fixed)

    public String getId() { return null; } // TODO(decl)

    public PropertyDef[] getProperties() { return null; } // TODO(decl)

    public Object getRestrictions() { return null; } // TODO(?CAST)

    public Object getRootParent() { return null; } // TODO(?CHAIN:getId)

    public List<PropertyState> getStateList() { return null; } // TODO(decl)

    public VisuObjectType getType() { return null; } // TODO(decl)

    public boolean getVisibility() { return false; } // TODO(decl)
}
