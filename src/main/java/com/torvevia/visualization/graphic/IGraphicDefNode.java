package com.torvevia.visualization.graphic;

import java.util.Locale;

/**
 * A node of the definition of a graphic: the graphic, a region or a property.
 */
public interface IGraphicDefNode {

    public enum GraphicDefNodeType {
        GRAPHIC, REGION, PROPERTY;
    }

    IGraphicDefNode[] getChildren();

    String getDescription(Locale locale);

    String getId();

    String getName(Locale locale);

    IGraphicDefNode.GraphicDefNodeType getNodeType();

    IGraphicDefNode getParent();

    IGraphicDefNode getRootParent();

    String getUid();
}
