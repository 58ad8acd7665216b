package com.torvevia.visualization.dataexchange.definition;

import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;
import com.torvevia.visualization.dataexchange.data.DataAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data that a client hands to the visualization engine: its dataset and the client's properties. The data
 * adapters are the engine's, which is not here (plain stand-in): there are none.
 */
public class DataDescriptor {

    private ClientInfoHolder clientInfo;

    private DatasetDescriptor datasetDescriptor;

    public DataAdapter createDataAdapter() { return null; }

    public ClientInfoHolder getClientInfo() {
        return clientInfo;
    }

    public DataAdapter getDataAdapter() { return null; }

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
