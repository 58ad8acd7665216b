package com.torvevia.sdk.aspect;

/**
 * Plain stand-in for the AspectJ logging aspect, which is not here: it keeps what it is given and makes up no
 * results.
 */
public class LoggingContextAspect {

    public static LoggingContextAspect aspectOf() { return null; }
}
