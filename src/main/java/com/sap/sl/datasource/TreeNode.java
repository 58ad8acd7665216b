/*
 * A node of a perspective's tree, with its child nodes and its parent node.
 */
package com.sap.sl.datasource;

import java.util.List;

public interface TreeNode
{
    List<TreeNode> getChildren();
    TreeNode getParent();
}
