package com.torvevia.visualization.dataexchange.definition;

import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;

/**
 * Data that a client hands to the visualization engine: dimension labels or measure values, with an id and the
 * client's properties.
 */
public abstract class DataContainer {

    private final String id;

    private final ClientInfoHolder clientInfo;

    protected DataContainer(String id, ClientInfoHolder clientInfo) {
        this.id = id;
        this.clientInfo = clientInfo;
    }

    public String getId() {
        return id;
    }

    public ClientInfoHolder getClientInfo() {
        return clientInfo;
    }
}
