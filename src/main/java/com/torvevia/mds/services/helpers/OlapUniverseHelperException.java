package com.torvevia.mds.services.helpers;

public class OlapUniverseHelperException extends Exception {
    private static final long serialVersionUID = 1L;

    public static class ConnectionToOlapSourceFailedException extends OlapUniverseHelperException {
        private static final long serialVersionUID = 1L;
    }
}
