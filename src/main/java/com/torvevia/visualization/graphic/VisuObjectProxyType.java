package com.torvevia.visualization.graphic;

/**
 * How a property value is given: a constant, a formula, a graphic resource or a custom value.
 */
public enum VisuObjectProxyType {
    CONSTANT, FORMULA, RESOURCE, CUSTOM_VALUE;
}
