package com.torvevia.visualization.graphic;

public class GraphicDef implements IGraphicDefNode {

    public StyleDef getStyle(String text) { return null; } // TODO(decl)
}
