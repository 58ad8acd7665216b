package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.List;

/**
 * The definition of a region: its subregions.
 */
public interface IRegionDef extends IGraphicDefNode
{
    List<IRegionDef> getRegions();
}
