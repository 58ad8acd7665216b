package com.torvevia.visualization.common.internal;

public class VisuVersion {

    public VisuVersion(String text) {
    }
}
