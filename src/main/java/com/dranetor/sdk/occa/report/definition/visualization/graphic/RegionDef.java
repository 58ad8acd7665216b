package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.List;

/**
 * Wraps a CVOM region definition. Subregion definitions come through the shared table, so each
 * CVOM node maps to a single wrapper.
 */
public class RegionDef extends GraphicDefNode implements IRegionDef
{
    private com.torvevia.visualization.graphic.RegionDef m_regionDef;

    RegionDef(com.torvevia.visualization.graphic.RegionDef regionDef, GraphicNodeTable graphicNodeTable)
    {
        super(regionDef, graphicNodeTable);
        m_regionDef = regionDef;
    }

    public List<IRegionDef> getRegions()
    {
        com.torvevia.visualization.graphic.RegionDef[] regions = m_regionDef.getRegions();
        if (regions == null)
        {
            regions = new com.torvevia.visualization.graphic.RegionDef[0];
        }
        return m_graphicNodeTable.getEROMIGraphicDefNodes(regions, IRegionDef.class);
    }
}
