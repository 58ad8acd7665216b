package com.torvevia.mds.olap;

public class OlapException extends Exception {
    private static final long serialVersionUID = 1L;

    public static class IncorrectVariableValueException extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    public static class InvalidAnswerException extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }
}
