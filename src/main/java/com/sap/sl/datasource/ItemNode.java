/*
 * A node that wraps a business layer item and reports its parent TreeNode.
 */
package com.sap.sl.datasource;

public interface ItemNode
{
    BusinessLayerItem getItem();
    TreeNode getParent();
}
