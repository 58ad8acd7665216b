package com.dranetor.sdk.occa.report.definition.visualization;

/**
 * Wraps the CVOM description of a kind of graphic.
 */
public class GraphicDescription
{
    private com.torvevia.visualization.GraphicDescription m_description;

    public GraphicDescription(com.torvevia.visualization.GraphicDescription description)
    {
        m_description = description;
    }

    /**
     * The ID of the kind of graphic, such as "pfjgraphics/bar".
     */
    public String getId()
    {
        return m_description == null ? null : m_description.getId();
    }
}
