package com.torvevia.visualization.graphic;

public interface IGraphicDefNode {

    public enum GraphicDefNodeType {
        GRAPHIC, REGION, PROPERTY;
    }

    String getId();

    IGraphicDefNode.GraphicDefNodeType getNodeType();
}
