package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * A region of a graphic: its definition and its property values.
 */
public interface IRegion extends IGraphicNode
{
    IRegionDef getRegionDef();

    Object getPropertyValue(String propId);

    void setPropertyValue(String propId, Object value);

    /**
     * Copies this region's property values into the given region.
     */
    void copyTo(IRegion destRegion);

    boolean hasContent(IRegion otherRegion);
}
