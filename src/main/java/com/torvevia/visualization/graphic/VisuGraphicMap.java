package com.torvevia.visualization.graphic;

import java.util.Iterator;

import com.torvevia.visualization.map.IGraphicMap;

public class VisuGraphicMap implements IGraphicMap {

    public Iterator iterator() { return null; } // TODO(decl)
}
