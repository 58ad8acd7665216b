package com.torvevia.dsl.services.datasource.impl;

/**
 * An error of the data sources of the semantic layer services, which throw it (they are not here).
 */
public class DataSourceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * A variable of a query was answered with a value of the wrong kind.
     */
    public static class IncorrectVariableValueException extends DataSourceException {

        private static final long serialVersionUID = 1L;
    }

    /**
     * A prompt of a query was answered with values it does not accept.
     */
    public static class InvalidAnswerException extends DataSourceException {

        private static final long serialVersionUID = 1L;
    }
}
