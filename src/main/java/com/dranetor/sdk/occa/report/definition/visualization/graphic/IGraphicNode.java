package com.dranetor.sdk.occa.report.definition.visualization.graphic;

import java.util.List;
import java.util.Locale;

/**
 * Generic base interface for IGraphic tree nodes. 
 */
public interface IGraphicNode
{
    String getId();
    /**
     * The node table caches wrappers by this value, not by getId.
     */
    String getUid();
    String getName(Locale locale);
    List<IGraphicNode> getChildren();
    IGraphicNode getParent();
}
