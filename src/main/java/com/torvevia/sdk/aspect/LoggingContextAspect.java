package com.torvevia.sdk.aspect;

public class LoggingContextAspect {

    public static LoggingContextAspect aspectOf() { return null; } // TODO(fixed)
}
