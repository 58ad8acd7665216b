/*
 * Shape of a dimension's labels, kept by DimensionLabels; measure names are SIMPLE.
 */
package com.torvevia.visualization.dataexchange.common;

public enum DataStructure {
    SIMPLE, TREE;
}
