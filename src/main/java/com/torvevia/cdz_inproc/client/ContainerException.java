package com.torvevia.cdz_inproc.client;

/**
 * Plain stand-in for the in-process server container, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class ContainerException extends Exception {
    private static final long serialVersionUID = 1L;
}
