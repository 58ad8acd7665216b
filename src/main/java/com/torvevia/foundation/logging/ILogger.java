package com.torvevia.foundation.logging;

/**
 * A logger of the foundation runtime. The second argument of a message is its cause when it is a
 * Throwable, else a detail appended to it.
 */
public interface ILogger {

    /**
     * Logs an error when the value is null.
     */
    void assertNotNull(Object value);

    /**
     * Logs the message as an error when the value is null.
     */
    void assertNotNull(Object value, String message);

    /**
     * Logs the message as an error when the condition does not hold.
     */
    void assertTrue(boolean condition, String message);

    void debug(String message);

    void debug(String message, Object detail);

    void error(String message);

    void error(String message, Object detail);

    void info(String message);

    void info(String message, Object detail);

    boolean isDebugEnabled();

    boolean isErrorEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    void warn(String message);

    void warn(String message, Object detail);
}
