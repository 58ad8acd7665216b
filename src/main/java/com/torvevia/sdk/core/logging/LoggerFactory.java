/*
 * Each getLogger call wraps a new SLF4J logger for the class in an adapter. The adapter maps the
 * four SDK levels onto SLF4J's enabled checks and logging methods.
 */
package com.torvevia.sdk.core.logging;

import org.slf4j.Logger;

/**
 * Creates the SDK's loggers; they write through SLF4J, under the class's name.
 */
public final class LoggerFactory
{
    private LoggerFactory()
    {
    }

    public static ILogger getLogger(Class<?> type)
    {
        return new Slf4jLogger(org.slf4j.LoggerFactory.getLogger(type));
    }

    private static final class Slf4jLogger implements ILogger
    {
        /**
         * The wrapped SLF4J logger, named after the class given to getLogger.
         */
        private final Logger logger;

        Slf4jLogger(Logger logger)
        {
            this.logger = logger;
        }

        public boolean isEnabled(Level level)
        {
            switch (level)
            {
                case DEBUG:
                    return logger.isDebugEnabled();
                case INFO:
                    return logger.isInfoEnabled();
                case WARN:
                    return logger.isWarnEnabled();
                // ERROR is handled by this default branch.
                default:
                    return logger.isErrorEnabled();
            }
        }

        public void log(Level level, String message)
        {
            // Delegates with a null throwable, so both log methods go through one switch.
            log(level, message, null);
        }

        public void log(Level level, String message, Throwable throwable)
        {
            // Each case ends with break; without it a DEBUG message would also be logged at INFO,
            // WARN and ERROR.
            switch (level)
            {
                case DEBUG:
                    logger.debug(message, throwable);
                    break;
                case INFO:
                    logger.info(message, throwable);
                    break;
                case WARN:
                    logger.warn(message, throwable);
                    break;
                default:
                    logger.error(message, throwable);
                    break;
            }
        }
    }
}
