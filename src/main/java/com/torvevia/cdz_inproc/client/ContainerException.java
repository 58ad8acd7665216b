package com.torvevia.cdz_inproc.client;

/**
 * Thrown when the collocated container cannot start or stop.
 */
public class ContainerException extends Exception {
    private static final long serialVersionUID = 1L;
}
