package com.torvevia.visualization.graphic;

import java.util.Locale;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class GraphicDef implements IGraphicDefNode {

    public String getId() { return null; }

    public StyleDef getStyle(String text) { return null; }

    @Override
    public IGraphicDefNode.GraphicDefNodeType getNodeType() {
        return IGraphicDefNode.GraphicDefNodeType.GRAPHIC;
    }

    public IGraphicDefNode[] getChildren() { return null; }

    public String getDescription(Locale locale) { return null; }

    public String getName(Locale locale) { return null; }

    public IGraphicDefNode getParent() { return null; }

    public IGraphicDefNode getRootParent() { return null; }

    public String getUid() { return null; }
}
