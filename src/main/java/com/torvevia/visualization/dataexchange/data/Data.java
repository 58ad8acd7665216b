package com.torvevia.visualization.dataexchange.data;

import com.torvevia.visualization.dataexchange.data.impl.TreeNode;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public abstract class Data {

    public TreeNode[] getValues() { return null; }

    public int getValuesCount(int index) { return 0; }
}
