package com.dranetor.reports.common;

import java.awt.Shape;
import java.util.List;

/**
 * A region of a visualization: its id, its legend item, its shape and the contexts shown in it.
 */
public class VisualizationRegion
{
    private final String regionId;
    private final int legendItemIndex;
    private final Shape shape;
    private final List<VisualizationContext> contexts;

    public VisualizationRegion(String regionId, int legendItemIndex, Shape shape, List<VisualizationContext> contexts)
    {
        this.regionId = regionId;
        this.legendItemIndex = legendItemIndex;
        this.shape = shape;
        this.contexts = contexts;
    }

}
