package com.torvevia.reports.visualization;

import com.torvevia.visualization.GraphicInstanceFactory;

/**
 * Plain stand-in for the visualization engine's server, which is not here: it hands out the
 * factory of the engine's stand-in graphics.
 */
public class CVOMServer
{
    private static final GraphicInstanceFactory GRAPHICS_INSTANCE_FACTORY = new GraphicInstanceFactory();

    public static GraphicInstanceFactory getGraphicsInstanceFactory()
    {
        return GRAPHICS_INSTANCE_FACTORY;
    }
}
