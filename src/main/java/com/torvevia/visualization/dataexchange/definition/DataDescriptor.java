package com.torvevia.visualization.dataexchange.definition;

import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;
import com.torvevia.visualization.dataexchange.data.DataAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data that a client hands to the visualization engine: its dataset, the client's properties, and the adapter that
 * carries the data of the dataset's containers.
 */
public class DataDescriptor {

    private ClientInfoHolder clientInfo;

    private DatasetDescriptor datasetDescriptor;

    private DataAdapter dataAdapter;

    /**
     * @return a new adapter for the containers of the dataset, which is then this descriptor's adapter
     */
    public DataAdapter createDataAdapter() {
        dataAdapter = new DataAdapter(datasetDescriptor);
        return dataAdapter;
    }

    public ClientInfoHolder getClientInfo() {
        return clientInfo;
    }

    /**
     * @return the adapter last created, or null
     */
    public DataAdapter getDataAdapter() {
        return dataAdapter;
    }

    /**
     * @return the container of the dataset with the id, or null
     */
    public DataContainer getDataContainerById(String id) {
        for (DataContainer container : getDataContainerList()) {
            if (container.getId() != null && container.getId().equals(id)) {
                return container;
            }
        }
        return null;
    }

    /**
     * @return the dimensions of the dataset's axes, then the measures of its groups
     */
    public DataContainer[] getDataContainerList() {
        List<DataContainer> containers = new ArrayList<DataContainer>();
        if (datasetDescriptor != null) {
            for (AnalysisAxis axis : datasetDescriptor.getAxes()) {
                containers.addAll(Arrays.asList(axis.getDimensionLabelsList()));
            }
            for (MeasureValuesGroup group : datasetDescriptor.getValueGroupList()) {
                containers.addAll(Arrays.asList(group.getMeasureValuesList()));
            }
        }
        return containers.toArray(new DataContainer[0]);
    }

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
