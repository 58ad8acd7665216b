package com.torvevia.visualization.dataexchange.data.graph.impl;

import com.torvevia.visualization.dataexchange.common.DataType;
import java.util.Properties;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class NodeImpl {

    public NodeImpl(int index, DataType dataType, int index2, String text, Properties properties, int index3) {
    }
}
