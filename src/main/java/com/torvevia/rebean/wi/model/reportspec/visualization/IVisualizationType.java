package com.torvevia.rebean.wi.model.reportspec.visualization;

public interface IVisualizationType {

    boolean getCategory(); // TODO(cond)

    String getID(); // TODO(fixed)

    String getName(); // TODO(name)
}
