package com.torvevia.cdz_inproc.client;

/**
 * Thrown when the in-process server container cannot be made, started or stopped.
 */
public class ContainerException extends Exception {

    private static final long serialVersionUID = 1L;

    public ContainerException(String message) {
        super(message);
    }
}
