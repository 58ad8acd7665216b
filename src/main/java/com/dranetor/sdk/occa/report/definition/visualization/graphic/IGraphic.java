/*
 * Graphic-level SDK node that reads and writes property values by region id and property id, and
 * lists or looks up its regions and public definition.
 */
package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import com.dranetor.sdk.occa.report.definition.visualization.GraphicDescription;

import java.util.List;

/**
 * The public interface for a Graphic instance. 
 */
public interface IGraphic extends IGraphicNode
{
    GraphicDescription getGraphicDescription();
    void setPropertyValue(String regId, String propId, Object value);
    Object getPropertyValue(String regId, String propId);
    List<IRegion> getRegions();
    IRegion getRegion(String regionDefId);
    IPublicGraphicDef getPublicGraphicDef();
}
