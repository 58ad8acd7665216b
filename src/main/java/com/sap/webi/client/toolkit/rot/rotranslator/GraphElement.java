package com.sap.webi.client.toolkit.rot.rotranslator;

/**
 * The graph parts of the report output.
 */
public class GraphElement
{
    /**
     * The drill target of an image map area: the block and the map it belongs to.
     */
    public static class DrillContext
    {
        public String bid;
        public String mapName;
    }

    /**
     * One area of an image map.
     */
    public static class Area
    {
        public String shapeAttr;
        public String coordsAttr;
        public final DrillContext drillContext = new DrillContext();
    }
}
