package com.torvevia.visualization.graphic;

import com.torvevia.visualization.map.IGraphicMap;
import java.util.Iterator;

/**
 * The map of the regions of a rendered graphic of the visualization (charting) engine, a renderer, which is not here: the engine creates it, so no class here
 * implements it.
 */
public abstract class VisuGraphicMap implements IGraphicMap {

    public abstract Iterator iterator();
}
