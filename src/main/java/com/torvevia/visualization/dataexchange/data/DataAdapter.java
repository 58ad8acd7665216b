package com.torvevia.visualization.dataexchange.data;

public class DataAdapter {

    public DatasetAdapter getDataset() { return null; } // TODO(decl)
}
