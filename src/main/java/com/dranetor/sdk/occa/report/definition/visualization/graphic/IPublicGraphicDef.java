package com.dranetor.sdk.occa.report.definition.visualization.graphic;

/**
 * The public definition of a graphic, the root of its definition tree.
 */
public interface IPublicGraphicDef extends IGraphicDefNode
{
}
