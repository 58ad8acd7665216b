package com.torvevia.visualization.dataexchange.data;

public class DatasetAdapter {

    public Object[] getAxisList() { return null; } // TODO(array)

    public int getCardinality() { return 0; } // TODO(decl)

    public Object[] getValueGroupList() { return null; } // TODO(array)
}
