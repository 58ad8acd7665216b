package com.sap.sl.datasource;

import java.util.List;

/**
 * A view of the items of a data source, as a tree of folders and items.
 */
public interface Perspective
{
    List<TreeNode> getRootNodes();
}
