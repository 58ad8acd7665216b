package com.torvevia.visualization.dataexchange.definition;

import com.torvevia.visualization.dataexchange.common.ClientInfoHolder;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public abstract class DataContainer {

    public ClientInfoHolder getClientInfo() { return null; }

    public boolean getId() { return false; }
}
