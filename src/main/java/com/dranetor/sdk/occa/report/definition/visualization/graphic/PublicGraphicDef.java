package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * Wraps the CVOM public definition of a graphic.
 */
public class PublicGraphicDef extends GraphicDefNode implements IPublicGraphicDef
{
    PublicGraphicDef(com.torvevia.visualization.graphic.PublicGraphicDef publicGraphicDef, GraphicNodeTable graphicNodeTable)
    {
        super(publicGraphicDef, graphicNodeTable);
    }
}
