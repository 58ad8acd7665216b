package com.torvevia.visualization.dataexchange.definition;

public abstract class DataContainer {

    public Object getClientInfo() { return null; } // TODO(?CHAIN:getProperty,CHAIN:getProperties)

    public boolean getId() { return false; } // TODO(cond)
}
