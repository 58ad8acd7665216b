package com.torvevia.dsl.services.lov;

/**
 * Plain stand-in for the semantic layer services, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class LovException extends Exception {
    private static final long serialVersionUID = 1L;
}
