/*
 * Common tree node: id, uid, parent, children and definition.
 */
package com.torvevia.visualization.graphic;

public interface IGraphicNode {

    IGraphicNode[] getChildren();

    IGraphicDefNode getDef();

    String getId();

    IGraphicNode getParent();

    String getUid();
}
