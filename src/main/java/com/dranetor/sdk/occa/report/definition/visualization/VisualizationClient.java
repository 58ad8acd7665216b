package com.dranetor.sdk.occa.report.definition.visualization;

import com.torvevia.reports.visualization.CVOMServer;
import com.torvevia.visualization.GraphicInstanceFactory;

/**
 * Holds the factory of CVOM graphic instances that the host hands in; where none was handed in,
 * the graphics come from the visualization engine of this process.
 */
public class VisualizationClient
{
    private static GraphicInstanceFactory s_graphicsInstanceFactory;

    public static void setGraphicsInstanceFactory(GraphicInstanceFactory factory)
    {
        s_graphicsInstanceFactory = factory;
    }

    static GraphicInstanceFactory getGraphicsInstanceFactory()
    {
        return s_graphicsInstanceFactory != null ? s_graphicsInstanceFactory : CVOMServer.getGraphicsInstanceFactory();
    }
}
