package com.torvevia.visualization.graphic;

/**
 * A region of a graphic of the visualization (charting) engine, a renderer, which is not here: the engine creates it, so no class here
 * implements it.
 */
public abstract class Region implements IRegion {
}
