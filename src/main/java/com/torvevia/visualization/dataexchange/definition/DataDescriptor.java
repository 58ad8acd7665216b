package com.torvevia.visualization.dataexchange.definition;

import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;
import com.torvevia.visualization.dataexchange.data.DataAdapter;

public class DataDescriptor {

    public instance. createDataAdapter() { return null; } // TODO(decl)

    public Object getClientInfo() { return null; } // TODO(?CHAIN:getProperties)

    public DataAdapter getDataAdapter() { return null; } // TODO(name)

    public DataContainer getDataContainerById(String text) { return null; } // TODO(decl)

    public DataContainer[] getDataContainerList() { return null; } // TODO(decl)

    public DatasetDescriptor getDatasetDescriptor() { return null; } // TODO(decl)

    public void setClientInfo(ClientInfoHolder clientInfoHolder) {} // TODO(stmt)

    public void setDatasetDescriptor(DatasetDescriptor datasetDescriptor) {} // TODO(stmt)
}
