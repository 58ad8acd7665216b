/*
 * Wraps one visualization-library definition node behind the SDK IGraphicDefNode interface. Id,
 * uid, names and descriptions pass straight through, while children, parent and root parent are
 * turned into SDK wrappers by the shared GraphicNodeTable, which hands out one wrapper per
 * underlying uid.
 */
package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.List;
import java.util.Locale;

public class GraphicDefNode implements IGraphicDefNode
{
    com.torvevia.visualization.graphic.IGraphicDefNode m_graphicDefNode;
    GraphicNodeTable m_graphicNodeTable;

    GraphicDefNode(com.torvevia.visualization.graphic.IGraphicDefNode graphicDefNode,
            GraphicNodeTable graphicNodeTable)
    {
        this.m_graphicDefNode = graphicDefNode;
        this.m_graphicNodeTable = graphicNodeTable;
    }

    @Override
    public List<IGraphicDefNode> getChildren()
    {
        // A child of a kind the table cannot wrap raises ReportSDKIllegalArgumentException rather
        // than being dropped.
        return this.m_graphicNodeTable.getEROMIGraphicDefNodes(
                this.m_graphicDefNode.getChildren(),
                IGraphicDefNode.class);
    }

    @Override
    public String getDescription(Locale locale)
    {
        return this.m_graphicDefNode.getDescription(locale);
    }

    @Override
    public String getId()
    {
        return this.m_graphicDefNode.getId();
    }

    @Override
    public String getName(Locale locale)
    {
        return this.m_graphicDefNode.getName(locale);
    }

    @Override
    public GraphicDefNodeType getNodeType()
    {
        // Maps the library's node type onto the SDK enum constant of the same name; any other
        // value gives null.
        com.torvevia.visualization.graphic.IGraphicDefNode.GraphicDefNodeType type;
        type = this.m_graphicDefNode.getNodeType();
        switch (type)
        {
        case GRAPHIC:
            return IGraphicDefNode.GraphicDefNodeType.GRAPHIC;

        case REGION:
            return IGraphicDefNode.GraphicDefNodeType.REGION;

        case PROPERTY:
            return IGraphicDefNode.GraphicDefNodeType.PROPERTY;

        default:
            // Not reachable.
            return null;
        }
    }

    @Override
    public IGraphicDefNode getParent()
    {
        // Returns null when the underlying node has no parent, since the table maps a null node to
        // null.
        return m_graphicNodeTable.getEROMIGraphicDefNode(
                this.m_graphicDefNode.getParent(),
                IGraphicDefNode.class);
    }

    @Override
    public IGraphicDefNode getRootParent()
    {
        return m_graphicNodeTable.getEROMIGraphicDefNode(
                this.m_graphicDefNode.getRootParent(),
                IGraphicDefNode.class);
    }

    @Override
    public String getUid()
    {
        return this.m_graphicDefNode.getUid();
    }

}
