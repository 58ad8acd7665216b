package com.torvevia.mds.olap;

/**
 * An error of the multidimensional (OLAP) services, which throw it (they are not here).
 */
public class OlapException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * A variable of a query was answered with a value of the wrong kind.
     */
    public static class IncorrectVariableValueException extends RuntimeException {

        private static final long serialVersionUID = 1L;
    }

    /**
     * A prompt of a query was answered with values it does not accept.
     */
    public static class InvalidAnswerException extends RuntimeException {

        private static final long serialVersionUID = 1L;
    }
}
