package com.torvevia.visualization.dataexchange.data;

import com.torvevia.visualization.dataexchange.definition.DatasetDescriptor;

/**
 * The data that a client hands to the visualization (charting) engine for a data descriptor: an adapter for each data
 * container of the descriptor's dataset, which keeps the data set on it. The engine, a renderer, is not here.
 */
public class DataAdapter {

    private final DatasetAdapter dataset;

    public DataAdapter(DatasetDescriptor datasetDescriptor) {
        this.dataset = new DatasetAdapter(datasetDescriptor);
    }

    public DatasetAdapter getDataset() {
        return dataset;
    }

    /**
     * @return the adapter of the data container with the id, or null
     */
    public DataContainerAdapter getDataContainerAdapterById(String id) {
        for (AnalysisAxisAdapter axis : dataset.getAxisList()) {
            for (DataContainerAdapter adapter : axis.getDimensionLabelsList()) {
                if (id != null && id.equals(adapter.getId())) {
                    return adapter;
                }
            }
        }
        for (MeasureValuesGroupAdapter group : dataset.getValueGroupList()) {
            for (DataContainerAdapter adapter : group.getMeasureValuesList()) {
                if (id != null && id.equals(adapter.getId())) {
                    return adapter;
                }
            }
        }
        return null;
    }
}
