package com.torvevia.visualization.dataexchange.data.graph.impl;

import java.util.ArrayList;

import com.torvevia.visualization.dataexchange.data.graph.IAxisTree;

public class AxisTreeImpl implements IAxisTree {

    public AxisTreeImpl(ArrayList arrayList, int index, NodeImpl nodeImpl) {
    }

    public void insertEdge(NodeImpl nodeImpl, NodeImpl nodeImpl2) {} // TODO(stmt)
}
