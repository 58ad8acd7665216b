package com.torvevia.visualization.common.exceptions;

public class NotImplementedException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
