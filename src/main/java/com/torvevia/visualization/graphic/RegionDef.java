package com.torvevia.visualization.graphic;

import java.util.Locale;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results. The definition of a region has the region's ID, and no regions or property definitions of its own.
 */
public class RegionDef implements IGraphicDefNode {

    private final String id;

    RegionDef(String id) {
        this.id = id;
    }

    public String getId() { return id; }

    public String getName(Locale locale) { return null; }

    public PropertyDef[] getProperties() { return new PropertyDef[0]; }

    public PropertyDef getProperty(String text) { return null; }

    public RegionDef[] getRegions() { return new RegionDef[0]; }

    public RegionDefType getType() { return null; }

    public RegionDefVisiblity getVisibility() { return null; }

    @Override
    public IGraphicDefNode.GraphicDefNodeType getNodeType() {
        return IGraphicDefNode.GraphicDefNodeType.REGION;
    }

    public IGraphicDefNode[] getChildren() { return null; }

    public String getDescription(Locale locale) { return null; }

    public IGraphicDefNode getParent() { return null; }

    public IGraphicDefNode getRootParent() { return null; }

    public String getUid() { return null; }
}
