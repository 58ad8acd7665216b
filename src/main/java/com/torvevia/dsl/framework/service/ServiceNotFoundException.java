package com.torvevia.dsl.framework.service;

/**
 * Plain stand-in for the semantic layer services, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class ServiceNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;
}
