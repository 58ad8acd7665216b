package com.torvevia.visualization.graphic;

import java.util.Iterator;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class SettingsTree {

    public Iterator<SettingsTree> getChildren() { return null; }

    public int getChildrenSize() { return 0; }

    public IGraphicDefNode getDefinition() { return null; }
}
