/*
 * Adapts SLF4J loggers to the ILogger interface: each getLogger call wraps a new SLF4J logger,
 * found by class or by name, in a private adapter that forwards every call to it. Assertions do
 * not throw; a failed one is logged at error level with an "Assertion failed: " prefix. The
 * two-argument logging methods hand a Throwable detail to SLF4J as the cause, so its stack trace
 * is logged, and otherwise append the detail's string form to the message.
 */
package com.torvevia.foundation.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands out the loggers of the foundation runtime, which write through SLF4J.
 */
public class LoggerManager {

    /**
     * Private, so the class is used only through its static factories.
     */
    private LoggerManager() {
    }

    public static ILogger getLogger(Class<?> type) {
        return new Slf4jLogger(LoggerFactory.getLogger(type));
    }

    public static ILogger getLogger(String name) {
        return new Slf4jLogger(LoggerFactory.getLogger(name));
    }

    private static final class Slf4jLogger implements ILogger {

        private final Logger logger;

        Slf4jLogger(Logger logger) {
            this.logger = logger;
        }

        public void assertNotNull(Object value) {
            // Delegates with a generic message, so a null value logs "Assertion failed: value is
            // null".
            assertNotNull(value, "value is null");
        }

        public void assertNotNull(Object value, String message) {
            if (value == null) {
                logger.error("Assertion failed: " + message);
            }
        }

        public void assertTrue(boolean condition, String message) {
            if (!condition) {
                logger.error("Assertion failed: " + message);
            }
        }

        public void debug(String message) {
            logger.debug(message);
        }

        public void debug(String message, Object detail) {
            // A non-Throwable detail is concatenated with no separator, so error("Count: ", 3)
            // logs "Count: 3", and a null detail appends the text "null"; info and warn below
            // follow the same rule.
            if (detail instanceof Throwable) {
                logger.debug(message, (Throwable) detail);
            } else {
                logger.debug(message + detail);
            }
        }

        public void error(String message) {
            logger.error(message);
        }

        public void error(String message, Object detail) {
            if (detail instanceof Throwable) {
                logger.error(message, (Throwable) detail);
            } else {
                logger.error(message + detail);
            }
        }

        public void info(String message) {
            logger.info(message);
        }

        public void info(String message, Object detail) {
            if (detail instanceof Throwable) {
                logger.info(message, (Throwable) detail);
            } else {
                logger.info(message + detail);
            }
        }

        public boolean isDebugEnabled() {
            return logger.isDebugEnabled();
        }

        public boolean isErrorEnabled() {
            return logger.isErrorEnabled();
        }

        public boolean isInfoEnabled() {
            return logger.isInfoEnabled();
        }

        public boolean isWarnEnabled() {
            return logger.isWarnEnabled();
        }

        public void warn(String message) {
            logger.warn(message);
        }

        public void warn(String message, Object detail) {
            if (detail instanceof Throwable) {
                logger.warn(message, (Throwable) detail);
            } else {
                logger.warn(message + detail);
            }
        }
    }
}
