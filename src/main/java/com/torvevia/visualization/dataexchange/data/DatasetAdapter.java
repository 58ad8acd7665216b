package com.torvevia.visualization.dataexchange.data;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class DatasetAdapter {

    public Object[] getAxisList() { return null; }

    public int getCardinality() { return 0; }

    public Object[] getValueGroupList() { return null; }
}
