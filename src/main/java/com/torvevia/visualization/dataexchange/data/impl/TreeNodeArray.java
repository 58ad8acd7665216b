package com.torvevia.visualization.dataexchange.data.impl;

import com.torvevia.visualization.dataexchange.common.DataType;

import com.torvevia.visualization.dataexchange.data.Data;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class TreeNodeArray extends Data {

    public TreeNodeArray(DataType dataType, Object value) {
    }
}
