package com.torvevia.sdk.core.logging;

/**
 * Level of a log message.
 */
public enum Level {
    DEBUG, INFO, WARN, ERROR;
}
