package com.torvevia.visualization.dataexchange.definition;

import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;
import com.torvevia.visualization.dataexchange.data.DataAdapter;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class DataDescriptor {

    private ClientInfoHolder clientInfo;

    private DatasetDescriptor datasetDescriptor;

    public DataAdapter createDataAdapter() { return null; }

    public ClientInfoHolder getClientInfo() {
        return clientInfo;
    }

    public DataAdapter getDataAdapter() { return null; }

    public DataContainer getDataContainerById(String text) { return null; }

    public DataContainer[] getDataContainerList() { return null; }

    public DatasetDescriptor getDatasetDescriptor() {
        return datasetDescriptor;
    }

    public void setClientInfo(ClientInfoHolder clientInfoHolder) {
        this.clientInfo = clientInfoHolder;
    }

    public void setDatasetDescriptor(DatasetDescriptor datasetDescriptor) {
        this.datasetDescriptor = datasetDescriptor;
    }
}
