package com.dranetor.sdk.occa.report.definition.visualization;

import com.dranetor.sdk.occa.report.definition.visualization.graphic.GraphicNodeTable;
import com.dranetor.sdk.occa.report.definition.visualization.graphic.IGraphic;

/**
 * Wraps a CVOM graphic instance. The graphic and its regions are handed out through one node
 * table, so each CVOM node maps to a single wrapper for the life of the instance.
 */
public class GraphicInstance
{
    /**
     * The graphic that a new instance shows until its chart style turns it to another one
     * (ChartRequestHandler updates it from the style at once). The code fixes no default; this is
     * one of the graphic IDs that CVOMUtils knows.
     */
    private static final String DEFAULT_GRAPHIC_ID = "pfjgraphics/bar";

    private com.torvevia.visualization.GraphicInstance m_internalCVOMObject;
    private GraphicNodeTable m_graphicNodeTable = new GraphicNodeTable();

    public GraphicInstance(com.torvevia.visualization.GraphicInstance cvomGraphicInstance)
    {
        m_internalCVOMObject = cvomGraphicInstance;
    }

    /**
     * Creates an instance of the default graphic through the factory that VisualizationClient
     * holds.
     */
    public static GraphicInstance createGraphicInstance()
    {
        return new GraphicInstance(VisualizationClient.getGraphicsInstanceFactory().getGraphicInstance(DEFAULT_GRAPHIC_ID));
    }

    /**
     * A copy whose CVOM instance is a copy of this one's, made without its data feed.
     */
    public GraphicInstance clone()
    {
        return new GraphicInstance(com.dranetor.reports.reportdefinition.CVOMUtils.cloneGraphicInstance(m_internalCVOMObject));
    }

    public IGraphic getGraphic()
    {
        return m_graphicNodeTable.getEROMIGraphicNode(m_internalCVOMObject.getGraphic(), IGraphic.class);
    }

    public com.torvevia.visualization.GraphicInstance getInternalCVOMObject()
    {
        return m_internalCVOMObject;
    }

    /**
     * Turns the graphic to another kind. The wrappers handed out before belong to the old graphic,
     * so a new node table takes over.
     */
    public void cvomTurnTo(String graphicID)
    {
        m_internalCVOMObject.turnTo(graphicID);
        m_graphicNodeTable = new GraphicNodeTable();
    }
}
