package com.torvevia.mds.services.helpers;

/**
 * Plain stand-in for the multidimensional (OLAP) services, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class OlapUniverseHelperException extends Exception {
    private static final long serialVersionUID = 1L;

    public static class ConnectionToOlapSourceFailedException extends OlapUniverseHelperException {
        private static final long serialVersionUID = 1L;

        public String getMessageKey() { return null; }
    }
}
