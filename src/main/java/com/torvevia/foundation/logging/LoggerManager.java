package com.torvevia.foundation.logging;

public class LoggerManager {

    public static ILogger getLogger(Object value) { return null; } // TODO(decl)
}
