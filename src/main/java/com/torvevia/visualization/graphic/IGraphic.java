package com.torvevia.visualization.graphic;

public interface IGraphic extends IGraphicNode {

    VisuObjectManager getObjectManager(); // TODO(decl)

    IRegion getRegion(String text); // TODO(name)
}
