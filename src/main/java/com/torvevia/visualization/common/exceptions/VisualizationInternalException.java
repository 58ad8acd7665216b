package com.torvevia.visualization.common.exceptions;

public class VisualizationInternalException extends Exception {
    private static final long serialVersionUID = 1L;
}
