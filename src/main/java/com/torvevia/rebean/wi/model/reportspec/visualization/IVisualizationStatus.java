package com.torvevia.rebean.wi.model.reportspec.visualization;

public interface IVisualizationStatus {

    public enum Status {
        ERROR, GENERATED, USABLE, FULLY_SPECIFIED;
    }

    IVisualizationStatus.Status getVisualizationStatus();
}
