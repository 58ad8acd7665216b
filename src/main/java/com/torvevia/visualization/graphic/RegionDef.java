package com.torvevia.visualization.graphic;

import java.util.Locale;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class RegionDef implements IGraphicDefNode {

    public String getId() { return null; }

    public String getName(Locale locale) { return null; }

    public PropertyDef[] getProperties() { return null; }

    public PropertyDef getProperty(String text) { return null; }

    public RegionDef[] getRegions() { return null; }

    public VisuFormat.Type getType() { return null; }

    public RegionDefVisiblity getVisibility() { return null; }
}
