package com.dranetor.sdk.occa.report.definition.visualization;

import com.torvevia.visualization.GraphicInstanceFactory;

/**
 * Holds the factory of CVOM graphic instances that the host hands in.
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
        return s_graphicsInstanceFactory;
    }
}
