package com.torvevia.visualization.common.exceptions;

public class VisualizationRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
