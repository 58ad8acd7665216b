package com.torvevia.visualization.graphic;

import java.util.Iterator;

import com.torvevia.visualization.map.IGraphicMap;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisuGraphicMap implements IGraphicMap {

    public Iterator iterator() { return null; }
}
