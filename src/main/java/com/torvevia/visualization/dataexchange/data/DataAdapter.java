package com.torvevia.visualization.dataexchange.data;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class DataAdapter {

    public DataContainerAdapter getDataContainerAdapterById(boolean flag) { return null; }

    public DatasetAdapter getDataset() { return null; }
}
