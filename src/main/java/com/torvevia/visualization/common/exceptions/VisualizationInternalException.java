package com.torvevia.visualization.common.exceptions;

/**
 * Plain stand-in for the visualization (charting) engine, a renderer, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class VisualizationInternalException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
