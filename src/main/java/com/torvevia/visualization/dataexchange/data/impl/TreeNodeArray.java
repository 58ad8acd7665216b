package com.torvevia.visualization.dataexchange.data.impl;

import com.torvevia.visualization.dataexchange.common.DataType;

import com.torvevia.visualization.dataexchange.data.Data;

public class TreeNodeArray extends Data {

    public TreeNodeArray(DataType dataType, Object value) {
    }
}
