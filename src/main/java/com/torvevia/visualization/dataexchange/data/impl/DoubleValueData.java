package com.torvevia.visualization.dataexchange.data.impl;

import com.torvevia.visualization.dataexchange.data.Data;

/**
 * Data that a client hands to the visualization (charting) engine, a renderer, which is not here (plain stand-in): it
 * keeps what it is given.
 */
public class DoubleValueData extends Data {

    /**
     * @param values the values: an array of doubles, or of arrays of doubles
     */
    public DoubleValueData(Object values) {
        super(values);
    }
}
