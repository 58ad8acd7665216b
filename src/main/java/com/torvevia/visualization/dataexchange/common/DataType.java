/*
 * Type of labels, kept by DimensionLabels and TreeNodeArray; measure names are STRING.
 */
package com.torvevia.visualization.dataexchange.common;

public enum DataType {
    STRING, DOUBLE, DATE, UNKNOWN;
}
