package com.torvevia.dsl.services.dataprovider;

/**
 * Plain stand-in for the semantic layer services, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class EmptyQueryOrStaleObjectsInQueryException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
