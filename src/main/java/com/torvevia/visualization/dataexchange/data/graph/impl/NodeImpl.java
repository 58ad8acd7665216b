package com.torvevia.visualization.dataexchange.data.graph.impl;

import com.torvevia.visualization.dataexchange.common.DataType;
import java.util.Properties;

public class NodeImpl {

    public NodeImpl(int index, DataType dataType, int index2, String text, Properties properties, int index3) {
    }
}
