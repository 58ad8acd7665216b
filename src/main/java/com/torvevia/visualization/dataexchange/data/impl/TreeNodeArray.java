package com.torvevia.visualization.dataexchange.data.impl;

import com.torvevia.visualization.dataexchange.common.DataType;
import com.torvevia.visualization.dataexchange.data.Data;

import java.util.Collection;

/**
 * Data that a client hands to the visualization (charting) engine, a renderer, which is not here (plain stand-in): it
 * keeps what it is given.
 */
public class TreeNodeArray extends Data {

    private final DataType dataType;

    /**
     * @param nodes the tree nodes: an array or a collection of them
     */
    public TreeNodeArray(DataType dataType, Object nodes) {
        super(nodes instanceof Collection<?> ? ((Collection<?>) nodes).toArray(new TreeNode[0]) : nodes);
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }
}
