package com.torvevia.dsl.services.datasource.impl;

/**
 * Plain stand-in for the semantic layer services, which is not here: it keeps what it is given and makes up no
 * results.
 */
public abstract class DataSourceException {

    public static class IncorrectVariableValueException extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    public static class InvalidAnswerException extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    public DataSourceException(Object value) {
    }
}
