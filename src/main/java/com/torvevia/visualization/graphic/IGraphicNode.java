package com.torvevia.visualization.graphic;

public interface IGraphicNode {

    IGraphicNode[] getChildren(); // TODO(decl)

    Object getDef(); // TODO(?CHAIN:getNodeType)

    IGraphicNode getParent(); // TODO(fixed)
}
