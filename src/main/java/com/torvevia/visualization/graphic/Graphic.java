package com.torvevia.visualization.graphic;

/**
 * A graphic of the visualization (charting) engine, a renderer, which is not here: the engine creates it, so no class here
 * implements it.
 */
public abstract class Graphic implements IGraphic {
}
