package com.torvevia.dsl.services.dataprovider;

public class EmptyQueryOrStaleObjectsInQueryException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
