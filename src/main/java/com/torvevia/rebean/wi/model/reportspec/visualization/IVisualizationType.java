package com.torvevia.rebean.wi.model.reportspec.visualization;

public interface IVisualizationType {

    boolean getCategory();

    String getID();

    String getName();
}
