package com.torvevia.visualization.graphic;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class PublicGraphicDef extends GraphicDef {

    public String getColorPalettePropertyId() { return null; }

    public String getColorPaletteRegionId() { return null; }

    public RegionDef getRegion(String text) { return null; }

    public RegionDef getRegionRoot() { return null; }

    public SettingsTree getTree(Object value) { return null; }
}
