package com.torvevia.mds.olap;

/**
 * Plain stand-in for the multidimensional (OLAP) services, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class OlapException extends Exception {
    private static final long serialVersionUID = 1L;

    public static class IncorrectVariableValueException extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    public static class InvalidAnswerException extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }
}
