package com.torvevia.visualization.dataexchange.data.impl;

import com.torvevia.visualization.dataexchange.data.Data;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class DoubleValueData extends Data {

    public DoubleValueData(Object value) {
    }
}
