package com.torvevia.visualization.dataexchange.data.graph.impl;

import java.util.ArrayList;

import com.torvevia.visualization.dataexchange.data.graph.IAxisTree;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class AxisTreeImpl implements IAxisTree {

    public AxisTreeImpl(ArrayList leafNodes, int dimensionCount, NodeImpl rootNode) {
    }

    public void insertEdge(NodeImpl parent, NodeImpl child) {}
}
