package com.torvevia.visualization.graphic;

import java.util.Locale;

public class RegionDef implements IGraphicDefNode {

    public String getId() { return null; } // TODO(decl)

    public String getName(Locale locale) { return null; } // TODO(decl)

    public PropertyDef[] getProperties() { return null; } // TODO(decl)

    public PropertyDef getProperty(String text) { return null; } // TODO(decl)

    public RegionDef[] getRegions() { return null; } // TODO(decl)

    public VisuFormat.Type getType() { return null; } // TODO(name)

    public boolean getVisibility() { return false; } // TODO(decl)
}
