package com.torvevia.visualization.graphic;

public enum VisuObjectProxyType {
    CONSTANT, FORMULA, RESOURCE;
}
