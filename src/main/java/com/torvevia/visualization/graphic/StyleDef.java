package com.torvevia.visualization.graphic;

public class StyleDef {

    public IGraphicDefNode[] getChildren() { return null; } // TODO(decl)
}
