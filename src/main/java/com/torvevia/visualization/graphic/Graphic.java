package com.torvevia.visualization.graphic;

/**
 * A graphic of the visualization (charting) engine, a renderer, which is not here: the engine's stand-in
 * (GraphicInstance.getGraphic) gives one that its ID describes.
 */
public abstract class Graphic implements IGraphic {
}
