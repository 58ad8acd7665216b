package com.torvevia.foundation.logging;

/**
 * Plain stand-in for the foundation runtime (logging, exceptions, command line), which is not here: it keeps what it is given and makes up no
 * results.
 */
public class LoggerManager {

    public static ILogger getLogger(Object value) { return null; }
}
