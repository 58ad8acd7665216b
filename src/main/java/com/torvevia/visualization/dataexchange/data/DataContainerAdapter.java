package com.torvevia.visualization.dataexchange.data;

public class DataContainerAdapter {

    public String getTitle() { return null; } // TODO(fixed)

    public void setData(Data data) {} // TODO(stmt)

    public void setTitle(String text) {} // TODO(stmt)
}
