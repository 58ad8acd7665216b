package com.torvevia.dsl.services.datasource.impl;

public abstract class DataSourceException {

    public static class IncorrectVariableValueException extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    public static class InvalidAnswerException extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }
}
