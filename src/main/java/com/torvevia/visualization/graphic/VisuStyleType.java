/*
 * Names the four kinds of data series style that VisuStyles uses as its keys.
 */
package com.torvevia.visualization.graphic;

public enum VisuStyleType {
    DATALABEL, LABEL_POSITION, LABEL_ALIGNMENT, LABEL_LAYOUT;
}
