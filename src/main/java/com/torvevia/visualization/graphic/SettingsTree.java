package com.torvevia.visualization.graphic;

import java.util.Iterator;

public class SettingsTree {

    public Iterator<SettingsTree> getChildren() { return null; } // TODO(decl)

    public int getChildrenSize() { return 0; } // TODO(arith)

    public IGraphicDefNode getDefinition() { return null; } // TODO(decl)
}
